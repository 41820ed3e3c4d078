/*
 * Requests one page of the student's course list and parses it into MyCoursesResult.
 */
package com.zennotor.live.task.course.list;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.base.list.baselist.BaseListRequest;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class MyCoursesTask extends BaseListRequest<MyCoursesResult> {
  public MyCoursesTask(Context context, TaskListener<MyCoursesResult> taskListener,
      Map<String, Object> param) {
    super(context, taskListener, MyCoursesResult.class, param);
  }

  @Override
  protected void addParam(List<AbNameValuePair> params, Map<String, Object> param) {
    // Paging values must be stored in the map as Strings. Any other type throws ClassCastException
    // here, and a missing key sends a null value.
    params.add(new AbNameValuePair("start", (String) param.get("start")));
    params.add(new AbNameValuePair("count", (String) param.get("count")));
  }

  @Override
  protected String getPath() {
    return PathUtils.joinPath("student/course", "v1.0.0", "list");
  }
}
