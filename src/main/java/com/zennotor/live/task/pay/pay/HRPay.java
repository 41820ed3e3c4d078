/*
 * Holds the pay answer as Gson fills it: a data holder of text fields that callers read directly,
 * with data left null when the answer carries none.
 */
package com.zennotor.live.task.pay.pay;

import com.zennotor.core.net.HttpResult;

/**
 * Answer of PayTask: the order and the pre-pay values of the chosen pay way.
 */
public class HRPay extends HttpResult {

    public DataBean data;

    public static class DataBean {
        public String order_id;
        public String cash;
        public String pay_way;
        public String serial_num;
        public String prepay_id;
        public String order_info;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }
}
