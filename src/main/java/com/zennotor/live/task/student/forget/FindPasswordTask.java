/*
 * Resets a forgotten password by sending the mobile number, the new password and the captcha to
 * the student v1.0.0 forgetPassword path. The three values are packed into one JSON string in a
 * form parameter named body. The request is non-GET, and the reply is a plain HttpResult.
 */
package com.zennotor.live.task.student.forget;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

/**
 * 用于找回密码
 */
public class FindPasswordTask extends HQHttpRequest<HttpResult>{

    /**
     * Set once in the constructor and read only when the body is built.
     */
    private final String number;
    private final String password;
    private final String captcha;


    public FindPasswordTask(@Nullable Context context, @Nullable TaskListener<HttpResult> listener, String number, String password, String captcha) {
        super(context, listener, HttpResult.class);
        this.number = number;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // The whole JSON goes in a single parameter named "body", not as separate form fields.
        params.add(new AbNameValuePair("body",buildBody()));
    }

    private String buildBody(){
        JsonObject jsonObject = new JsonObject();
        // For example, number "123", password "p" and captcha "9" give
        // {"mobile":"123","password":"p","captcha":"9"}.
        jsonObject.addProperty("mobile",number);
        jsonObject.addProperty("password",password);
        jsonObject.addProperty("captcha",captcha);
        return jsonObject.toString();
    }

    @Override
    protected boolean isGetMethod() {
        // Returning false makes the base class send this as a non-GET request.
        return false;
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student","v1.0.0","forgetPassword");
    }
}
