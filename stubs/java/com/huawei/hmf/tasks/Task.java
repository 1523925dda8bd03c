/*
 * Stand-in for Huawei HMF's Task (com.huawei.hmf.tasks.Task): the outcome of an asynchronous call.
 * Listeners run on the main thread, once the task is complete (at once if it already is).
 */
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
