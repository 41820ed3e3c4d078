/*
 * Supplies a course list to BaseListFragment: it names the request task and result classes, the
 * adapter that draws rows, and the empty-state screen. BaseListFragment drives the loading, and
 * this class hands it those pieces through its create and apply hooks. String events on the
 * default bus make it reload or clear the list.
 */
package com.zennotor.live.activity.main.mycourse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.base.list.baselist.BaseListFragment;
import com.zennotor.live.base.list.baselist.EmptyViewConfig;
import com.zennotor.live.base.list.baselist.RequestClassPair;
import com.zennotor.live.task.course.list.MyCoursesResult;
import com.zennotor.live.task.course.list.MyCoursesTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseInnerFragment extends BaseListFragment {



    public static MyCourseInnerFragment newInstance() {
        Bundle args = new Bundle();
        MyCourseInnerFragment fragment = new MyCourseInnerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Registers in onCreate and unregisters in onDestroy, so events are received for the
     * fragment's whole lifetime, not just while its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Login, payment, and course or live status changes can each change which courses are shown,
     * so each triggers a reload. Logout clears the list without a request. Other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String tag) {
        if ("LOGIN_SUCCEED".equals(tag)
                || "PAY_SUCCESS".equals(tag)
                || "COURSE_STATUS_CHANGED".equals(tag)
                || "LIVE_STATUS_CHANGED".equals(tag)) {
            reload(true, true);
        } else if ("LOGOUT_SUCCEED".equals(tag)) {
            clearList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected RequestClassPair createListRequestConfig() {
        return new RequestClassPair(MyCoursesTask.class, MyCoursesResult.class);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new MyCoursesAdapter(getContext());
    }

    /**
     * Adds no entries, so the list request goes out with only the parameters the base class sets.
     */
    @Override
    protected void applyParams(Map params) {

    }

    /**
     * Shown when the list is empty: a message plus a button that reopens MainActivity at tab index
     * 0.
     */
    @Override
    protected EmptyViewConfig createEmptyViewConfig() {
        EmptyViewConfig config = new EmptyViewConfig();
        config.setEmptyVisible(true);
        config.setEmptyText("这位少年，你还木有报名课程...");
        config.setEmptyBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.startWithTab(activity, 0);
            }
        });
        config.setEmptyBtnText("去选课");
        return config;
    }
}
