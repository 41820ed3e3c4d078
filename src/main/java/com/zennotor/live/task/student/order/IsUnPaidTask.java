/*
 * Request task that sends a single order_id parameter to the path built from student/order, v1.0.0
 * and isUnPaid, and parses the reply into the plain HttpResult class the caller passes. The order
 * id is fixed at construction and read each time addParam runs.
 */
package com.zennotor.live.task.student.order;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class IsUnPaidTask extends HQHttpRequest<HttpResult> {

    private String orderId;

    public IsUnPaidTask(@Nullable Context context, @Nullable TaskListener<HttpResult> listener, Class<HttpResult> clazz, String orderId) {
        super(context, listener, clazz);
        this.orderId = orderId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // A null orderId is not checked here and goes into the pair as its value unchanged.
        params.add(new AbNameValuePair("order_id",orderId));
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student/order", "v1.0.0", "isUnPaid");
    }
}
