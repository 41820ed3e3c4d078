/*
 * Maps each payment choice to a PayType constant held in the public final id field, fixed when the
 * constant is built.
 */
package com.zennotor.live.model.enumeration;

import com.zennotor.live.sdk.pay.thirdpartpay.PayType;

/**
 * 支付方式. id is the PayType number that ThirdPartPayFactory takes.
 */
public enum PayWay {

    WE_CHAT(PayType.WECHATPAY),
    ALI(PayType.ALIPAY);

    public final int id;

    PayWay(int id) {
        this.id = id;
    }
}
