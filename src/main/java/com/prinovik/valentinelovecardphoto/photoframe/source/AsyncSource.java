/*
 * Runs subclass work through an AdvancedAsyncTask and relays its lifecycle to one optional
 * listener. execute cancels any held task, then starts an inner AsyncSourceTask on
 * AdvancedAsyncTask's shared thread pool executor. That task's callbacks call onStart, the
 * abstract onBackground, onProgress and onResult, which forward to the AsyncSourceListener passed
 * to setAsyncSourceListener. A null task reference counts as both cancelled and finished.
 */
package com.prinovik.valentinelovecardphoto.photoframe.source;

import com.prinovik.valentinelovecardphoto.photoframe.advancedasynctask.AdvancedAsyncTask;
import com.prinovik.valentinelovecardphoto.photoframe.advancedasynctask.AdvancedAsyncTaskStatus;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.CommonException;

public abstract class AsyncSource<P, R> {

    /**
     * Holds the task started by execute, or null before the first execute and after cancel.
     */
    private AdvancedAsyncTask<P, Integer, R> asyncSourceListener;
    /**
     * Holds the listener from setAsyncSourceListener; every relay checks it for null, so with no
     * listener callbacks are dropped.
     */
    private AsyncSourceListener<R> asyncTask;

    /**
     * Passes true to the task's cancel and drops the reference, so isCancelled and isFinished
     * report true afterwards; any Throwable is only logged.
     */
    public void cancel() {

        try {

            if (this.asyncSourceListener != null) {

                this.asyncSourceListener.cancel(true);
                this.asyncSourceListener = null;
            }
        } catch (Throwable e) {

            CommonException.logError(e);
        }
    }

    public void execute(P... params) {

        try {

            // Stops and forgets any earlier task so only the new one is held.
            this.cancel();

            this.asyncSourceListener = new AsyncSourceTask();

            this.asyncSourceListener.executeOnExecutor(AdvancedAsyncTask.getThreadPoolExecutor(), params);

        } catch (Throwable e) {

            // A failure while creating or starting the task reaches the listener's onError before
            // it is logged.
            this.onError();
            CommonException.logError(e);
        }
    }

    public boolean isCancelled() {

        return this.asyncSourceListener == null
                || this.asyncSourceListener.isCancelled();
    }

    public boolean isFinished() {

        return this.asyncSourceListener == null
                || AdvancedAsyncTaskStatus.FINISHED == this.asyncSourceListener.getStatus();
    }

    public void onError() {

        if (this.asyncTask != null) {

            this.asyncTask.onError();
        }
    }

    public void onResult(R data) {

        if (this.asyncTask != null) {

            this.asyncTask.onFinish(data);
        }
    }

    /**
     * Forwards only the first value; a null or empty array is ignored, and exceptions from the
     * listener are printed, not thrown.
     */
    public void onProgress(Integer... progress) {

        try {

            if (this.asyncTask != null
                    && progress != null
                    && progress.length > 0) {

                this.asyncTask.onProgress(progress[0]);
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }
    }

    public abstract R onBackground(P... params);

    public void onStart() {

        if (this.asyncTask != null) {

            this.asyncTask.onStart();
        }
    }

    public void setAsyncSourceListener(AsyncSourceListener<R> asyncSourceListener) {

        this.asyncTask = asyncSourceListener;
    }

    /**
     * Non-static inner class, so each callback reaches its enclosing AsyncSource through
     * AsyncSource.this.
     */
    class AsyncSourceTask extends AdvancedAsyncTask<P, Integer, R> {

        @Override
        public R doInBackground(P... params) {

            return AsyncSource.this.onBackground(
                    params
            );
        }

        @Override
        public void onPostExecute(R data) {

            AsyncSource.this.onResult(
                    data
            );
        }

        @Override
        public void onPreExecute() {

            AsyncSource.this.onStart();
        }

        @Override
        public void onProgressUpdate(Integer... progress) {

            AsyncSource.this.onProgress(
                    progress
            );
        }
    }

    /**
     * Only onFinish must be implemented; onError, onProgress and onStart default to doing nothing.
     */
    public static abstract class AsyncSourceListener<R> {

        public void onError() {
        }

        public abstract void onFinish(R data);

        public void onProgress(int progress) {
        }

        public void onStart() {
        }
    }
}
