/*
 * Posts a comment on a lesson to the student/lesson v1.0.0 comment path as a non-GET request. The
 * caller fills a LiveCommentSubmitParams, and addParam has getBody turn it into JSON. That JSON is
 * sent as a single body parameter. The result class is passed in by the caller, not fixed here.
 */
package com.zennotor.live.task.student.lesson.comment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.http.PathUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论
 */

public class CommentTask extends HQHttpRequest<HttpResult> {

    /**
     * Kept by reference, so any setter calls made before the body is built are sent.
     */
    private LiveCommentSubmitParams params;

    /**
     * The result class is typed Class<HttpResult>, so callers can only pass HttpResult.class.
     */
    public CommentTask(@Nullable Context context, @Nullable TaskListener<HttpResult> listener, Class<HttpResult> resultClass, LiveCommentSubmitParams params) {
        super(context, listener, resultClass);
        this.params = params;
    }

    @Override
    protected void addParam(List<AbNameValuePair> tmpParams) {
        // The list parameter is named tmpParams because the name params already refers to the
        // field that holds the comment.
        tmpParams.add(new AbNameValuePair("body",getBody()));
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    //注意 json格式
    private String getBody() {
        // Maps lesson id, type, tags, content and the anonymous flag onto the server keys. The
        // tags go out as a single string under "label". A null value makes org.json drop that key.
        // If a JSONException occurs, the partial object is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lesson_id",params.getLessonId());
            jsonObject.put("type",params.getCommentType());
            jsonObject.put("label",params.getCommentTags());
            jsonObject.put("content",params.getCommentContent());
            // The flag is sent as a string, not a JSON boolean: true becomes "1" and false becomes
            // "0".
            jsonObject.put("is_anonymous",(params.isAnonymous() ? "1" : "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }

    @Override
    protected String getPath() {
        // Same student/lesson namespace and version as the forecast request, with the final
        // segment "comment".
        return PathUtils.joinPath("student/lesson", "v1.0.0",
                "comment");
    }

    /**
     * A mutable holder for one comment submission; every field can be changed through a setter
     * after construction.
     */
    public static class LiveCommentSubmitParams{
        private String lessonId;
        private String commentType;
        private String commentTags;
        private String commentContent;
        /**
         * Its setter is named setAnonymous, and getBody reads it through isAnonymous.
         */
        private boolean isAnonymous;

        public LiveCommentSubmitParams(String lessonId, String commentType, String commentTags, String commentContent, boolean isAnonymous) {
            this.lessonId = lessonId;
            this.commentType = commentType;
            this.commentTags = commentTags;
            this.commentContent = commentContent;
            this.isAnonymous = isAnonymous;
        }

        public String getLessonId() {
            return lessonId;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        public String getCommentType() {
            return commentType;
        }

        public void setCommentType(String commentType) {
            this.commentType = commentType;
        }

        public String getCommentTags() {
            return commentTags;
        }

        public void setCommentTags(String commentTags) {
            this.commentTags = commentTags;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public boolean isAnonymous() {
            return isAnonymous;
        }

        public void setAnonymous(boolean anonymous) {
            isAnonymous = anonymous;
        }
    }

}
