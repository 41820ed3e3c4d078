/*
 * Posts an HPPay payload, serialized with Gson into a single "body" parameter, to the
 * "student/order" pay path through the HQHttpRequest base hooks. Unlike the prepay tasks, the
 * caller passes the result class, and the constructor hands it to the base unchanged.
 */
package com.zennotor.live.task.pay.pay;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

public class PayTask extends HQHttpRequest<HRPay> {
    private HPPay hpPay;

    public PayTask(@Nullable Context context, @Nullable TaskListener<HRPay> listener, Class<HRPay> classOfT, HPPay hpPay) {
        super(context, listener, classOfT);
        this.hpPay = hpPay;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", getBody()));
    }

    private String getBody() {
        return new Gson().toJson(hpPay);
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student/order", "v1.0.0", "pay");
    }

    /**
     * Returning false selects a non-GET request, as in the other payment tasks.
     */
    @Override
    protected boolean isGetMethod() {
        return false;
    }
}
