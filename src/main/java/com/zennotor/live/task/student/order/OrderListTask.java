/*
 * List request for the path built from student/order, v1.0.0 and list. It forwards the paging
 * values start and count from a caller-built map, which the constructor hands to BaseListRequest.
 */
package com.zennotor.live.task.student.order;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.base.list.baselist.BaseListRequest;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

/**
 * @Description: 订单列表接口
 */
public class OrderListTask extends BaseListRequest<OrderListResult> {


    public OrderListTask(Context context, TaskListener<OrderListResult> taskListener, Class<OrderListResult> clazz, Map<String, Object> map) {
        super(context, taskListener, clazz, map);
    }


    @Override
    protected void addParam(List<AbNameValuePair> abNameValuePairs, Map<String, Object> stringObjectMap) {
        // Both entries must be Strings or absent: an Integer such as 20 throws ClassCastException
        // at the cast, while a missing key sends a null value.
        abNameValuePairs.add(new AbNameValuePair("start", (String) stringObjectMap.get("start")));
        abNameValuePairs.add(new AbNameValuePair("count", (String) stringObjectMap.get("count")));
    }


    @Override
    protected String getPath() {
        return PathUtils.joinPath("student/order", "v1.0.0", "list");
    }

    @Override
    protected void setHeader(Map map) {
        super.setHeader(map);
    }

}
