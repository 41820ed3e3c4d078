/*
 * Request task that sends a single course_id parameter to the path built from student/order,
 * v1.0.0 and check, and parses the reply into the CourseCheckResult class the caller passes. The
 * course id is fixed at construction and read each time addParam runs.
 */
package com.zennotor.live.task.student.order;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class CourseCheckTask extends HQHttpRequest<CourseCheckResult> {

    private String courseId;

    public CourseCheckTask(@Nullable Context context, @Nullable TaskListener<CourseCheckResult> listener, Class<CourseCheckResult> clazz, String courseId) {
        super(context, listener, clazz);
        this.courseId = courseId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // A null courseId is not checked here and goes into the pair as its value unchanged.
        params.add(new AbNameValuePair("course_id", courseId));
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student/order", "v1.0.0", "check");
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }
}
