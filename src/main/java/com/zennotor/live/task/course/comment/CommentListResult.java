/*
 * Maps one page of comment JSON into app Comment objects. The beans' snake_case field names match
 * the JSON keys, and getCommentList copies each non-null bean into a new Comment. The list is
 * built again on every call.
 */
package com.zennotor.live.task.course.comment;

import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a course's comments: data{total, comments[{type ("1" good, "2" medium, "3" bad),
 * content, labels[], student_name, student_avatar, created_at}]}.
 */
public class CommentListResult extends HttpResult {

    public DataBean data;

    /**
     * Never null; empty when the answer holds no comments. Null entries are skipped.
     */
    public List<Comment> getCommentList() {
        // Returns a new list each time, so changing it does not affect the parsed data.
        List<Comment> comments = new ArrayList<>();
        if (data != null && data.comments != null) {
            for (CommentBean bean : data.comments) {
                // A null entry in the JSON array is dropped here, so the result can be shorter
                // than data.comments.
                if (bean == null) {
                    continue;
                }
                Comment comment = new Comment();
                comment.setEvaluateType(bean.type);
                comment.setEvaluateContent(bean.content);
                // The labels list is passed on as is and may be null.
                comment.setEvaluateLabelList(bean.labels);
                comment.setStudentName(bean.student_name);
                comment.setStudentPhotoUrl(bean.student_avatar);
                comment.setEvaluateTime(bean.created_at);
                comments.add(comment);
            }
        }
        return comments;
    }

    public static class DataBean {
        /**
         * Kept as text and not used by getCommentList; readers of total must parse it themselves.
         */
        public String total;
        public List<CommentBean> comments;
    }

    public static class CommentBean {
        public String type;
        public String content;
        public List<String> labels;
        /**
         * Snake case is needed because these names are the JSON keys themselves.
         */
        public String student_name;
        public String student_avatar;
        public String created_at;
    }
}
