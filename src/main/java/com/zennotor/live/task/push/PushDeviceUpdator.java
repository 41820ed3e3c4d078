/*
 * Registers the device's push token with the server and logs the outcome. The request is its own
 * listener, so callers only need bind. bind stores the token, which getBody reads when the body
 * parameter is built, and then executes the request.
 */
package com.zennotor.live.task.push;

import android.content.Context;
import android.text.TextUtils;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;
import com.zennotor.live.util.push.PushLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDeviceUpdator extends HQHttpRequest<HttpResult> implements TaskListener<HttpResult> {
  private String deviceToken = "";

  public PushDeviceUpdator(Context context) {
    super(context, null, HttpResult.class);
    // this cannot be passed as an argument to super, so the listener is set right after the super
    // call.
    setTaskListener(this);
  }

  public void bind(String deviceToken) {
    // An empty or null token is logged and no request is sent; deviceToken keeps its previous
    // value.
    if (TextUtils.isEmpty(deviceToken)) {
      PushLog.logError("device token is empty, 不能发起对服务端的绑定请求");
    } else {
      this.deviceToken = deviceToken;
      execute(false);
    }
  }

  @Override
  protected void addParam(List<AbNameValuePair> params) {
    params.add(new AbNameValuePair("body", getBody()));
  }

  private String getBody() {
    JSONObject body = new JSONObject();
    try {
      body.put("push_id", deviceToken);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return body.toString();
  }

  @Override
  protected String getPath() {
    return PathUtils.joinPath("student/info", "v1.0.0", "updatePushid");
  }

  @Override
  protected boolean isGetMethod() {
    return false;
  }

  @Override
  public void onTaskStart(TaskListener<HttpResult> listener) {

  }

  @Override
  public void onTaskComplete(TaskListener<HttpResult> listener, HttpResult result, Exception e) {
    // A null or unsuccessful result is logged as a failure, with the exception message when one
    // exists.
    if (null != result && result.isSuccess()) {
      PushLog.logDebug("授权成功");
    } else {
      PushLog.logError("授权失败:" + (null != e ? e.getMessage() : ""));
    }
  }

  @Override
  public void onCancel() {

  }
}
