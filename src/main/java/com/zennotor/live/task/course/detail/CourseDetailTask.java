/*
 * Requests one course's details by sending its id as "course_id" to the course detail path. The
 * reply is parsed into the CourseDetailResult class supplied by the caller, whose getCourseDetail
 * builds the model.
 */
package com.zennotor.live.task.course.detail;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class CourseDetailTask extends HQHttpRequest<CourseDetailResult> {


    /**
     * Stored at construction and read only when parameters are added; a null id is passed into the
     * parameter pair as is.
     */
    private String courseId;
    public CourseDetailTask(@Nullable Context context,
                            @Nullable TaskListener<CourseDetailResult> taskListener,
                            Class<CourseDetailResult> resultClass,
                            final String courseId) {
        super(context, taskListener, resultClass);
        this.courseId = courseId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> abNameValuePairList) {
        abNameValuePairList.add(new AbNameValuePair("course_id", courseId));
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("course", "v1.0.0", "detail");
    }

    /**
     * Only delegates to the base, so the detail request adds no headers of its own.
     */
    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }
}
