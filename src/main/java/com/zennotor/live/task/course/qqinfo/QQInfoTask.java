/*
 * Fetches the QQ group details of one course and parses them into QQInfoResult.
 */
package com.zennotor.live.task.course.qqinfo;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

public class QQInfoTask extends HQHttpRequest<QQInfoResult> {
  private String courseId;

  public QQInfoTask(@Nullable Context context,
      @Nullable TaskListener<QQInfoResult> taskListener, String courseId) {
    super(context, taskListener, QQInfoResult.class);
    this.courseId = courseId;
  }

  @Override
  protected void addParam(List<AbNameValuePair> params) {
    // courseId is the only request parameter and is sent as given. It is fixed at construction, so
    // each task instance is tied to one course.
    params.add(new AbNameValuePair("course_id", courseId));
  }

  @Override
  protected String getPath() {
    return PathUtils.joinPath("course", "v1.0.0", "qqinfo");
  }
}
