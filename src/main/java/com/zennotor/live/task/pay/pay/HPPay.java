/*
 * Carries one pay request's order id, amount and pay way; the constructor copies the three texts
 * as given, checking and converting none.
 */
package com.zennotor.live.task.pay.pay;

/**
 * Request body of PayTask. Gson sends these field names as the JSON keys, so renaming them
 * changes the request.
 */
public class HPPay {
    private String order_id;
    private String actual_pay;
    /**
     * "1" WeChat, "2" Alipay.
     */
    private String pay_way;

    public HPPay(String orderId, String actualPay, String payWay) {
        this.order_id = orderId;
        this.actual_pay = actualPay;
        this.pay_way = payWay;
    }
}
