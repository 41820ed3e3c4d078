/*
 * Asks for a payment's status by serial number. The isWeChat flag set at construction picks the
 * "pay/wechat" or "pay/ali" status path, and the body carries only the serial number as JSON.
 * HRPayStatus is given to the HQHttpRequest base as the result type.
 */
package com.zennotor.live.task.pay.status;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayStatusTask extends HQHttpRequest<HRPayStatus> {
    private String serialNum;
    private boolean isWeChat;

    public PayStatusTask(@Nullable Context context, @Nullable TaskListener<HRPayStatus> listener, String serialNum, boolean isWeChat) {
        super(context, listener, HRPayStatus.class);
        this.serialNum = serialNum;
        this.isWeChat = isWeChat;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", getBody()));
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected String getPath() {
        // Both branches share the version "v1.0.0" and the "status" segment, and only the first
        // segment differs.
        if (isWeChat) {
            return PathUtils.joinPath("pay/wechat", "v1.0.0", "status");
        } else {
            return PathUtils.joinPath("pay/ali", "v1.0.0", "status");
        }
    }

    /**
     * Built with org.json rather than Gson. If serialNum is null, put drops the key and the body
     * is "{}".
     */
    private String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("serial_num", serialNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
