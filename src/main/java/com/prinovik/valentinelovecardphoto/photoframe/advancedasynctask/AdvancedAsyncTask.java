package com.prinovik.valentinelovecardphoto.photoframe.advancedasynctask;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * An AsyncTask in the project's own shape: doInBackground runs on a pool thread, onPreExecute,
 * onProgressUpdate and onPostExecute on the main thread. A cancelled task never reaches
 * onPostExecute. The platform task does the threading; this class only hands the stages on.
 */
public abstract class AdvancedAsyncTask<Params, Progress, Result> {

    private final AsyncTask<Params, Progress, Result> task = new AsyncTask<Params, Progress, Result>() {
        @Override
        protected Result doInBackground(Params... params) {
            return AdvancedAsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            AdvancedAsyncTask.this.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Progress... values) {
            AdvancedAsyncTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Result result) {
            AdvancedAsyncTask.this.onPostExecute(result);
        }
    };

    /**
     * Runs tasks in parallel, so several sources started together do not wait for each other.
     */
    public static Executor getThreadPoolExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onPostExecute(Result result) {
    }

    public final AdvancedAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        task.executeOnExecutor(executor, params);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return task.isCancelled();
    }

    public final AdvancedAsyncTaskStatus getStatus() {
        return AdvancedAsyncTaskStatus.valueOf(task.getStatus().name());
    }
}
