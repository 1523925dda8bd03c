/*
 * Stand-in for Huawei HMF's TaskCompletionSource (com.huawei.hmf.tasks.TaskCompletionSource): the
 * producer side of a Task, completed once with a result or an exception.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    private final Task<TResult> task = new Task<TResult>() {
        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            synchronized (TaskCompletionSource.this) {
                successListeners.add(listener);
                if (complete) {
                    dispatch();
                }
            }
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            synchronized (TaskCompletionSource.this) {
                failureListeners.add(listener);
                if (complete) {
                    dispatch();
                }
            }
            return this;
        }
    };

    public Task<TResult> getTask() {
        return task;
    }

    public synchronized void setResult(TResult result) {
        this.result = result;
        complete = true;
        dispatch();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        dispatch();
    }

    /**
     * Posts every waiting listener of the outcome to the main thread, each exactly once.
     */
    private void dispatch() {
        if (exception == null) {
            for (final OnSuccessListener<? super TResult> listener : successListeners) {
                final TResult value = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(value);
                    }
                });
            }
        } else {
            for (final OnFailureListener listener : failureListeners) {
                final Exception error = exception;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(error);
                    }
                });
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
