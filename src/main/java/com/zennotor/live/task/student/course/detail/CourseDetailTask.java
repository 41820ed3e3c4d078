/*
 * Requests one course's detail from the student/course v1.0.0 detail path, and the reply is parsed
 * into CourseDetailResult. The course id is read from the caller's params map and sent as
 * course_id.
 */
package com.zennotor.live.task.student.course.detail;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.base.list.baselist.BaseListRequest;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class CourseDetailTask extends BaseListRequest<CourseDetailResult>{
    public CourseDetailTask(Context context, TaskListener<CourseDetailResult> listener, Map<String,Object> params){
        super(context,listener,CourseDetailResult.class,params);
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student/course", "v1.0.0", "detail");
    }

    @Override
    protected void setHeader(Map header) {
        super.setHeader(header);
    }

    @Override
    protected void addParam(List<AbNameValuePair> params, Map<String, Object> paramsObj) {
        // The map key is "course id" with a space, while the sent name is course_id. Callers must
        // use this exact key, and the value must be a String or the cast throws.
        String courseId = (String)paramsObj.get("course id");
        params.add(new AbNameValuePair("course_id",courseId));
    }
}
