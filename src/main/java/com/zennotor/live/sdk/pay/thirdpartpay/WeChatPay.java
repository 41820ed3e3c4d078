/*
 * Sends a WeChat payment request. The constructor creates and registers the API object, and pay's
 * checks call the install and API-support overrides. makeThirdParam copies the prepay id, nonce,
 * timestamp and sign into a PayReq with fixed app, partner and package values. execPay registers
 * again and sends the request.
 */
package com.zennotor.live.sdk.pay.thirdpartpay;

import android.content.Context;
import android.util.Log;

import com.zennotor.live.sdk.pay.wechat.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Random;

/**
 * 微信支付
 *
 */
public class WeChatPay extends ThirdPartPay {

    private static final String TAG = "WeChatPay";
    /**
     * Built by genPayReq during makeThirdParam and read by execPay, so it is null before the first
     * pay.
     */
    private PayReq req;
    private static final int RANDOM_MAX = 10000;
    private static final int MILLIS = 1000;
    private IWXAPI msgApi;

    /**
     * Registers with the WeChat API on construction. The two checks here discard their results;
     * checkAppOk runs them again through the overrides below.
     */
    public WeChatPay(Context context) {
        // 实例化微信支付相关实例
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.isWXAppInstalled();
        msgApi.isWXAppSupportAPI();
        // register to WX
        logWeChatPay("注册到微信是否成功：" + msgApi.registerApp("YOUR_WECHAT_APP_ID"));

    }

    @Override
    public boolean isAppInstalled() {
        // 是否安装微信
        return msgApi.isWXAppInstalled();
    }

    @Override
    public boolean isAppSupportAPI() {
        return msgApi.isWXAppSupportAPI();
    }

    @Override
    protected void execPay() {
        try {
            // Registers again before every send. Any exception from sending or logging is caught,
            // logged and published as a failed payment.
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            // A successful send publishes nothing from here; only the catch below posts a result
            // to PayEventBus, on the calling thread.
            msgApi.sendReq(req);
            logWeChatPay("req : " + "prepayreid = " + req.prepayId + "\n"
                    + "sign = " + req.sign + "\n" + "time stamp = " + req.timeStamp
                    + "\n" + "nonceStr = " + req.nonceStr + "\n");
        } catch (Exception e) {
            log(e.toString());
            ThirdPayResult failed = new ThirdPayResult();
            failed.mCode = ThirdPayResult.FAILED;
            failed.mMessage = "支付失败，请重试";
            PayEventBus.instance().setPayResultChanged(failed);
        }
    }

    private void logWeChatPay(String msg) {
        Log.d("wechatpay", msg);
    }

    @Override
    protected void makeThirdParam() {
        genPayReq();
    }

    /**
     * 生成支付请求
     */
    private void genPayReq() {

        req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        // These values are fixed; only the four fields below change between payments, and they are
        // copied as given from ThirdPartPayParam.
        req.packageValue = "Sign=WXPay";

        req.prepayId = mThirdPartPayParam.mPrePayId;
        req.nonceStr = mThirdPartPayParam.nonceStr;
        req.timeStamp = mThirdPartPayParam.timeStamp;
        req.sign = mThirdPartPayParam.sign;

    }

    private String genNonceStr() {
        Random random = new Random();
        // Hashes a random integer from 0 to 9999 with the MD5 helper, so there are at most 10000
        // distinct nonces.
        return MD5.getMessageDigest(String.valueOf(random.nextInt(RANDOM_MAX)).getBytes());
    }

    private long genTimeStamp() {
        // Whole seconds since the epoch, e.g. 12345678 ms becomes 12345.
        return System.currentTimeMillis() / MILLIS;
    }

    private void log(String msg) {
        Log.d(TAG, msg);
    }
}
