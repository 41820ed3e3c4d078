/*
 * Robolectric tests of the main screen: the three bottom tabs, the login gate on the my-courses
 * tab, startWithTab, the double-back exit, and the update dialog. open builds the activity and
 * stores it in main, which click and assertTab then use. assertTab checks both the tabs' selected
 * flags and that exactly one tab fragment is not hidden. nextStarted reads the application's queue
 * of started intents, so it catches starts from any activity.
 */
package com.zennotor.live.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.logincomponent.LoginActivity;
import com.zennotor.live.activity.main.home.HomeFragment;
import com.zennotor.live.activity.main.mine.MineFragment;
import com.zennotor.live.activity.main.mycourse.MyCourseFragment;
import com.zennotor.live.cache.AppUpdateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    private ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        return controller;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The tab that is selected, and the only fragment of the three that shows, is this one. */
    private void assertTab(int id, Class<? extends Fragment> page) {
        // Each tab's selected flag must equal whether it is the wanted tab.
        int[] tabs = {R.id.first_tab, R.id.second_tab, R.id.third_tab};
        for (int tab : tabs) {
            assertEquals(tab == id, main.findViewById(tab).isSelected());
        }
        int shown = 0;
        // Fragments other than the three tab pages are ignored; each visible tab page must be the
        // wanted class.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            boolean isTab = fragment instanceof HomeFragment || fragment instanceof MyCourseFragment
                    || fragment instanceof MineFragment;
            if (isTab && !fragment.isHidden()) {
                assertEquals(page, fragment.getClass());
                shown++;
            }
        }
        // Exactly one visible tab page: two visible pages, or none, fail here.
        assertEquals(1, shown);
    }

    private Intent nextStarted() {
        // Read at application level, so intents started from the main screen, its fragments or the
        // login page are all seen, in start order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabsSwitchAndMyCoursesAsksAGuestToLogInThenOpens() {
        TestServer.signUp("13100000011", "123456", true);
        ActivityController<MainActivity> controller = open();
        assertTab(R.id.first_tab, HomeFragment.class);
        click(R.id.second_tab);
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTab(R.id.first_tab, HomeFragment.class);
        click(R.id.third_tab);
        assertTab(R.id.third_tab, MineFragment.class);
        click(R.id.first_tab);
        assertTab(R.id.first_tab, HomeFragment.class);

        // logged in from the page my courses opened: the main screen comes back on my courses
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.login_activity_phone)).setText("13100000011");
        ((TextView) login.findViewById(R.id.login_activity_password)).setText("123456");
        login.findViewById(R.id.login_activity_login).performClick();
        // The login answer arrives asynchronously, so the test waits for the page to finish.
        TestServer.await(login::isFinishing);
        // Pausing and resuming plays the return to the main screen, where the pending tab is
        // applied.
        controller.pause().resume();
        assertTab(R.id.second_tab, MyCourseFragment.class);
    }

    @Test
    public void loggedInStudentOpensMyCourses() {
        TestServer.logIn("13100000002", true);
        open();
        click(R.id.second_tab);
        assertTab(R.id.second_tab, MyCourseFragment.class);
        assertNull(nextStarted());
    }

    @Test
    public void startWithTabSwitchesTheOpenMainScreenOrOpensANewOneOnTheTab() {
        ActivityController<MainActivity> controller = open();
        MainActivity.startWithTab(main, 2);
        controller.newIntent(nextStarted());
        // Lets the new intent's tab switch finish before checking it.
        ShadowLooper.idleMainLooper();
        assertTab(R.id.third_tab, MineFragment.class);

        MainActivity.startWithTab(main, 2);
        main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        assertTab(R.id.third_tab, MineFragment.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        open();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionFoundAtStartIsOfferedByTheMainScreen() {
        // The update check runs first and caches the newer version, which open then finds and
        // offers in a dialog.
        AppUpdateHelper.checkForUpdate(RuntimeEnvironment.getApplication());
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppUpdateHelper.getCachedVersion() != null;
            }
        });
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        View update = texts(dialog.getWindow().getDecorView(), texts, "立即更新");
        // Texts are joined with "|", so this checks the title, the notes (with their line break)
        // and the later-button label in order.
        assertTrue(texts.toString(), texts.toString().contains("发现新版本 1.1.0|直播间体验优化\n修复已知问题|稍后更新|"));
        // Climbs from the label to the first ancestor with a click listener, since the label
        // itself may not be the clickable view.
        while (!update.hasOnClickListeners()) {
            update = (View) update.getParent();
        }
        update.performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/app-1.1.0.apk", download.getDataString());
    }

    /** Collects the texts under view, each followed by "|"; returns the view that shows wanted. */
    private static View texts(View view, StringBuilder out, String wanted) {
        View found = null;
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
            if (wanted.contentEquals(((TextView) view).getText())) {
                found = view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = texts(((ViewGroup) view).getChildAt(i), out, wanted);
                // The first match in depth-first order wins, but the walk goes on so every text is
                // still collected.
                found = found != null ? found : child;
            }
        }
        return found;
    }
}
