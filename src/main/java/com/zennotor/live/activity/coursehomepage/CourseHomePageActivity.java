/*
 * Shows one course's home page: a lesson list under a course header, plus a bottom tab bar for
 * course detail, help and group joining. The course id is read from the launch intent and handed
 * to an embedded list fragment, which runs a lesson-list request as its main task and a
 * course-detail request beside it. When the fragment reports new data, the activity keeps the
 * detail result as the current course and shows the tab bar only if the lesson list is non-empty.
 * A live-status event on the event bus reloads the list, and a new intent swaps the course id and
 * refreshes the same fragment.
 */
package com.zennotor.live.activity.coursehomepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.util.CollectionUtil;
import com.zennotor.live.R;
import com.zennotor.live.activity.coursedetail.activity.CourseDetailActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.webview.WebViewActivity;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.base.list.baselist.BaseListFragment;
import com.zennotor.live.base.list.baselist.EmptyViewConfig;
import com.zennotor.live.base.list.baselist.RequestClassPair;
import com.zennotor.live.base.list.baselist.ListDividerDecoration;
import com.zennotor.live.model.Course;
import com.zennotor.live.task.course.lesson.list.CourseLessonListResult;
import com.zennotor.live.task.course.lesson.list.CourseLessonListTask;
import com.zennotor.live.task.student.course.detail.CourseDetailResult;
import com.zennotor.live.task.student.course.detail.CourseDetailTask;
import com.zennotor.live.util.InviteShareUtil;
import com.zennotor.live.util.QqGroupUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseHomePageActivity extends BaseActivity {

    /**
     * Hidden while a new course loads and shown again in the data callback only when the lesson
     * list has items.
     */
    @BindView(R.id.bottom_tab_container)
    ConstraintLayout bottomTabContainer;

    /**
     * Starts empty; readCourseId replaces it and can return null when neither intent extra is set.
     */
    private String courseId = "";
    private CourseHomePageFragment fragment;
    /**
     * Read from the intent in onCreate only, so onNewIntent keeps the value from the first launch.
     */
    private boolean fromPayResult;
    /**
     * Null until the fragment's first data callback; the third tab reads its group fields.
     */
    private Course course;

    /**
     * Uses the "course id" key, which readCourseId reads only when "id" is empty.
     */
    public static void launch(Context context, String courseId) {
        Intent intent = new Intent(context, CourseHomePageActivity.class);
        intent.putExtra("course id", courseId);
        context.startActivity(intent);
    }

    /**
     * setIntent must run before readCourseId, or getIntent would still return the old intent and
     * the old id would be reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        courseId = readCourseId();
        fragment.courseId = courseId;
        bottomTabContainer.setVisibility(View.GONE);
        fragment.refresh(true, true);
    }

    /**
     * "id" wins over "course id"; for example id "" and course id "42" gives "42", and with both
     * missing the result is null.
     */
    private String readCourseId() {
        String  idStr = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(idStr)) {
            idStr = getIntent().getStringExtra("course id");
        }
        return idStr;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course_home_page;
    }

    @Override
    protected CharSequence getTitleText() {
        return "课程主页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of bottomTabContainer; registering here pairs with the
        // unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        courseId = readCourseId();
        fromPayResult = getIntent().getBooleanExtra("is from pay result", false);
        // A re-created page takes back the list that its fragment manager kept.
        fragment = (CourseHomePageFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A kept fragment keeps the id from its own arguments, so a new one is made only when none
        // was found.
        if (fragment == null) {
            fragment = CourseHomePageFragment.newInstance(courseId);
        }
        // The listener is attached on every creation, a kept fragment included.
        fragment.setOnDataChangedListener(new BaseListFragment.OnDataChangedListener() {
            @Override
            public void onDataChanged(List dataList, Map map) {
                // The detail result is keyed by the detail task's class name; a map without that
                // key leaves course null.
                course = (Course) map.get(CourseDetailTask.class.getName());
                bottomTabContainer.setVisibility(CollectionUtil.isEmpty(dataList) ?
                        View.GONE : View.VISIBLE);
                vHelper.showContentView();
            }
        });
        // Prevents adding a kept fragment to the container a second time.
        if (!fragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
        vHelper.setRightIcon(R.drawable.ic_share_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "CLICK_COURSE_HOME_PAGE_SHARE");
                // courseId is read at click time, so a course swapped in by onNewIntent is the one
                // shared.
                InviteShareUtil.shareCourse(getActivity(), courseId);
            }
        });
        MobclickAgent.onEvent(getActivity(), "ENTRY_COURSE_HOME_PAGE");
    }

    /**
     * Receives every String event on the main thread, but only "LIVE_STATUS_CHANGED" reloads the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("LIVE_STATUS_CHANGED".equals(event)) {
            fragment.reloadList(true);
        }
    }

    @OnClick({R.id.first_tab, R.id.second_tab, R.id.third_tab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_tab:
                // 课程详情
                MobclickAgent.onEvent(getActivity(), "CLICK_COURSE_HOME_PAGE_COURSE_DETAIL");
                CourseDetailActivity.start(this, courseId);
                break;
            case R.id.second_tab:
                // 课程帮助
                MobclickAgent.onEvent(getActivity(), "CLICK_COURSE_HOME_PAGE_COURSE_HELP");
                WebViewActivity.startCourseHelp(this);
                break;
            case R.id.third_tab:
                // QQ群
                MobclickAgent.onEvent(getActivity(), "CLICK_COURSE_HOME_PAGE_QQ_GROUP");
                // Depends on course having been set by a data callback.
                QqGroupUtil.joinQqGroup(this, course.getQqGroupNo(), course.getQqGroupCode());
                break;
        }
    }

    /**
     * The back event is always recorded. When hasBackPressedObserver is true, nothing more happens
     * here. Otherwise a page opened from a pay result starts the main screen on tab 1 instead of
     * the normal back action.
     */
    @Override
    protected void onSafeBack() {
        MobclickAgent.onEvent(getActivity(), "CLICK_COURSE_HOME_PAGE_BACK");
        if (!hasBackPressedObserver()) {
            if (fromPayResult) {
                MainActivity.startWithTab(this, 1);
            } else {
                super.onSafeBack();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static class CourseHomePageFragment extends BaseListFragment {

        private String courseId;

        /**
         * Keeping the id in the arguments lets a re-created fragment read it back in onCreate.
         */
        public static CourseHomePageFragment newInstance(String courseId) {
            Bundle args = new Bundle();
            args.putString("course id", courseId);
            CourseHomePageFragment fragment = new CourseHomePageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Expects arguments set by newInstance.
            courseId = getArguments().getString("course id");
        }

        @Override
        protected RequestClassPair createMainTask() {
            return new RequestClassPair(
                    CourseLessonListTask.class,
                    CourseLessonListResult.class
            );
        }

        /**
         * The detail task's result reaches the activity's data map under its class name.
         */
        @Override
        protected void addTasks(List list) {
            list.add(new RequestClassPair(
                    CourseDetailTask.class,
                    CourseDetailResult.class
            ));
        }

        @Override
        protected BaseListAdapter createAdapter() {
            return new CourseHomePageAdapter(getContext());
        }

        @Override
        protected void putParams(Map map) {
            map.put("course id", courseId);
        }

        /**
         * Sets dividers that use the global width, color and horizontal margin on white; turns
         * load-more off and pull-to-refresh on.
         */
        @Override
        protected EmptyViewConfig createListConfig() {
            EmptyViewConfig config = new EmptyViewConfig();
            int dividerWidth = getContext().getResources().getDimensionPixelSize(R.dimen.global_divider_width);
            int color = getContext().getResources().getColor(R.color.global_divider_color);
            int horizontalMargin = getContext().getResources().getDimensionPixelSize(R.dimen.global_margin_horizontal);
            config.setItemDecoration(new ListDividerDecoration(
                    getContext(),
                    dividerWidth,
                    true,
                    color,
                    Color.WHITE,
                    horizontalMargin,
                    0
            ));
            config.setLoadMoreEnabled(false);
            config.setPullRefreshEnabled(true);
            return config;
        }
    }
}
