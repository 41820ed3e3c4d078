/*
 * Response of the payment-status request; its data block carries the course id of the order.
 */
package com.zennotor.live.task.ispayed;

import com.google.gson.annotations.SerializedName;
import com.zennotor.core.net.HttpResult;

public class HRIsPayed extends HttpResult {
  public HRData data;

  public static class HRData {
    //  course_id	课程id

    @SerializedName(value = "course_id")
    public String courseId;
  }
}
