/*
 * List request for advertisements at the adv/v1.0.0/get path, parsed into AppAdResult. addParam
 * sends the type entry of the caller's options map as the type parameter. The map must be non-null
 * and that entry must be a String; an absent entry is sent as null.
 */
package com.zennotor.live.task.app.splashadv;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.base.list.baselist.BaseListRequest;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class AppAdTask extends BaseListRequest<AppAdResult> {

    public AppAdTask(Context context, TaskListener<AppAdResult> nextTask, Map<String, Object> optionsMap) {
        super(context, nextTask, AppAdResult.class, optionsMap);
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("adv", "v1.0.0", "get");
    }

    /**
     * Adds no headers of its own and only delegates to the base request's headers.
     */
    @Override
    protected void setHeader(Map headerMap) {
        // 此处可以设置Header等信息
        super.setHeader(headerMap);
    }

    /**
     * 添加请求参数
     *
     * @param nameValuePairs 请求参数列表
     * @param optionsMap     请求所需的数据，其中 type 作为参数
     */
    @Override
    protected void addParam(List<AbNameValuePair> nameValuePairs, Map<String, Object> optionsMap) {
        // 从 optionsMap 中取出 type 参数
        nameValuePairs.add(new AbNameValuePair("type", (String) optionsMap.get("type")));
    }
}
