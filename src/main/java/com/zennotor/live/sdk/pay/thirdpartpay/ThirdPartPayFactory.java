/*
 * Chooses the ThirdPartPay subclass for a PayType code: 2 gives AliPay, 1 gives WeChatPay built
 * with the context, and any other code throws RuntimeException. Only WeChatPay uses the context.
 */
package com.zennotor.live.sdk.pay.thirdpartpay;

import android.content.Context;

/**
 * 第三方支付工厂类
 */
public final class ThirdPartPayFactory {


    private ThirdPartPayFactory() {

    }

    public static ThirdPartPay create(int payType, Context context) {
        ThirdPartPay thirdPartPay;
        if (PayType.isAli(payType)) {
            // 如果是支付宝实例
            thirdPartPay = new AliPay();
        } else if (PayType.WECHATPAY == payType) {
            // 如果是微信实例
            thirdPartPay = new WeChatPay(context);
        } else {
            throw new RuntimeException("不支持的类型");
        }
        return thirdPartPay;
    }
}
