/*
 * Connects the comment view to CommentModel. View requests go to the model together with the
 * view's current Context, and each model callback maps to one set of view updates. The presenter
 * builds its own model and passes itself as the callback, so every result comes back here.
 */
package com.zennotor.live.activity.coursedetail.fragment.comment;

import com.zennotor.live.model.Comment;

import java.util.List;

public class CommentPresenter implements CommentContract.Presenter, CommentContract.CommentModelCallback {

    private CommentContract.CommentView view;
    private CommentContract.Model model;

    public CommentPresenter(CommentContract.CommentView view, String courseId) {
        this.view = view;
        model = new CommentModel(this, courseId);
    }

    @Override
    public void loadComments(int start, int limit) {
        model.loadData(view.getContext(), start, limit);
    }

    @Override
    public void loadMoreComments(int start, int limit) {
        model.loadMoreData(view.getContext(), start, limit);
    }

    @Override
    public void onLoadSuccess(List<Comment> commentList) {
        view.showComments(commentList);
    }

    @Override
    public void onLoadFailed() {
        view.showNetworkError();
    }

    @Override
    public void onLoadEmpty() {
        view.showEmptyView();
    }

    @Override
    public void onLoadMoreSuccess(List<Comment> comments) {
        // The rows are appended before the load-more state is ended, so the footer closes only
        // once the new items are in place.
        view.appendComments(comments);
        view.onLoadMoreCompleted();
    }

    @Override
    public void onLoadMoreError(String message) {
        // The load-more state is ended before the toast is shown, both on failure and on cancel.
        view.onLoadMoreCompleted();
        view.showToast(message);
    }

    @Override
    public void onNoMoreData() {
        view.onNoMoreData();
    }

    @Override
    public void onLoadFinished() {
        view.hideLoading();
    }

    @Override
    public void onRefreshStart() {
        view.showLoading();
    }

}
