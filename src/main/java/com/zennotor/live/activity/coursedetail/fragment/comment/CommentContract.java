/*
 * Defines the roles of the comment list: view, presenter, model and model callback. The presenter
 * asks the model for a page by start offset and limit. The model reports back through
 * CommentModelCallback, and the presenter turns those reports into CommentView calls. First loads
 * and load-more have separate methods at each layer, so the view can either replace the list or
 * append to it.
 */
package com.zennotor.live.activity.coursedetail.fragment.comment;

import android.content.Context;

import com.zennotor.live.model.Comment;

import java.util.List;

public interface CommentContract {
    interface CommentView {
        void onNoMoreData();

        void showNetworkError();

        void showEmptyView();

        void showComments(List<Comment> comments);

        void appendComments(List<Comment> comments);

        void showToast(String message);

        void showLoading();

        void hideLoading();

        void onLoadMoreCompleted();

        Context getContext();
    }

    interface Presenter {
        void loadComments(int start, int limit);

        void loadMoreComments(int start, int limit);
    }

    interface Model {
        void loadData(Context context, int start, int limit);

        void loadMoreData(Context context, int start, int limit);
    }

    interface CommentModelCallback {
        void onLoadFailed();

        void onLoadMoreError(String message);

        void onLoadSuccess(List<Comment> comments);

        void onLoadEmpty();

        void onLoadMoreSuccess(List<Comment> comments);

        void onNoMoreData();

        void onLoadFinished();

        void onRefreshStart();
    }
}
