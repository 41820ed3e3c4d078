/*
 * Drives the course home page under Robolectric for a logged-in test account that has joined a
 * course on TestServer. The course is passed in the "course id" extra, and the list is read from
 * the fragment container. Clicks on rows and bottom tabs are checked through the intent each one
 * starts or the toast it shows. The second test recreates the activity and then delivers a new
 * intent to it, to check that one fragment survives and that it follows the new course. Every test
 * must assign controller, because tearDown drives that same controller to destroy.
 */
package com.zennotor.live.activity.coursehomepage;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.coursedetail.activity.CourseDetailActivity;
import com.zennotor.live.activity.video.LivePlayActivity;
import com.zennotor.live.activity.video.ReplayActivity;
import com.zennotor.live.activity.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static com.zennotor.live.activity.coursedetail.activity.CourseDetailActivityTest.awaitStarted;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.awaitRows;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.row;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseHomePageActivityTest {

    /**
     * Shared between each test and tearDown, so a test that never builds the activity leaves this
     * null and fails in tearDown.
     */
    private ActivityController<CourseHomePageActivity> controller;

    @After
    public void tearDown() {
        // Unregisters the page from the shared EventBus.
        controller.pause().stop().destroy();
    }

    /**
     * performClick runs the listener at once. Idling the main looper then runs whatever the click
     * posted, so toasts and started activities can be seen by the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homePageListsTheLessonsWhichOpenAndItsTabsLeadToDetailHelpAndQqGroup() {
        String uid = TestServer.logIn("13700000011", true);
        TestServer.get().courses.join(uid, "101");
        // setup() takes the activity through create, start and resume, so the page begins its load
        // before the rows are awaited.
        controller = Robolectric.buildActivity(CourseHomePageActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CourseHomePageActivity.class).putExtra("course id", "101")).setup();
        CourseHomePageActivity activity = controller.get();
        // Row 0 is the course header carrying the title and the lesson count, and rows 1 to 3 are
        // lesson rows. awaitRows hands back the RecyclerView found in the container.
        RecyclerView list = awaitRows(activity.findViewById(R.id.fragment_container), 4);
        assertEquals("初二数学秋季直播班", text(row(list, 0), R.id.course_title_text));
        assertEquals("4次课", text(row(list, 0), R.id.course_count_text));
        assertEquals(View.VISIBLE, activity.bottomTabContainer.getVisibility());

        // replay, live and not-started rows
        assertEquals("回放", text(row(list, 1), R.id.live_state_text));
        // A replay row opens ReplayActivity, and awaitStarted yields the started intent so that
        // its "lesson_id" extra can be read.
        click(row(list, 1));
        assertEquals("10101", awaitStarted(activity, ReplayActivity.class).getStringExtra("lesson_id"));
        assertEquals("直播中", text(row(list, 2), R.id.live_state_text));
        click(row(list, 2));
        assertEquals("10102", awaitStarted(activity, LivePlayActivity.class).getStringExtra("lesson_id"));
        // A lesson that has not started opens nothing and answers with a toast instead.
        click(row(list, 3));
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.first_tab));
        // The detail page gets the same course under the "course_id" key, not the page's own
        // "course id" extra.
        assertEquals("101", awaitStarted(activity, CourseDetailActivity.class).getStringExtra("course_id"));
        click(activity.findViewById(R.id.second_tab));
        assertEquals("课程帮助", awaitStarted(activity, WebViewActivity.class).getStringExtra("TITLE"));

        // with QQ on the phone, its join-group page opens with the group's key
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // Registers an activity with an ACTION_VIEW, DEFAULT-category filter for the mqqopensdkapi
        // scheme, so that the third tab's intent resolves to an installed activity.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqopensdkapi");
        packages.addIntentFilterForActivity(qq, filter);
        click(activity.findViewById(R.id.third_tab));
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals("mqqopensdkapi", join.getData().getScheme());
        // %3D is the URL encoding of '=', so the data ends with k=k101group, the group key for
        // course 101.
        assertEquals(true, join.getDataString().endsWith("k%3Dk101group"));
    }

    @Test
    public void aPageMadeAgainKeepsOneListAndANewCourseIsShownInIt() {
        String uid = TestServer.logIn("13700000012", true);
        TestServer.get().courses.join(uid, "101");
        TestServer.get().courses.join(uid, "103");
        controller = Robolectric.buildActivity(CourseHomePageActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CourseHomePageActivity.class).putExtra("course id", "101")).setup();
        // The first load finishes before recreate, so the restored page starts from a filled list.
        awaitRows(controller.get().findViewById(R.id.fragment_container), 4);
        // recreate destroys the instance and builds a new one whose fragment manager restores the
        // saved fragments. The count below therefore fails if the page adds a second list fragment
        // on top of the restored one.
        controller.recreate();
        CourseHomePageActivity again = controller.get();
        int lists = 0;
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof CourseHomePageActivity.CourseHomePageFragment ? 1 : 0;
        }
        assertEquals(1, lists);
        awaitRows(again.findViewById(R.id.fragment_container), 4);
        // After recreation the tab bar may be shown only once loading is done, so it is awaited
        // rather than asserted at once.
        TestServer.await(() -> again.bottomTabContainer.getVisibility() == View.VISIBLE);

        // newIntent delivers the new extra to the same instance. The list then reloads to three
        // rows, a header and two lessons, for course 103.
        controller.newIntent(new Intent(again, CourseHomePageActivity.class).putExtra("course id", "103"));
        RecyclerView list = awaitRows(again.findViewById(R.id.fragment_container), 3);
        assertEquals("中考物理冲刺", text(row(list, 0), R.id.course_title_text));
    }
}
