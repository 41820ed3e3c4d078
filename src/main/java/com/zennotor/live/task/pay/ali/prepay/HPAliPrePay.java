/*
 * Carries the fee and title of an Alipay prepay request, fixed at construction, with no getters.
 */
package com.zennotor.live.task.pay.ali.prepay;

/**
 * Request body of AliPrePayTask. Gson sends these field names as the JSON keys, so renaming them
 * changes the request.
 */
public class HPAliPrePay {
    private String fee;
    private String title;

    public HPAliPrePay(String fee, String title) {
        this.fee = fee;
        this.title = title;
    }
}
