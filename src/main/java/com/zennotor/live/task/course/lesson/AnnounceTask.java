/*
 * Requests a lesson's announcement from course/lesson/v1.0.0/announcement, sending the lesson id
 * given at construction as the lesson_id parameter, and parses the reply as AnnounceResult.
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
 * 课程详情-获取公告详情请求
 */
public class AnnounceTask extends HQHttpRequest<AnnounceResult> {
    /**
     * Set only in the constructor and read when parameters are built, so each task instance asks
     * for one lesson.
     */
    private String lessonId;
    public AnnounceTask(@Nullable Context context, @Nullable TaskListener<AnnounceResult> callback, Class<AnnounceResult> responseClass,String lessonId) {
        super(context, callback, responseClass);
        this.lessonId = lessonId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> param) {
        param.add(new AbNameValuePair("lesson_id",lessonId));
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("course/lesson", "v1.0.0", "announcement");
    }
}
