/*
 * Shows a lesson's announcement text and a QQ group entry as one tab, switching between a content
 * layout and an empty view. Creating the view binds the widgets and starts an AnnounceTask for the
 * lesson id; a successful result passes its group to updateQqGroup, while the announcement text
 * arrives separately through the public showAnnounce. The two flags hasQqGroup and showingAnnounce
 * are shared by both paths, so whichever of the two calls comes second decides the final state.
 * The dividers appear only once both a group and an announcement are present, in either order.
 * Tapping the join row logs analytics events and opens the stored group.
 */
package com.zennotor.live.activity.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.net.TaskListener;
import com.zennotor.live.R;
import com.zennotor.live.model.video.QqGroup;
import com.zennotor.live.task.course.lesson.AnnounceResult;
import com.zennotor.live.task.course.lesson.AnnounceTask;
import com.zennotor.live.util.QqGroupUtil;
import com.umeng.analytics.MobclickAgent;

public class AnnounceFragment extends BaseVideoTabFragment {
    @BindView(R.id.announce_context)
    TextView announceContext;
    @BindView(R.id.announce_fragment_empty_view)
    LinearLayout announceFragmentEmptyView;
    @BindView(R.id.layout_announce_container)
    LinearLayout layoutAnnounceContainer;
    @BindView(R.id.layout_join_qq)
    LinearLayout layoutJoinQq;
    @BindView(R.id.layout_qq_container)
    LinearLayout layoutQqContainer;
    @BindView(R.id.layout_announce_fragment)
    LinearLayout layoutAnnounceFragment;
    @BindView(R.id.qq_divider_view)
    View qqDividerView;
    @BindView(R.id.announce_divider_view)
    View announceDividerView;

    /**
     * Set true only by updateQqGroup and never reset; showAnnounce reads it to choose content over
     * the empty view and to show the dividers.
     */
    private boolean hasQqGroup = false;
    /**
     * True while showAnnounce last received a non-empty announcement; updateQqGroup reads it to
     * decide whether to fall back to the empty view.
     */
    private boolean showingAnnounce = false;


    private String lessonId;
    /**
     * Group from the last result with a non-empty number; joinQq reads its number and code.
     */
    private QqGroup qqGroup;

    /**
     * The lesson id travels in the arguments Bundle under "lesson_id", which onCreate reads back,
     * so it is kept when the framework recreates the fragment.
     */
    public static AnnounceFragment newInstance(String lessonId) {
        AnnounceFragment fragment = new AnnounceFragment();
        Bundle args = new Bundle();
        args.putString("lesson_id", lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lessonId = getArguments().getString("lesson_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announce, container, false);
        // Binding has to come before loadAnnounce, because the task's result writes to these bound
        // views.
        ButterKnife.bind(this, view);
        // A new request is started each time the view is created.
        loadAnnounce();
        return view;
    }

    private void loadAnnounce() {
        TaskListener<AnnounceResult> taskListener = new TaskListener<AnnounceResult>() {
            @Override
            public void onTaskStart(TaskListener<AnnounceResult> taskListener) {

            }

            @Override
            public void onTaskComplete(TaskListener<AnnounceResult> taskListener, AnnounceResult announceResult, Exception e) {
                handleResult(taskListener, announceResult, e);
            }

            @Override
            public void onCancel() {

            }

            public void handleResult(TaskListener<AnnounceResult> taskListener, AnnounceResult announceResult, Exception e) {
                // A null or unsuccessful result leaves every view unchanged; the exception
                // argument is not read.
                if (announceResult != null && announceResult.isSuccess()) {
                    QqGroup qqGroup = announceResult.getQQGroup();
                    updateQqGroup(qqGroup);
                }
            }
        };
        // The listener above receives the task's completion through onTaskComplete.
        new AnnounceTask(getActivity(), taskListener, AnnounceResult.class, lessonId).execute();
    }

    /**
     * This method and showContentView toggle the same two layouts, so exactly one of them is
     * visible after either call.
     */
    public void showEmptyView() {
        announceFragmentEmptyView.setVisibility(View.VISIBLE);
        layoutAnnounceFragment.setVisibility(View.GONE);
    }

    public void showContentView() {
        announceFragmentEmptyView.setVisibility(View.GONE);
        layoutAnnounceFragment.setVisibility(View.VISIBLE);
    }

    /**
     * A group counts only if it has a non-empty number; with an announcement on show, the dividers
     * then appear. Otherwise the empty view is shown, unless an announcement is, and hasQqGroup
     * keeps its old value.
     */
    private void updateQqGroup(QqGroup qqGroup) {
        if (qqGroup != null && !TextUtils.isEmpty(qqGroup.getQqGroupNumber())) {
            hasQqGroup = true;
            this.qqGroup = qqGroup;
            layoutQqContainer.setVisibility(View.VISIBLE);
            showContentView();
            if (showingAnnounce) {
                qqDividerView.setVisibility(View.VISIBLE);
                announceDividerView.setVisibility(View.VISIBLE);
            }
        } else if (!showingAnnounce) {
            showEmptyView();
        }
    }

    /**
     * Example: if a group arrives first, only the QQ row shows; a later non-empty announcement
     * adds the text and both dividers. If the announcement is then emptied, the dividers go and
     * the content view stays because hasQqGroup is still true.
     */
    public void showAnnounce(boolean empty, String announce) {
        if (empty) {
            showingAnnounce = false;
            layoutAnnounceContainer.setVisibility(View.GONE);
            if (hasQqGroup) {
                showContentView();
            } else {
                showEmptyView();
            }
            qqDividerView.setVisibility(View.GONE);
            announceDividerView.setVisibility(View.GONE);

        } else {
            showingAnnounce = true;
            showContentView();
            layoutAnnounceContainer.setVisibility(View.VISIBLE);
            announceContext.setText(announce);
            if (hasQqGroup) {
                qqDividerView.setVisibility(View.VISIBLE);
                announceDividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.layout_join_qq)
    public void joinQq() {
        // Both the live and the replay event keys are logged on every tap.
        MobclickAgent.onEvent(getActivity(), "CLICK_LIVE_PORTRAIT_ANNOUNCE_JOIN_QQ");
        MobclickAgent.onEvent(getActivity(), "CLICK_REPLAY_PORTRAIT_ANNOUNCE_JOIN_QQ");
        QqGroupUtil.joinQqGroup(getActivity(), qqGroup.getQqGroupNumber(), qqGroup.getQqGroupCode());
    }

}
