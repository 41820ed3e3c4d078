/*
 * Order-creation request whose one parameter, named body, carries a JSON object text holding the
 * course id rather than a flat course_id pair. It also overrides isGetMethod to return false,
 * which the other order tasks here leave at the base default.
 */
package com.zennotor.live.task.student.order;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderTask extends HQHttpRequest<CreateOrderResult> {

    private String courseId;

    public CreateOrderTask(@Nullable Context context, @Nullable TaskListener<CreateOrderResult> listener, Class<CreateOrderResult> clazz, String courseId) {
        super(context, listener, clazz);
        this.courseId = courseId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("body", getBody()));
    }

    /**
     * Builds the text anew on each call; org.json removes a key put with a null value, so a null
     * courseId yields {} while "42" yields {"course_id":"42"}.
     */
    private String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("course_id", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student/order", "v1.0.0", "create");
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }

}
