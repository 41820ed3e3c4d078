/*
 * Adapts the TaskListener callbacks into a fixed sequence of overridable hooks, so a subclass only
 * has to supply onSuccess. onTaskComplete routes by the result. A null result means no answer;
 * isSuccess selects the success path; any other result goes to handleErrorCode first, and to
 * onFailure only when that returns false. The loading view and the toasts go through the shared
 * ViewHelper.
 */
package com.zennotor.core.helper.simplifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;

/**
 * A TaskListener that sorts the answer out for the caller. In order: {@link #onStart()} when the
 * request starts; when it ends {@link #onFinish()}, then one of {@link #onSuccess} (status 0),
 * {@link #handleErrorCode} (any other status; returning false passes the message on to
 * {@link #onFailure}) or onFailure (no answer), and last {@link #onComplete} with the raw result.
 * <p>
 * By default the page's loading view covers the request, and a failure is shown as a toast.
 */
public abstract class SimpleTaskListener<T extends HttpResult> implements TaskListener<T> {

    /**
     * Every default hook calls into this helper, so it must be non-null for them.
     */
    protected ViewHelper viewHelper;

    public SimpleTaskListener(ViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    @Override
    public void onTaskStart(TaskListener<T> task) {
        onStart();
    }

    @Override
    public void onTaskComplete(TaskListener<T> task, T result, Exception e) {
        onFinish();
        if (result == null) {
            // A fixed message about a poor network is shown rather than the exception; the
            // exception still reaches onComplete.
            onFailure("网络不给力，请稍后重试");
        } else if (result.isSuccess()) {
            onSuccess(result);
        } else {
            // A null server message becomes an empty string, so the @NonNull hooks never receive
            // null.
            String message = result.getMessage() == null ? "" : result.getMessage();
            if (!handleErrorCode(result.getState(), message, result)) {
                onFailure(message);
            }
        }
        // Runs on every completed path, failures included, with the raw result and exception.
        onComplete(result, e);
    }

    /**
     * The request was stopped (the helper intercepted the answer, e.g. an expired login): only
     * {@link #onFinish()} runs.
     */
    @Override
    public void onCancel() {
        onFinish();
    }

    public void onStart() {
        viewHelper.showLoadingView();
    }

    public void onFinish() {
        viewHelper.hideLoadingView();
    }

    public abstract void onSuccess(@NonNull T t);

    /**
     * @return true when the code was handled here; false sends the message to onFailure
     */
    public boolean handleErrorCode(int code, @NonNull String message, @NonNull T result) {
        return false;
    }

    public void onFailure(@NonNull String message) {
        viewHelper.showToast(message);
    }

    public void onComplete(@Nullable T result, @Nullable Exception e) {
    }
}
