/*
 * Gson model of the Alipay prepay answer. The SerializedName annotations bind its Java names to
 * the server's JSON keys, so the fields can be renamed freely as long as the annotations stay.
 */
package com.zennotor.live.task.pay.ali.prepay;

import com.google.gson.annotations.SerializedName;
import com.zennotor.core.net.HttpResult;

/**
 * Answer of AliPrePayTask: the serial number and the signed order text handed to Alipay.
 */
public class HRAliPrePay extends HttpResult {

    @SerializedName("data")
    public DataBean data;

    /**
     * The SerializedName values must match the server's keys.
     */
    public static class DataBean {

        @SerializedName("serial_num")
        public String serialNum;
        @SerializedName("order_info")
        public String orderInfo;
        /**
         * The cash value is kept as the server's text; no parsing happens here.
         */
        @SerializedName("cash")
        public String cash;
    }
}
