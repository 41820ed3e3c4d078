/*
 * Posts an HPWeChatPrePay payload to the "pay/wechat" prepay path. The HQHttpRequest base calls
 * the overridden hooks for the parameter list, request method and path, and is given
 * HRWeChatPrePay as the result type.
 */
package com.zennotor.live.task.pay.wechat.prepay;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

public class WeChatPrePayTask extends HQHttpRequest<HRWeChatPrePay> {
    private HPWeChatPrePay weChatPrePay;

    public WeChatPrePayTask(@Nullable Context context, @Nullable TaskListener<HRWeChatPrePay> listener, HPWeChatPrePay weChatPrePay) {
        super(context, listener, HRWeChatPrePay.class);
        this.weChatPrePay = weChatPrePay;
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
     * Gson reads HPWeChatPrePay's private fields by reflection because that class has no getters,
     * and under Gson's default settings a null fee or title is left out.
     */
    private String getBody(){
        return new Gson().toJson(weChatPrePay);
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("pay/wechat", "v1.0.0", "prepay");
    }
}
