/*
 * Prepay payload whose private fields Gson writes as "fee" and "title".
 */
package com.zennotor.live.task.pay.wechat.prepay;

public class HPWeChatPrePay {
    private String fee;
    private String title;

    public HPWeChatPrePay(String fee, String title) {
        this.fee = fee;
        this.title = title;
    }
}
