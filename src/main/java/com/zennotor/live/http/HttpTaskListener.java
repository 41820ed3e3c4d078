/*
 * Turns a raw task completion into exactly one of onSuccess or onError. A non-null result whose
 * isSuccess is true succeeds. Otherwise the error text is the HQException message, or a generic
 * network-error string for any other case. Cancelling reports onError with an empty message.
 */
package com.zennotor.live.http;

import com.zennotor.core.net.HQException;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.HQApplication;
import com.zennotor.live.R;

public abstract class HttpTaskListener<T extends HttpResult> implements TaskListener {

  @Override
  public void onTaskComplete(TaskListener task, Object result, Exception e) {
    dispatchResult(task, (T) result, e);
  }

  /**
   * 请求开始时回调
   */
  public void onStart() {
  }

  @Override
  public final void onTaskStart(TaskListener task) {
    onStart();
  }

  public abstract void onSuccess(T result);

  public abstract void onError(String errorMessage);


  public final void dispatchResult(TaskListener<T> task, T result, Exception e) {
    // A successful result wins even when e is also set. Any non-HQException exception, or a failed
    // result with no exception, leads to the generic text.
    if (result != null && result.isSuccess()) {
      onSuccess(result);
    } else if (e instanceof HQException) {
      onError(e.getMessage());
    } else {
      onError(HQApplication.getInstance().getString(R.string.network_error_tips));
    }
  }

  @Override
  public void onCancel() {
    // Cancellation reaches subclasses as onError(""), so onError must handle an empty string.
    onError("");
  }
}
