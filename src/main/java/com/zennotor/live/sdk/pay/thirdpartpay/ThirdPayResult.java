/*
 * Outcome of one payment, given as a code and a message.
 */
package com.zennotor.live.sdk.pay.thirdpartpay;

/**
 * 经过分装的支付完成的结果，主要为code和message两个参数
 *
 */
public class ThirdPayResult {

    public ThirdPartPayParam thirdPartPayParam;

    public static final int SUCCESS = 200;
    public static final int SUCCESS_MAYBE = 300;
    public static final int FAILED = 500;
    public static final int FAILED_CANCEL = FAILED + 1;

    // 消息message可能为空字符串，请不要通过message来判断是否成功，通过判断code是否是200
    public int mCode;
    public String mMessage;

    /**
     * True only for FAILED (500); SUCCESS_MAYBE and FAILED_CANCEL (501) both return false.
     */
    public boolean isFailed() {
        return mCode == FAILED;
    }
}
