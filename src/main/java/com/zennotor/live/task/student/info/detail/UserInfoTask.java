/*
 * Fetches the student's profile from the student/info v1.0.0 detail path, and the reply is parsed
 * into HRUserInfoResult. It sends no parameters and keeps the base class headers.
 */
package com.zennotor.live.task.student.info.detail;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

/**
 * 用户信息
 */

public class UserInfoTask extends HQHttpRequest<HRUserInfoResult> {
    public UserInfoTask(@Nullable Context context, @Nullable TaskListener<HRUserInfoResult> listener) {
        super(context, listener, HRUserInfoResult.class);
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        //无参数
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student/info", "v1.0.0",
                "detail");
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }


}
