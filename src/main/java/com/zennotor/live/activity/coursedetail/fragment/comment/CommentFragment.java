/*
 * Shows a course's comments in a load-more list inside a multi-scroll container. The presenter is
 * created, and the first 20 comments requested, only when LazyFragment calls onLazyLoad; the
 * reload button repeats that same step. A first page replaces the adapter, while load-more pages
 * are appended to it. The empty and network-error panels are switched so that each view call
 * leaves at most one of them visible. Loading indicators go through the host BaseActivity's
 * ViewHelper.
 */
package com.zennotor.live.activity.coursedetail.fragment.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.fragment.LazyFragment;
import com.zennotor.core.widget.loadmorerecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.zennotor.core.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.zennotor.core.widget.loadmorerecyclerview.OnLoadMoreEvent;
import com.zennotor.core.widget.suspendedlayout.MultiScrollableViewHelper;
import com.zennotor.live.R;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.model.Comment;

import java.util.List;

public class CommentFragment extends LazyFragment implements  MultiScrollableViewHelper.ScrollableContainer, CommentContract.CommentView {

    @BindView(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;

    @BindView(R.id.empty_picture)
    ImageView emptyPicture;

    @BindView(R.id.empty_text)
    TextView emptyText;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @BindView(R.id.network_broken_image)
    ImageView networkBrokenImage;

    @BindView(R.id.network_broken_text)
    TextView networkBrokenText;

    @BindView(R.id.network_error_view)
    LinearLayout networkErrorView;

    @BindView(R.id.reload_btn)
    TextView reloadBtn;

    /**
     * Read from the "course_id" argument in onCreate. It stays null if the fragment was created
     * without arguments.
     */
    private String courseId;

    private CommentContract.Presenter presenter;
    private Unbinder unbinder;
    private CommentListAdapter adapter;

    /**
     * The id travels in the arguments Bundle, so it is still there when Android re-creates the
     * fragment.
     */
    public static CommentFragment newInstance(String courseId) {
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseId = getArguments().getString("course_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params in the root's XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_comment, null, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so the view methods below depend on the view still
        // existing.
        unbinder.unbind();
    }

    /**
     * Each call builds a new presenter and starts paging again from offset 0 with a page size of
     * 20.
     */
    @Override
    protected void onLazyLoad() {
        presenter = new CommentPresenter(this, courseId);
        presenter.loadComments(0, 20);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        networkErrorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Casts the host to BaseActivity, so the fragment must be attached to one.
     */
    @Override
    public void showLoading() {
        ((BaseActivity) getActivity()).getViewHelper().showLoading();
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) getActivity()).getViewHelper().hideLoading();
    }

    @Override
    public void appendComments(List<Comment> comments) {
        adapter.addComments(comments);
    }

    @Override
    public void showComments(List<Comment> comments) {
        hideStatusViews();
        // The adapter is set only here, so appendComments needs showComments to have run first.
        setupAdapter(comments);
    }

    private void hideStatusViews() {
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);

    }

    /**
     * Wraps the comment adapter so the load-more list can add its extra rows. The list passed in
     * is kept by the adapter and later grows in place through addComments.
     */
    private void setupAdapter(List<Comment> comments) {
        adapter = new CommentListAdapter(getContext(), comments);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        recyclerView.setShowBottomExtraSpace(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnLoadMoreEvent(new OnLoadMoreEvent() {
            @Override
            public void loadMore() {
                // The next page starts at the number of comments already shown. For example, after
                // 20 comments it asks for start 20 and limit 20. The count comes from the inner
                // adapter, so the wrapper's extra rows are not included.
                presenter.loadMoreComments(adapter.getItemCount(), 20);
            }
        });
    }


    @OnClick(R.id.reload_btn)
    public void reloadCommentData() {
        // Runs the lazy-load step again directly, which replaces the presenter and fetches from
        // offset 0.
        onLazyLoad();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached. The adapter and
        // the toasts use this context.
        return getActivity();
    }

    @Override
    public void onLoadMoreCompleted() {
        recyclerView.setLoadMoreResultCompleted();
    }

    @Override
    public void onNoMoreData() {
        recyclerView.setLoadMoreResultNoMoreData();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }

    /**
     * Hands the list to MultiScrollableViewHelper so it can coordinate scrolling with the outer
     * layout.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

}
