/*
 * Fetches the available comment labels from the course/comment labelList path, with no parameters
 * and not by GET. The reply is parsed into the LabelListResult class supplied by the caller.
 */
package com.zennotor.live.task.course.comment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class LabelListTask extends HQHttpRequest<LabelListResult> {

    public LabelListTask(@Nullable Context context,
                         @Nullable TaskListener<LabelListResult> taskListener,
                         Class<LabelListResult> resultClass) {
        super(context, taskListener, resultClass);
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected void addParam(List<AbNameValuePair> abNameValuePairList) {

    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("course/comment", "v1.0.0", "labelList");
    }

    /**
     * Only delegates to the base, so the label request uses the same headers as the other tasks.
     */
    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }
}
