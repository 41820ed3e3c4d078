/*
 * Loads a course's comments in pages through CommentListTask and reports each outcome to a
 * CommentModelCallback, which the presenter implements. The course id is fixed when the model is
 * built, so each call supplies only the start offset and page size. loadData is the first-page
 * load, with a loading indicator and separate empty and failure outcomes. loadMoreData appends
 * further pages and signals the end of the list. Each call builds its own listener and task, so
 * overlapping calls run independently.
 */
package com.zennotor.live.activity.coursedetail.fragment.comment;

import android.content.Context;

import com.zennotor.core.net.TaskListener;
import com.zennotor.live.R;
import com.zennotor.live.model.Comment;
import com.zennotor.live.task.course.comment.CommentListResult;
import com.zennotor.live.task.course.comment.CommentListTask;

import java.util.List;

public class CommentModel implements CommentContract.Model {

    private CommentContract.CommentModelCallback callback;

    private String courseId;

    public CommentModel(CommentContract.CommentModelCallback callback, String courseId) {
        this.callback = callback;
        this.courseId = courseId;
    }

    @Override
    public void loadData(Context context, int start, int limit) {
        // onTaskStart shows the loading view. Every completion or cancel first hides it through
        // onLoadFinished and only then reports the outcome. The exception argument is never read;
        // only the result decides the branch.
        TaskListener<CommentListResult> loadListener = new TaskListener<CommentListResult>() {
            @Override
            public void onTaskComplete(TaskListener<CommentListResult> taskListener, CommentListResult result, Exception e) {
                handleResult(taskListener, result, e);
            }

            @Override
            public void onTaskStart(TaskListener<CommentListResult> taskListener) {
                callback.onRefreshStart();
            }

            public void handleResult(TaskListener<CommentListResult> taskListener, CommentListResult result, Exception e) {
                callback.onLoadFinished();
                // A null result and an unsuccessful one are treated alike: both go to onLoadFailed,
                // which the presenter turns into the network error view.
                if (result != null && result.isSuccess()) {
                    List<Comment> comments = result.getCommentList();
                    // A successful but empty first page goes to onLoadEmpty instead of
                    // onLoadSuccess, so the view shows its empty state rather than an empty list.
                    if (!comments.isEmpty()) {
                        callback.onLoadSuccess(comments);
                    } else {
                        callback.onLoadEmpty();
                    }
                } else {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onCancel() {
                // A cancel hides the loading view and is then reported exactly like a failed load.
                callback.onLoadFinished();
                callback.onLoadFailed();
            }
        };
        new CommentListTask(context, loadListener, CommentListResult.class, start, limit, courseId).execute();
    }

    /**
     * context is final because the listener below reads the error string from it.
     */
    @Override
    public void loadMoreData(final Context context, int start, int limit) {
        TaskListener<CommentListResult> loadMoreListener = new TaskListener<CommentListResult>() {
            @Override
            public void onTaskComplete(TaskListener<CommentListResult> taskListener, CommentListResult result, Exception e) {
                handleResult(taskListener, result, e);
            }

            // Page loads show no loading indicator. The load-more state is ended later by
            // onLoadMoreSuccess or onLoadMoreError.
            @Override
            public void onTaskStart(TaskListener<CommentListResult> taskListener) {
            }

            public void handleResult(TaskListener<CommentListResult> taskListener, CommentListResult result, Exception e) {
                if (result != null && result.isSuccess()) {
                    List<Comment> comments = result.getCommentList();
                    // The page is appended even when it is empty. For example, a page of 7 items
                    // is appended and then followed by onNoMoreData, while a page of exactly 20
                    // leaves paging open.
                    callback.onLoadMoreSuccess(comments);
                    // Fewer than 20 items marks the last page, whatever limit was requested.
                    if (comments.size() < 20) {
                        callback.onNoMoreData();
                    }
                } else {
                    callback.onLoadMoreError(context.getString(R.string.network_error_tips));
                }
            }

            @Override
            public void onCancel() {
                // A cancelled page load ends the load-more state and shows this fixed literal as a
                // toast.
                callback.onLoadMoreError("取消加载");
            }
        };
        new CommentListTask(context, loadMoreListener, CommentListResult.class, start, limit, courseId).execute();
    }
}
