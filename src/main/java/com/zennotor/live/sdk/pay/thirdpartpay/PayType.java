/*
 * Integer payment-type codes, 1 and 2, read by ThirdPartPayFactory; isAli tests for 2.
 */
package com.zennotor.live.sdk.pay.thirdpartpay;

/**
 * 支付类型
 *
 */
public final class PayType {
    public static final int WECHATPAY = 1;
    public static final int ALIPAY = 2;

    private PayType() {

    }

    public static boolean isAli(int strategyNum) {
        return ALIPAY == strategyNum;
    }
}
