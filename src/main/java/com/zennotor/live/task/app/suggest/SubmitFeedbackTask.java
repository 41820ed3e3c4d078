/*
 * Submits user feedback to app/suggest/v1.0.0/submit with a non-GET method. The caller fills a
 * FeedbackSubmitParams holder and the task keeps it. addParam then serializes the holder through
 * getBody into one JSON string, sent as the single form parameter named body.
 */
package com.zennotor.live.task.app.suggest;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitFeedbackTask extends HQHttpRequest<HttpResult> {

    private FeedbackSubmitParams params;

    public SubmitFeedbackTask(@Nullable Context context, @Nullable TaskListener<HttpResult> nextTask, Class<HttpResult> resultClass, FeedbackSubmitParams params) {
        super(context, nextTask, resultClass);
        // The holder is read only when getBody runs, so changes made to it before then still reach
        // the request. It must be non-null by that point.
        this.params = params;
    }

    @Override
    protected void addParam(List<AbNameValuePair> nameValuePairs) {
        nameValuePairs.add(new AbNameValuePair("body", getBody()));
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    private String getBody() {
        // Example: content "App freezes", no phone, type "bug", os "11" and model "M1" give
        // {"content":"App freezes","type":"bug","os_version":"11","phone_model":"M1"}, with no
        // mobile key.
        JSONObject object = new JSONObject();
        try {
            object.put("content", params.getContent());
            // mobile is put only when a phone number was given. For the other keys, org.json's put
            // with a null value removes the key instead of storing null.
            if (params.getPhoneNumber() != null)
                object.put("mobile", params.getPhoneNumber());
            object.put("type", params.getFeedbackTypes());
            object.put("os_version", params.getOsVersion());
            object.put("phone_model", params.getPhoneModel());

        } catch (JSONException e) {
            // If a put throws, the object built so far is still serialized and returned, so a
            // partial body can be sent.
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("app/suggest", "v1.0.0", "submit");
    }

    public static class FeedbackSubmitParams {

        /**
         * 反馈内容
         */
        private String content;

        /**
         * 手机
         */
        private String phoneNumber;

        /**
         * 反馈类型
         */
        private String feedbackTypes;

        /**
         * 操作系统的版本
         */
        private String osVersion;

        /**
         * 手机的型号
         */
        private String phoneModel;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getFeedbackTypes() {
            return feedbackTypes;
        }

        public void setFeedbackTypes(String feedbackTypes) {
            this.feedbackTypes = feedbackTypes;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getPhoneModel() {
            return phoneModel;
        }

        public void setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
        }
    }

}
