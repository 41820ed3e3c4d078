/*
 * Sends the password change as a POST to student/v1.0.0/resetPassword. addParam puts one "body"
 * parameter whose JSON text buildBody makes from the two fields given to the constructor. The
 * fields are final and set once, so a task always sends the values it was created with. The answer
 * is parsed into a plain HttpResult, as the class passed to super says.
 */
package com.zennotor.live.task.student.resetpwd;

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
 * 修改密码: sets a new password for the logged-in student, confirmed by the SMS code sent to the
 * student's phone. The student is known from the session headers, so only the code and the new
 * password travel in the body.
 */
public class ResetPasswordTask extends HQHttpRequest<HttpResult> {

    private final String captcha;
    private final String password;

    /**
     * @param password the new password, already MD5-hashed
     */
    public ResetPasswordTask(@Nullable Context context, @Nullable TaskListener<HttpResult> listener, String captcha, String password) {
        super(context, listener, HttpResult.class);
        this.captcha = captcha;
        this.password = password;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // One "body" parameter holding JSON text, as in the other student tasks.
        params.add(new AbNameValuePair("body", buildBody()));
    }

    private String buildBody() {
        // The body comes out as {"password":"…","captcha":"…"}; JsonObject escapes the texts, so
        // quotes or backslashes in them cannot break the JSON.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("captcha", captcha);
        return jsonObject.toString();
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student", "v1.0.0", "resetPassword");
    }
}
