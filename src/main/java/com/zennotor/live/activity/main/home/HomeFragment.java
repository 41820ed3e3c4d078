/*
 * Hosts the home screen: it inflates a layout with a status-bar spacer, adds a HomeInnerFragment
 * list through the activity's fragment manager, and overlays a live-lesson hint card on the
 * content container. A single-thread scheduler sets pendingRefresh every ten minutes, and auth
 * events set it too. onStart acts on that flag by refreshing the list, but only on a start that
 * does not directly follow onCreateView, because onResume clears viewCreated. Each list load posts
 * HOME_LIST_REFRESHING, which this fragment answers by fetching the live forecast when logged in,
 * or by hiding the hint otherwise.
 */
package com.zennotor.live.activity.main.home;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.util.DensityUtil;
import com.zennotor.core.util.MoneyConverter;
import com.zennotor.core.util.StatusBarUtil;
import com.zennotor.core.util.time.TimeFormatter;
import com.zennotor.live.R;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.video.LivePlayActivity;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.event.AuthEventChecker;
import com.zennotor.live.http.HttpTaskListener;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Lesson;
import com.zennotor.live.task.student.lesson.forecast.LiveForecastResult;
import com.zennotor.live.task.student.lesson.forecast.LiveForecastTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {
    /**
     * One shared value stored for every dismissed lesson; only whether a lesson id is a key in
     * dismissedLessons is ever read.
     */
    private static final Object dismissMarker = new Object();

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.home_content_container)
    FrameLayout homeContentContainer;

    private HomeInnerFragment listFragment;
    private boolean viewCreated = false;
    private boolean pendingRefresh = false;
    private View hintView;
    private ScheduledThreadPoolExecutor scheduler;
    /**
     * Ids of lessons whose hint the user closed or tapped; held in memory, so a new fragment
     * instance starts with an empty map.
     */
    private Map<String, Object> dismissedLessons = new HashMap<>();

    /**
     * 每10分钟标记一次列表需要刷新
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the scheduler's thread; once the fragment is detached it cancels its own
            // schedule and stops the executor instead of setting the flag.
            if (HomeFragment.this.isDetached()) {
                scheduler.remove(this);
                scheduler.shutdownNow();
            } else {
                // Only onStart reads this flag, so the refresh happens the next time the fragment
                // starts, not at this tick.
                HomeFragment.this.pendingRefresh = true;
            }
        }
    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // One worker thread; the first tick comes ten minutes after creation and then every ten
        // minutes until onDestroy stops it.
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(refreshTask, 10, 10, TimeUnit.MINUTES);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Login and logout only mark a refresh as pending; the list reloads on a later onStart.
        if (AuthEventChecker.isAuthEvent(event)) {
            pendingRefresh = true;
        } else if ("HOME_LIST_REFRESHING".equals(event)) {
            if(UserSession.getInstance().isLoggedIn()) {
                loadLiveForecast();
            } else {
                updateHint(null, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container,false);
        // Binds fakeStatusBar and homeContentContainer, which setupStatusBar and the hint code
        // need, so binding must come first.
        ButterKnife.bind(this, view);

        setupStatusBar();
        addListFragment();

        // Marks a fresh view, so the onStart that follows skips the pending refresh; onResume then
        // clears the mark.
        viewCreated = true;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The && chain short-circuits, so listFragment.isDetached() is never called while
        // listFragment is null.
        boolean allPrepared = !isDetached();
        allPrepared =  allPrepared && listFragment != null;
        allPrepared = allPrepared && !listFragment.isDetached();
        // For example, after ten minutes in another activity, viewCreated is false and
        // pendingRefresh is true, so returning refreshes the list once and clears the flag.
        if(! viewCreated && pendingRefresh && allPrepared) {
            listFragment.refreshList(true);
            pendingRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(viewCreated) {
            viewCreated = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Removing the task stops future ticks; shutdownNow also interrupts a tick that is still
        // running.
        scheduler.remove(refreshTask);
        scheduler.shutdownNow();
    }

    private void setupStatusBar() {
        // From KitKat on, the spacer gets the real status bar height; the cast requires the
        // spacer's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fakeStatusBar.getLayoutParams();
            lp.height = StatusBarUtil.getStatusBarHeight(getActivity());
        }

        ((MainActivity) getActivity()).configCustomStatusBar(fakeStatusBar);
    }

    private void addListFragment() {
        // A new list fragment is made and added into home_list_container on each call, using the
        // activity's manager rather than a child manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        listFragment = HomeInnerFragment.newInstance();
        fm.beginTransaction().add(R.id.home_list_container, listFragment).commit();
    }

    private void loadLiveForecast() {
        LiveForecastTask task = new LiveForecastTask(getContext(), new HttpTaskListener<LiveForecastResult>() {
            @Override
            public void onSuccess(LiveForecastResult result) {
                // convert may give null; the check below then hides the hint.
                Course course = result.convert();
                // Shown only when the result converts to a course with a living lesson that was not
                // dismissed. A null course or an error hides the hint.
                updateHint(course, course != null && course.getLivingLesson() != null
                        && !dismissedLessons.containsKey(course.getLivingLesson().getId()));
            }

            @Override
            public void onError(String msg) {
                updateHint(null, false);
            }
        });

        task.execute();
    }

    private void updateHint(Course course, boolean visible) {
        // The visible path needs a non-null course, since bindHint reads its living lesson.
        if(visible) {
            bindHint(course);
            // The parent check stops a second add; a rebind while the card is showing only updates
            // its text and listeners, with no new slide-in.
            if(hintView.getParent() == null) {
                homeContentContainer.addView(hintView);
                // Slides the card in from 300 px right of its place to 0 over 300 ms.
                ValueAnimator animator = ValueAnimator.ofFloat(300, 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        hintView.setTranslationX(value);
                    }
                });
                animator.setDuration(300).start();
            }
        } else {
            // hintView is still null if no hint was ever shown, so there is nothing to remove.
            if(hintView != null && hintView.getParent() != null) {
                homeContentContainer.removeView(hintView);
            }
        }
    }

    private void bindHint(final Course course) {
        // The card is inflated once and reused, and its listeners are set again on each bind so
        // they capture the latest course and lesson.
        if(hintView == null) {
            createHintView();
        }

        TextView timeText = (TextView) hintView.findViewById(R.id.date_text);
        TextView titleText = (TextView) hintView.findViewById(R.id.title_text);
        View closeButton = hintView.findViewById(R.id.close_btn);
        final Lesson lesson = course.getLivingLesson();

        // Text is a fixed prefix, then the lesson's start and end, each turned into a string and
        // formatted, joined by a hyphen.
        timeText.setText("正在直播 " +
                TimeFormatter.formatTime(lesson.getDuration().getStart() + "") + "-" +
                TimeFormatter.formatTime(lesson.getDuration().getEnd() + ""));
        titleText.setText(MoneyConverter.truncate(course.getName(), 10));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the dismissal only while the card is attached to the container.
                if(hintView.getParent() != null) {
                    dismissedLessons.put(lesson.getId(), dismissMarker);
                    updateHint(course, false);
                }
            }
        });

        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the card also dismisses that lesson before opening its live room; the
                // cast requires a BaseActivity host.
                dismissedLessons.put(lesson.getId(), dismissMarker);
                updateHint(course, false);

                LivePlayActivity.startLivePlay((BaseActivity) getActivity(), lesson.getRoomId(), lesson.getId());
            }
        });
    }

    private void createHintView() {
        // Inflated without a parent, so the root's XML layout params are not applied; the params
        // are set explicitly below.
        hintView = LayoutInflater.from(getContext()).inflate(R.layout.view_living_course_hint, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the card to the bottom-right corner, 25 dp above the bottom edge.
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.bottomMargin = DensityUtil.dp2px(getContext(), 25.0);
        hintView.setLayoutParams(params);
    }
}
