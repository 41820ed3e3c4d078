/*
 * Posts a pay request for an order, built from a PayInfo, and parses the reply into HRPrePay.
 */
package com.zennotor.live.task.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.activity.pay.pay.PayInfo;
import com.zennotor.live.http.PathUtils;

import java.util.List;

public class PrePayTask extends HQHttpRequest<HRPrePay> {
  HPPrePay param;

  public PrePayTask(Context context, TaskListener<HRPrePay> taskListener,
      PayInfo payInfo) {
    super(context, taskListener, HRPrePay.class);
    // The payload is copied out of payInfo once, here, so later changes to payInfo do not reach
    // this request.
    this.param = new HPPrePay(payInfo);
  }

  @Override
  protected void addParam(List<AbNameValuePair> params) {
    // The whole payload travels as one JSON string in the body parameter, for example
    // {"order_id":…,"actual_pay":…,"pay_way":"2"} for Alipay.
    params.add(new AbNameValuePair("body", getBody()));
  }

  @Override
  protected String getPath() {
    return PathUtils.joinPath("student/order", "v1.0.0", "pay");
  }

  @Override
  protected boolean isGetMethod() {
    return false;
  }

  private String getBody() {
    return new Gson().toJson(param);
  }
}
