package com.zennotor.live.sdk.pay.thirdpartpay;

import android.app.Activity;

/**
 * 第三方支付需要的实际参数
 */
public class ThirdPartPayParam {
    /**
     * Mutable holder. AliPay reads only mActivity and orderInfo. WeChatPay reads mPrePayId,
     * nonceStr, timeStamp and sign.
     */
    public Object mExtra;

    // 上下文
    public Activity mActivity;

    /**
     * 预支付id
     */
    public String mPrePayId;

    public String nonceStr;
    public String sign;
    public String timeStamp;
    public String orderInfo;
}
