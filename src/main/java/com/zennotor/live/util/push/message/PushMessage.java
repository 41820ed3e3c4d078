/*
 * Gson target for a push payload; MessageDispatcher requires non-empty push_title, push_sub_title
 * and push_type, while push_extra feeds the processor and notification.
 */
package com.zennotor.live.util.push.message;

import com.google.gson.annotations.SerializedName;

/**
 * 获取的推送数据本地 数据类的定义
 */
public class PushMessage {
    @SerializedName("uid")
    public String uid;

    @SerializedName("push_title")
    public String title;

    @SerializedName("push_sub_title")
    public String subTitle;

    @SerializedName("push_type")
    public String type;

    /**
     * 前端自己定参数字段的含义, 包含跳转页面所携带的参数
     */
    @SerializedName("push_extra")
    public GoingToNextPageParam pushExtra;
}
