/*
 * Sends an edited student profile to the student/info v1.0.0 update path as a non-GET request.
 * getBody flattens the Student into a JSON object with snake_case keys, and that object is sent as
 * one string in a parameter named body.
 */
package com.zennotor.live.task.student.info.update;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;
import com.zennotor.live.model.Student;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  更新用户的信息
 */

public class UpdateUserInfoTask extends HQHttpRequest<HttpResult> {

    /**
     * Kept by reference, so the body reflects the student's state at the time getBody runs.
     */
    private Student student;

    public UpdateUserInfoTask(@Nullable Context context, @Nullable TaskListener<HttpResult> listener, Student student) {
        super(context, listener, HttpResult.class);
        this.student = student;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        //传的是json
        params.add(new AbNameValuePair("body",getBody()));
    }

    /**
     * Province, city and district are each read through getNoNullAddress, and grade and gender are
     * sent as their ids. org.json's put removes a key when the value is null, so null fields are
     * left out of the body. On a JSONException the stack trace is printed and whatever was put so
     * far is still sent.
     */
    private String getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name",student.getName());
            jsonObject.put("province",student.getNoNullAddress().getProvince());
            jsonObject.put("city",student.getNoNullAddress().getCity());
            jsonObject.put("district",student.getNoNullAddress().getDistrict());
            jsonObject.put("grade",student.getGrade().getGradeId());
            jsonObject.put("avatar_pid",student.getImgPid());
            jsonObject.put("gender",student.getGender().getGenderId());
            jsonObject.put("birthday",student.getBirthday());
            jsonObject.put("school",student.getSchool());
            jsonObject.put("parent_name",student.getParentName());
            jsonObject.put("parent_mobile",student.getParentNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected boolean isGetMethod() {
        // Returning false makes the base class send this as a non-GET request.
        return false;
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student/info", "v1.0.0",
                "update");
    }
}
