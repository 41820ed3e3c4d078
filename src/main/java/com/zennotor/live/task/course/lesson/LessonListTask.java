/*
 * Requests one course's lesson list from course/lesson/v1.0.0/list, sending the course id given at
 * construction as course_id, and parses the reply as LessonListResult. CourseLessonListTask uses
 * the same path and parameter name but takes the id from a map and has a different result type.
 */
package com.zennotor.live.task.course.lesson;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

/**
 * 课程大纲-获取课程大纲列表请求
 */
public class LessonListTask extends HQHttpRequest<LessonListResult> {

    private String courseId;

    public LessonListTask(@Nullable Context context, @Nullable TaskListener<LessonListResult> callback, Class<LessonListResult> responseClass, String courseId) {
        super(context, callback, responseClass);
        this.courseId = courseId;
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }

    @Override
    protected void addParam(List<AbNameValuePair> param) {
        param.add(new AbNameValuePair("course_id", courseId));
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("course/lesson", "v1.0.0","list" );
    }
}
