/*
 * Checks for an app update by requesting app/v1.0.0/version with no parameters and the base
 * request's headers unchanged. The response is parsed into VersionResult, and the caller's
 * nextTask is passed on to the base request.
 */
package com.zennotor.live.task.app.version;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

/**
 * 检查APP更新
 */
public class CheckForUpdateTask extends HQHttpRequest<VersionResult> {

    public CheckForUpdateTask(Context context, TaskListener<VersionResult> nextTask) {
        super(context, nextTask, VersionResult.class);
    }

    @Override
    protected void addParam(List<AbNameValuePair> nameValuePairs) {

    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("app", "v1.0.0", "version");
    }

    @Override
    protected void setHeader(Map<String, String> headerMap) {
        super.setHeader(headerMap);
    }
}
