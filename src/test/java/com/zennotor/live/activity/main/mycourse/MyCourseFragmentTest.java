/*
 * Drives the main screen's my-courses tab against the test server, using the list helpers shared
 * from HomeFragmentTest. Each test logs a student in and records enrolments through TestServer
 * before openMyCourses builds the activity and switches tabs. The first test checks the course
 * rows and the click into the course home page. The second checks the empty state, its refresh on
 * a posted pay event and on logout, and its button back to the home tab. Every test must call
 * openMyCourses, since tearDown uses the controller that it sets.
 */
package com.zennotor.live.activity.main.mycourse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.cache.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static com.zennotor.live.activity.main.home.HomeFragmentTest.awaitRows;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.row;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.rows;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.text;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {

    /**
     * Set only by openMyCourses; tearDown dereferences it, so a test that never opens the screen
     * would throw there.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Takes the activity through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** The main screen of a logged-in student, on the my-courses tab. */
    private MainActivity openMyCourses() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.second_tab).performClick();
        // Runs what the tab click posted to the main looper, so the fragment is in place before
        // its views are looked up.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void joinedCoursesShowWithTeachersAndLessonsAndOpenTheCourseHomePage() {
        // The returned id is what the server's course store needs to record enrolments, and they
        // must exist before the screen first loads.
        String uid = TestServer.logIn("13200000411", true);
        TestServer.get().courses.join(uid, "101");
        TestServer.get().courses.join(uid, "103");
        MainActivity activity = openMyCourses();
        // Takes the container view and waits until the list inside it holds two rows, returning
        // that RecyclerView.
        RecyclerView list = awaitRows(activity.findViewById(R.id.my_courses_container), 2);

        View living = row(list, 0);
        assertEquals("初二数学秋季直播班", text(living, R.id.course_title_text));
        assertEquals("4次课", text(living, R.id.course_count_text));
        // The status label carries a time after its prefix, so only the prefix is compared.
        assertTrue(text(living, R.id.living_status_info).startsWith("正在直播 "));
        ViewGroup teachers = (ViewGroup) living.findViewById(R.id.teachers_container);
        // Four teacher views are expected, and the fourth, at index 3, is checked by name.
        assertEquals(4, teachers.getChildCount());
        assertEquals("李老师", ((TextView) teachers.getChildAt(3)).getText().toString());
        assertTrue(text(row(list, 1), R.id.living_status_info).startsWith("下次直播 "));

        living.performClick();
        // The shadow hands back the intent that the row click started and takes it off its queue.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseHomePageActivity.class.getName(), home.getComponent().getClassName());
        // The extra key is compared exactly as written, with a space and not an underscore.
        assertEquals("101", home.getStringExtra("course id"));
    }

    @Test
    public void studentWithoutCoursesSeesTheEmptyStateWhichLeadsToTheHomeTab() throws Exception {
        String uid = TestServer.logIn("13200000412", true);
        MainActivity activity = openMyCourses();
        View container = activity.findViewById(R.id.my_courses_container);
        // The matched text's parent is the empty-state view whose visibility is checked; it is
        // final so the anonymous Callable can read it.
        final View empty = (View) withText(container, "这位少年，你还木有报名课程...").getParent();
        // The empty state is waited for rather than asserted at once, because the course list
        // loads after the tab opens.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });

        // a course joined elsewhere comes in with the pay event; a logout clears the list
        TestServer.get().courses.join(uid, "102");
        // Posting this string event makes the list reload, so the course just joined on the server
        // shows up as one row.
        EventBus.getDefault().post("PAY_SUCCESS");
        RecyclerView list = awaitRows(container, 1);
        assertEquals(View.GONE, empty.getVisibility());
        // Logout clears the list and shows the empty state at once; the asserts that follow do not
        // wait.
        UserSession.getInstance().logout(activity);
        assertTrue(rows(list).getItems().isEmpty());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // "去选课" asks the running main screen for the home tab
        withText(empty, "去选课").performClick();
        // The button starts an intent for MainActivity itself rather than switching tabs directly.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The manifest's singleTask mode means the running instance receives this intent, which
        // controller.newIntent reproduces below.
        ActivityInfo info = activity.getPackageManager().getActivityInfo(main.getComponent(), PackageManager.GET_META_DATA);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        controller.newIntent(main);
        assertTrue(activity.findViewById(R.id.first_tab).isSelected());
    }
}
