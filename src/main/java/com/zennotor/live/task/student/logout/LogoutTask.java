/*
 * Request task that sends no parameters of its own and targets the path built from student, v1.0.0
 * and logout. The constructor fixes the reply type to plain HttpResult rather than taking a result
 * class from the caller.
 */
package com.zennotor.live.task.student.logout;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

/**
 * @Description:退出登录
 */
public class LogoutTask extends HQHttpRequest<HttpResult> {
    public LogoutTask(@Nullable Context context, @Nullable TaskListener<HttpResult> listener) {
        super(context, listener, HttpResult.class);
    }

    /**
     * Leaves the list empty, so the request carries no parameters of its own.
     */
    @Override
    protected void addParam(List<AbNameValuePair> params) {

    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student", "v1.0.0", "logout");
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }
}
