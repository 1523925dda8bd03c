package com.prinovik.valentinelovecardphoto.photoframe.advancedasynctask;

/**
 * Life stages of an AdvancedAsyncTask, in the order a task passes through them once.
 */
public enum AdvancedAsyncTaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
