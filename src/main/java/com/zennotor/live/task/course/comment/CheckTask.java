/*
 * Sends a lesson id to the course/comment check path as "lesson_id". The reply goes to a result
 * class chosen by the caller, which must be HttpResult.class given the constructor's parameter
 * type.
 */
package com.zennotor.live.task.course.comment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class CheckTask extends HQHttpRequest<HttpResult> {

    /**
     * Set once in the constructor and read only when parameters are added; a null id is handed to
     * the parameter pair as is.
     */
    private String lessonId;
    public CheckTask(@Nullable Context context,
                     @Nullable TaskListener<HttpResult> taskListener,
                     Class<HttpResult> resultClass,
                     final String lessonId) {
        super(context, taskListener, resultClass);
        this.lessonId = lessonId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> abNameValuePairList) {
        abNameValuePairList.add(new AbNameValuePair("lesson_id",lessonId));
    }

    /**
     * Only delegates to the base, so this request carries the same headers as one that does not
     * override setHeader.
     */
    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("course/comment", "v1.0.0", "check");
    }
}
