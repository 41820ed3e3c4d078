/*
 * Registration request that packs mobile, password and captcha into one JSON text sent as the body
 * parameter. The reply is parsed as LoginResult, carrying session_id and uid. Like
 * CreateOrderTask, it overrides isGetMethod to return false.
 */
package com.zennotor.live.task.student.register;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

/**
 * 描述:注册
 */
public class RegisterTask extends HQHttpRequest<LoginResult> {

    private final String password;
    private final String number;
    private final String captcha;

    public RegisterTask(@Nullable Context context, @Nullable TaskListener<LoginResult> listener, String number, String password, String captcha) {
        super(context, listener, LoginResult.class);
        this.number = number;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("body", buildBody()));
    }

    /**
     * Gson's JsonObject keeps a null value as JSON null instead of dropping the key, so a null
     * captcha gives {"mobile":…,"password":…,"captcha":null}. Properties come out in the order
     * they were added.
     */
    private String buildBody() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", number);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("captcha", captcha);
        return jsonObject.toString();
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student", "v1.0.0", "register");
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }
}
