/*
 * Robolectric tests of the home tab's list, run inside a real main screen against the test server:
 * the banner, course rows, paging, the error view, the floating live-lesson hint, and reloads
 * driven by EventBus and by the screen's lifecycle. The public static helpers search view trees,
 * wait until the list holds a given number of items, and bind a row by scrolling to it. The
 * controller is kept in a field so each test's screen is destroyed afterwards.
 */
package com.zennotor.live.activity.main.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.coursedetail.activity.CourseDetailActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.video.LivePlayActivity;
import com.zennotor.live.activity.webview.WebViewActivity;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.cache.UserSession;
import com.zennotor.core.widget.loadmorerecyclerview.HeaderAndFooterRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import banner.BannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Unregisters the fragments from the shared EventBus.
        controller.pause().stop().destroy();
    }

    private MainActivity open() {
        TestServer.get();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Depth-first search that returns the view itself when it matches, else the first match among
     * children in order, or null.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The list is found again on every poll, since it may not exist until the first load lands.
     * The count is of the inner adapter's items, so header rows are not counted.
     */
    public static RecyclerView awaitRows(final View root, final int rows) {
        final RecyclerView[] list = new RecyclerView[1];
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = find(root, RecyclerView.class);
                return list[0] != null && rows(list[0]).getItems().size() == rows;
            }
        });
        return list[0];
    }

    public static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop condition also guards against views that are not groups, so leaves end the
        // search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static BaseListAdapter rows(RecyclerView list) {
        // The list's adapter wraps the item adapter with headers and footers; the item count lives
        // in the inner one.
        return (BaseListAdapter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
    }

    /**
     * Positions are the outer adapter's, header included. Scrolling first and idling lays the row
     * out, because only laid-out positions have a view holder.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsHotCoursesAndBannerAndPagesToTheNextPage() {
        MainActivity activity = open();
        // The first page holds 20 courses.
        RecyclerView list = awaitRows(activity.findViewById(R.id.home_list_container), 20);

        // the banner of the type-2 ads; a tap opens the current ad's link
        BannerView banner = find(row(list, 0), BannerView.class);
        assertEquals(2, find(banner, ViewPager.class).getAdapter().getCount());
        banner.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/activity/banner1.html", web.getStringExtra("WEB_URL"));
        assertTrue(web.getBooleanExtra("EXTRA_SHAREABLE", false));

        // a paid, discounted course with a lesson on air
        View first = row(list, 1);
        assertEquals("初二数学秋季直播班", text(first, R.id.course_title_text));
        // Only the prefix is fixed; the rest of the text carries the lesson's time.
        assertTrue(text(first, R.id.course_date_text).startsWith("正在直播 "));
        assertEquals("￥299.00", text(first, R.id.course_price_text));
        assertEquals("￥399.00", text(first, R.id.course_origin_price_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.course_origin_price_text).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.purchased_stamp).getVisibility());
        // a free course of three lessons, none on air
        View third = row(list, 3);
        assertEquals("￥0.00", text(third, R.id.course_price_text));
        assertEquals("3次课", text(third, R.id.course_count_text));
        assertEquals(View.GONE, third.findViewById(R.id.course_origin_price_text).getVisibility());

        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("course_id"));

        // scrolled to the end, the list asks for the rest: 23 courses in all
        list.scrollBy(0, 100000);
        awaitRows(list, 23);
        assertEquals("科学启蒙第2期", text(row(list, 23), R.id.course_title_text));
    }

    @Test
    public void failedFirstLoadShowsTheErrorViewWhoseButtonLoadsAgain() {
        TestServer.get();
        // The first load gets no answer from the closed port, so the error view with its retry
        // button shows.
        System.setProperty("hq.host", "http://127.0.0.1:1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final TextView[] retry = new TextView[1];
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                retry[0] = withText(controller.get().findViewById(R.id.home_list_container), "重新加载");
                return retry[0] != null && ((View) retry[0].getParent()).isShown();
            }
        });
        // The retry succeeding relies on this call pointing the app back at the test server.
        TestServer.get();
        retry[0].performClick();
        awaitRows(controller.get().findViewById(R.id.home_list_container), 20);
        // Once the reload fills the list, the error view is hidden.
        assertEquals(View.GONE, ((View) retry[0].getParent()).getVisibility());
    }

    /** The floating hint of the lesson on air, once the forecast has come. */
    private static View awaitHint(MainActivity activity) {
        final ViewGroup content = (ViewGroup) activity.findViewById(R.id.home_content_container);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.findViewById(R.id.title_text) != null;
            }
        });
        // The hint's root is two levels above its title. It is the view that takes the click and
        // is removed from the screen.
        return (View) content.findViewById(R.id.title_text).getParent().getParent();
    }

    @Test
    public void liveHintOfAJoinedCourseOpensTheLessonOnAir() {
        String uid = TestServer.logIn("13200000401", true);
        // Joining course 102 makes its lesson on air the one the hint shows.
        TestServer.get().courses.join(uid, "102");
        final MainActivity activity = open();
        View hint = awaitHint(activity);
        assertEquals("语文作文公开课", text(hint, R.id.title_text));

        hint.performClick();
        // A tap removes the hint at once, but the live page is started only after an asynchronous
        // step, so that start is polled.
        assertNull(hint.getParent());
        final Intent[] live = new Intent[1];
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                live[0] = shadowOf(activity).getNextStartedActivity();
                return live[0] != null;
            }
        });
        assertEquals(LivePlayActivity.class.getName(), live[0].getComponent().getClassName());
        assertEquals("10201", live[0].getStringExtra("lesson_id"));
    }

    @Test
    public void hintClosesAndTheListFollowsCourseAndLogoutEvents() {
        String uid = TestServer.logIn("13200000402", true);
        TestServer.get().courses.join(uid, "102");
        MainActivity activity = open();
        RecyclerView list = awaitRows(activity.findViewById(R.id.home_list_container), 20);
        // Row 2 is course 102, joined above, so it carries the purchased stamp.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.purchased_stamp).getVisibility());
        View hint = awaitHint(activity);
        hint.findViewById(R.id.close_btn).performClick();
        assertNull(hint.getParent());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // joined elsewhere: the course event reloads the list, and the closed lesson's hint stays away
        TestServer.get().courses.join(uid, "101");
        EventBus.getDefault().post("COURSE_STATUS_CHANGED");
        awaitStamp(list, 1, View.VISIBLE);
        assertNull(hint.getParent());

        // after a logout the list reloads when the tab comes back: no stamps
        UserSession.getInstance().logout(activity);
        // The stop and start cycle brings the tab back, which reloads the list as a guest, so row
        // 2 loses its stamp.
        controller.pause().stop().start().resume();
        awaitStamp(list, 2, View.GONE);
    }

    private static void awaitStamp(final RecyclerView list, final int position, final int visibility) {
        // The row is fetched again on each poll, because a reload can rebind or replace its view.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, position).findViewById(R.id.purchased_stamp).getVisibility() == visibility;
            }
        });
    }
}
