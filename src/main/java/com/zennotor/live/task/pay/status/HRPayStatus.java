/*
 * Holds the parsed status reply: the JSON "data" object maps to DataBean, whose one field reads
 * "status" as a string.
 */
package com.zennotor.live.task.pay.status;

import com.google.gson.annotations.SerializedName;
import com.zennotor.core.net.HttpResult;

public class HRPayStatus extends HttpResult {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("status")
        public String status;
    }
}
