/*
 * Requests one course's lesson list from course/lesson/v1.0.0/list and always parses it as
 * CourseLessonListResult; the course id comes from the caller's parameter map.
 */
package com.zennotor.live.task.course.lesson.list;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.base.list.baselist.BaseListRequest;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class CourseLessonListTask extends BaseListRequest<CourseLessonListResult> {

    public CourseLessonListTask(Context context, TaskListener<CourseLessonListResult> callback, Map<String, Object> requestParam) {
        super(context, callback, CourseLessonListResult.class, requestParam);
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("course/lesson", "v1.0.0", "list");
    }

    @Override
    protected void setHeader(Map map) {
        super.setHeader(map);
    }

    @Override
    protected void addParam(List<AbNameValuePair> param, Map<String, Object> requestParam) {
        // The id is read under the key "course id" and cast to String, so callers must store a
        // String under exactly that key; any other type makes the cast throw ClassCastException.
        param.add(new AbNameValuePair("course_id", (String) requestParam.get("course id")));
    }
}
