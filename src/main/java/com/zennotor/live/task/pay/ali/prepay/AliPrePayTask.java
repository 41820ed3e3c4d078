/*
 * Posts a prepay payload to the "pay/ali" service. The constructor keeps an HPAliPrePay, and the
 * HQHttpRequest base calls the overridden hooks for parameters, method and path, with HRAliPrePay
 * given as the result type.
 */
package com.zennotor.live.task.pay.ali.prepay;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

public class AliPrePayTask extends HQHttpRequest<HRAliPrePay> {
    private HPAliPrePay aliPrePay;

    public AliPrePayTask(@Nullable Context context, @Nullable TaskListener<HRAliPrePay> listener, HPAliPrePay aliPrePay) {
        super(context, listener, HRAliPrePay.class);
        this.aliPrePay = aliPrePay;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", getBody()));
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    /**
     * A new Gson serializes the stored payload on each call, and a null payload yields the string
     * "null".
     */
    private String getBody(){
        return new Gson().toJson(aliPrePay);
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("pay/ali", "v1.0.0", "prepay");
    }
}
