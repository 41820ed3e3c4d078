/*
 * Hosts the course outline list and loads it lazily, switching between the list, an empty
 * placeholder and a network-error panel. onCreate reads the course id and the initial enrollment
 * flag from the arguments that newInstance sets. onCreateView binds the views and configures the
 * RecyclerView before any data arrives. onLazyLoad starts a lesson list task whose listener drives
 * the host activity's loading overlay and then picks which view to show, and the reload button
 * runs the same load again. The adapter reads enrollment back through isHasJoined, and
 * getScrollableView exposes the list to the container's scroll helper.
 */
package com.zennotor.live.activity.coursedetail.fragment.courseoutline;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.zennotor.core.fragment.LazyFragment;
import com.zennotor.core.net.TaskListener;
import com.zennotor.core.widget.suspendedlayout.MultiScrollableViewHelper;
import com.zennotor.live.R;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.base.list.baselist.ListDividerDecoration;
import com.zennotor.live.model.coursedetail.CourseOutline;
import com.zennotor.live.task.course.lesson.LessonListResult;
import com.zennotor.live.task.course.lesson.LessonListTask;

import java.util.List;

/**
 * Description:课纲列表
 * <p>
 */
public class CourseOutlineFragment extends LazyFragment implements MultiScrollableViewHelper.ScrollableContainer {

    /**
     * Bound views are non-null only between onCreateView and onDestroyView, where this unbinder
     * clears them.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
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
    @BindView(R.id.reload_btn)
    TextView reloadBtn;
    @BindView(R.id.network_error_view)
    LinearLayout networkErrorView;

    private String courseId;
    /** 是否已经加入课程 */
    private boolean hasJoined;

    /**
     * These keys must match the ones read in onCreate, and arguments survive fragment re-creation
     * where directly set fields would not.
     */
    public static CourseOutlineFragment newInstance(String id, boolean hasJoined) {
        Bundle args = new Bundle();
        args.putString("course_id", id);
        args.putBoolean("has_join", hasJoined);
        CourseOutlineFragment fragment = new CourseOutlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes effect on the next row tap without rebuilding the list.
     */
    public void setHasJoined(boolean hasJoined) {
        this.hasJoined = hasJoined;
    }

    public boolean isHasJoined() {
        return hasJoined;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: a null course id and not joined.
        if (getArguments() != null) {
            courseId = getArguments().getString("course_id");
            hasJoined = getArguments().getBoolean("has_join");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_outline, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        int dividerWidth = getContext().getResources().getDimensionPixelSize(R.dimen.global_divider_width);
        int color = getContext().getResources().getColor(R.color.global_divider_color);
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.global_margin_horizontal);
        // Dividers use the app-wide divider width, divider color and horizontal margin.
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), dividerWidth, false, color, Color.WHITE, margin, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void showEmptyView() {
        networkErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Only raises the error panel; the empty view and the list keep their current visibility.
     */
    public void showNetworkError() {
        networkErrorView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        // The host is cast to BaseActivity, so this fragment must live in one; the call is skipped
        // while the fragment is detached.
        if (getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.getViewHelper().showLoadingView();
        }
    }

    public void hideLoading() {
        if (getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.getViewHelper().hideLoadingView();
        }
    }

    public void showOutlines(List<CourseOutline> outlines) {
        hideStatusViews();
        setupAdapter(outlines);
    }

    /**
     * A fresh adapter is installed each time, so a reload replaces the whole list rather than
     * merging rows.
     */
    private void setupAdapter(List<CourseOutline> outlines) {
        CourseOutlineAdapter adapter = new CourseOutlineAdapter(getContext(), outlines, this);
        recyclerView.setAdapter(adapter);
    }

    private void hideStatusViews() {
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    protected void onLazyLoad() {
        TaskListener<LessonListResult> taskListener = new TaskListener<LessonListResult>() {
            public void onTaskStart(TaskListener<LessonListResult> taskListener) {
                showLoading();
            }

            public void onTaskComplete(TaskListener<LessonListResult> taskListener,
                    LessonListResult result, Exception e) {
                handleResult(taskListener, result, e);
            }

            public void handleResult(TaskListener<LessonListResult> taskListener,
                    LessonListResult result, Exception e) {
                // The overlay is hidden before the view check because it belongs to the activity,
                // which may still be showing it after this view is gone.
                hideLoading();
                // The view was destroyed (and unbound) while the request ran.
                if (getView() == null) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    List<CourseOutline> outlines = result.getCourseOutLineList();
                    // A successful response with zero lessons shows the empty view, while a null
                    // result or a failed one shows the network error.
                    if (!outlines.isEmpty()) {
                        showOutlines(outlines);
                    } else {
                        showEmptyView();
                    }
                } else {
                    showNetworkError();
                }
            }

            // Cancellation is handled like a failed load, which brings up the panel with the
            // reload button.
            public void onCancel() {
                hideLoading();
                if (getView() == null) {
                    return;
                }
                showNetworkError();
            }
        };
        // Each call creates a new task, so pressing reload while a load is running starts a second
        // request.
        new LessonListTask(getActivity(), taskListener, LessonListResult.class, courseId).execute(false);
    }

    @OnClick(R.id.reload_btn)
    public void reloadOutlineData() {
        onLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, and calling it twice throws, so it must run exactly
        // once per onCreateView.
        unbinder.unbind();
    }

    @Override
    public View getScrollableView() {
        // Returns null after onDestroyView, because unbind clears this field.
        return recyclerView;
    }
}
