package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat client's API, made by WXAPIFactory.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * Hands a payment to the WeChat client; false when it could not be sent. The client answers
     * later by starting the app's WXPayEntryActivity.
     */
    boolean sendReq(PayReq req);

    /**
     * Passes the client's answer that started the app's entry activity to the handler; false when
     * the intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
