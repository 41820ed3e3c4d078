/*
 * Requests the upcoming live lesson from the student/lesson v1.0.0 forecast path, using no
 * parameters and the base class headers. The reply is parsed into LiveForecastResult, whose
 * convert() builds the Course.
 */
package com.zennotor.live.task.student.lesson.forecast;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class LiveForecastTask extends HQHttpRequest<LiveForecastResult>{
    public LiveForecastTask(@Nullable Context context, @Nullable TaskListener<LiveForecastResult> listener){
        super(context,listener,LiveForecastResult.class);
    }

    @Override
    protected void addParam(List<AbNameValuePair> tmpParams) {
        //无参数
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("student/lesson", "v1.0.0",
                "forecast");
    }

    @Override
    protected void setHeader(Map header) {
        super.setHeader(header);
    }
}
