/*
 * Configures the shared list base for the home feed. The main request is the hot-courses task with
 * type "2" added to its params, one extra request fetches app ads, and HomeListAdapter draws the
 * rows. It listens on the EventBus for course, payment and live status changes and refreshes on
 * them. Every loadData posts HOME_LIST_REFRESHING after the base load call, so HomeFragment can
 * recheck its live hint. It registers in onCreate and unregisters in onDestroy.
 */
package com.zennotor.live.activity.main.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zennotor.core.util.DensityUtil;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.base.list.baselist.BaseListFragment;
import com.zennotor.live.base.list.baselist.EmptyViewConfig;
import com.zennotor.live.base.list.baselist.ListDividerDecoration;
import com.zennotor.live.base.list.baselist.RequestClassPair;
import com.zennotor.live.task.app.splashadv.AppAdResult;
import com.zennotor.live.task.app.splashadv.AppAdTask;
import com.zennotor.live.task.course.hot.HotCoursesResult;
import com.zennotor.live.task.course.hot.HotCoursesTask;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeInnerFragment extends BaseListFragment {
    public static HomeInnerFragment newInstance() {
        Bundle args = new Bundle();

        HomeInnerFragment fragment = new HomeInnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if("COURSE_STATUS_CHANGED".equals(event) ||
                "PAY_SUCCESS".equals(event) ||
                "LIVE_STATUS_CHANGED".equals(event)) {
            refreshList(true);
        }
    }

    @Override
    public void loadData(boolean fireEvent, boolean emptyView) {
        super.loadData(fireEvent, emptyView);
        // Sent on every load, whatever the flags, right after the base method returns.
        EventBus.getDefault().post("HOME_LIST_REFRESHING");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected RequestClassPair createMainRequest() {
        return new RequestClassPair(HotCoursesTask.class, HotCoursesResult.class);
    }

    @Override
    protected void addExtraRequests(List requestClassList) {
        // The ad result this adds is read by HomeListAdapter through getParam(AppAdTask.class) to
        // fill the header banner.
        requestClassList.add(new RequestClassPair(AppAdTask.class, AppAdResult.class));
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new HomeListAdapter(getActivity());
    }

    @Override
    protected void addRequestParams(Map map) {
        map.put("type", "2");
    }

    @Override
    protected EmptyViewConfig createListConfig() {
        EmptyViewConfig config = new EmptyViewConfig();
        // The empty view is shown and the loading view is off; dividers are 15 dp converted to
        // pixels for this context.
        config.setEmptyVisible(true);
        config.setItemDecoration(new ListDividerDecoration(this.context, DensityUtil.dp2px(this.context, 15.0), true));
        config.setLoadingEnabled(false);
        return config;
    }

}
