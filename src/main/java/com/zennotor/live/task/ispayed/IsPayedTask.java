/*
 * Asks the server whether an order has been paid, sending the order id and parsing the reply into
 * HRIsPayed.
 */
package com.zennotor.live.task.ispayed;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

public class IsPayedTask extends HQHttpRequest<HRIsPayed> {
  private String orderId;

  public IsPayedTask(Context context, TaskListener<HRIsPayed> taskListener, String orderId) {
    super(context, taskListener, HRIsPayed.class);
    this.orderId = orderId;
  }

  @Override
  protected void addParam(List<AbNameValuePair> params) {
    // order_id is the only parameter. isGetMethod is not overridden here, so the base request's
    // default method applies.
    params.add(new AbNameValuePair("order_id", orderId));
  }

  @Override
  protected String getPath() {
    return PathUtils.joinPath("student/order", "v1.0.0", "isPayed");
  }

  public static class Param {
    public String orderId;

    public Param(String orderId) {
      this.orderId = orderId;
    }
  }
}
