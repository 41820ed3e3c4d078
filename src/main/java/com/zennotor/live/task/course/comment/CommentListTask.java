/*
 * Fetches one page of comments for a course: start and count select the window and course_id picks
 * the course. All three are sent as string parameters to the course/comment list path, and the
 * reply is parsed into the CommentListResult class supplied by the caller.
 */
package com.zennotor.live.task.course.comment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

public class CommentListTask extends HQHttpRequest<CommentListResult> {
    private int start;
    private int count;
    private String courseId;

    public CommentListTask(@Nullable Context context,
                           @Nullable TaskListener<CommentListResult> taskListener,
                           Class<CommentListResult> resultClass,
                           final int startNum,
                           final int countNum,
                           final String courseId) {
        super(context, taskListener, resultClass);
        this.start = startNum;
        this.count = countNum;
        this.courseId = courseId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> abNameValuePairList) {
        // The ints become decimal text, so start 20 and count 10 are sent as "20" and "10"; no
        // range check is made, so negative or zero values are sent as given.
        abNameValuePairList.add(new AbNameValuePair("start", String.valueOf(start)));
        abNameValuePairList.add(new AbNameValuePair("count", String.valueOf(count)));
        abNameValuePairList.add(new AbNameValuePair("course_id", courseId));
    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("course/comment", "v1.0.0", "list");
    }

    /**
     * Only delegates to the base, so no extra headers are added for this request.
     */
    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }
}
