/*
 * Requests one page of hot courses from the course/v1.0.0/hot path, sending the start and count
 * values taken from the caller's parameter map; the caller chooses the result type through
 * responseClass.
 */
package com.zennotor.live.task.course.hot;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.base.list.baselist.BaseListRequest;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class HotCoursesTask extends BaseListRequest {

    @Override
    protected String getPath() {
        return PathUtils.joinPath("course", "v1.0.0", "hot");
    }

    @Override
    protected void setHeader(Map map) {
        super.setHeader(map);
    }

    @Override
    protected void addParam(List param, Map requestParam) {
        // Both values are cast to String, so the map must hold strings under "start" and "count";
        // any other type makes the cast throw ClassCastException.
        param.add(new AbNameValuePair("start", (String) requestParam.get("start")));
        param.add(new AbNameValuePair("count", (String) requestParam.get("count")));
    }

    public HotCoursesTask(Context context, TaskListener callback, Class responseClass, Map requestParam) {
        super(context, callback, responseClass, requestParam);
    }



}
