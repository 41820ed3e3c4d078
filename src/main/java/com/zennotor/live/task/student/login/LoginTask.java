/*
 * Logs a student in by sending the mobile number and password as one JSON string in a body
 * parameter, non-GET, to the student v1.0.0 login path. The reply is parsed into LoginResult from
 * the register package. It follows the same request pattern as the password reset, without the
 * captcha.
 */
package com.zennotor.live.task.student.login;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;
import com.zennotor.live.task.student.register.LoginResult;

import java.util.List;
import java.util.Map;

/**
 * 用于登录用的网络请求
 */

public class LoginTask extends HQHttpRequest<LoginResult> {

    /**
     * Both are set once in the constructor and read only by buildBody.
     */
    private final String number;
    private final String password;

    public LoginTask(@Nullable Context context, @Nullable TaskListener<LoginResult> listener, String number, String password) {
        super(context, listener, LoginResult.class);
        this.number = number;
        this.password = password;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        //传的是json字符串
        params.add(new AbNameValuePair("body", buildBody()));
    }

    /**
     * Uses Gson's JsonObject, so there is no checked JSONException to catch. For example, number
     * "100" and password "x" give {"mobile":"100","password":"x"}.
     */
    private String buildBody() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", number);
        jsonObject.addProperty("password", password);
        return jsonObject.toString();
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student", "v1.0.0", "login");
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }

}
