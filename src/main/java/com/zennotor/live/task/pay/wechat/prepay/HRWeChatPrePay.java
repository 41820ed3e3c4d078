/*
 * Parsed reply of the wechat prepay call. The JSON "data" object maps to DataBean, whose fields
 * take the server's keys through @SerializedName, such as "prepay_id" into prepayId, all read as
 * strings.
 */
package com.zennotor.live.task.pay.wechat.prepay;

import com.google.gson.annotations.SerializedName;
import com.zennotor.core.net.HttpResult;

public class HRWeChatPrePay extends HttpResult {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("prepay_id")
        public String prepayId;
        @SerializedName("noncestr")
        public String nonceStr;
        @SerializedName("timestamp")
        public String timestamp;
        /**
         * Same key that PayStatusTask puts in its request body.
         */
        @SerializedName("serial_num")
        public String serialNum;
        @SerializedName("cash")
        public String cash;
        @SerializedName("sign")
        public String sign;
    }
}
