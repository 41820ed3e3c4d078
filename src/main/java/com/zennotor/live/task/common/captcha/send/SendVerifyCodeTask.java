/*
 * Asks the server to send a verification code to a phone number. The number and a purpose code are
 * packed into a JSON string and sent as the "body" parameter, and the number is also sent on its
 * own as "mobile". The request goes to the common/captcha send path, and isGetMethod tells the
 * base request not to use GET.
 */
package com.zennotor.live.task.common.captcha.send;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

public class SendVerifyCodeTask extends HQHttpRequest<HttpResult> {

    public static final String TYPE_REGISTER = "1";//注册
    public static final String TYPE_FIND_PWD = "2";//找回登录密码

    /**
     * The phone number is used twice: inside the JSON body and as the separate mobile parameter.
     */
    private final String number;
    /**
     * The purpose code, meant to be TYPE_REGISTER or TYPE_FIND_PWD, though any string is accepted
     * and sent as is.
     */
    private final String type;

    public SendVerifyCodeTask(@Nullable Context context, @Nullable TaskListener<HttpResult> taskListener,
                              String number,String type) {
        super(context, taskListener, HttpResult.class);
        this.number = number;
        this.type = type;
    }

    @Override
    protected void addParam(List<AbNameValuePair> abNameValuePairList) {
        abNameValuePairList.add(new AbNameValuePair("body",getBody()));

        abNameValuePairList.add(new AbNameValuePair("mobile",number));
    }

    /**
     * Builds compact JSON; for example, number "555" with TYPE_REGISTER gives
     * {"mobile":"555","type":"1"}, and a null value becomes a JSON null.
     */
    private String getBody(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile",number);
        jsonObject.addProperty("type",type);
        return jsonObject.toString();
    }

    @Override
    protected boolean isGetMethod(){
        return false;
    }

    @Override
    protected String getPath(){
        return PathUtils.joinPath("common/captcha","v1.0.0","send");
    }
}
