/*
 * Requests the list of feedback types from app/suggest/v1.0.0/typeList with no parameters and a
 * non-GET method. Headers come unchanged from the base request.
 */
package com.zennotor.live.task.app.suggest;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class FeedbackTypeListTask extends HQHttpRequest<FeedbackTypeListResult> {
    /**
     * Context and nextTask are marked nullable. The Class parameter is typed to
     * FeedbackTypeListResult, so only that result type can be passed.
     */
    public FeedbackTypeListTask(@Nullable Context context, @Nullable TaskListener<FeedbackTypeListResult> nextTask, Class<FeedbackTypeListResult> resultClass) {
        super(context, nextTask, resultClass);
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected void addParam(List<AbNameValuePair> nameValuePairs) {

    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("app/suggest", "v1.0.0", "typeList");
    }

    @Override
    protected void setHeader(Map<String, String> headerMap) {
        super.setHeader(headerMap);
    }
}
