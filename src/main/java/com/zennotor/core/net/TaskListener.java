/*
 * HQHttpRequest calls onTaskStart once, then exactly one of onTaskComplete or onCancel.
 */
package com.zennotor.core.net;

/**
 * Callbacks of an HQHttpRequest, all on the main thread. The listener is handed itself as the
 * first argument.
 */
public interface TaskListener<T> {

    void onTaskStart(TaskListener<T> task);

    /**
     * @param result the parsed answer, or null when there is none
     * @param e      what went wrong, or null
     */
    void onTaskComplete(TaskListener<T> task, T result, Exception e);

    /**
     * Sent instead of onTaskComplete when the helper intercepts the answer.
     */
    void onCancel();
}
