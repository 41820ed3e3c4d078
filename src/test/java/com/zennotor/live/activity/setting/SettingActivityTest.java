/*
 * Tests the settings page's push switch, its update check and its account block when logged out
 * and when logged in. open builds a new page each time it is called. clickStarts clicks a view,
 * runs the looper and returns the intent that the click started. Dialogs are read and clicked
 * through DialogButtons. setUp only calls TestServer.get(), so the server is in place before any
 * page is opened, even in tests that never log in.
 */
package com.zennotor.live.activity.setting;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.aboutus.AboutUsActivity;
import com.zennotor.live.activity.logincomponent.LoginActivity;
import com.zennotor.live.activity.logincomponent.ResetPasswordActivity;
import com.zennotor.live.cache.PushSettings;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.widget.dialog.DialogButtons;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Replaced by each call to open; an earlier instance is not destroyed.
     */
    private SettingActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent clickStarts(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void notificationsOffNeedTheConfirmAndOnIsStoredAtOnce() {
        open();
        SwitchCompat switcher = activity.findViewById(R.id.notification_switcher);
        // Push messages are on by default.
        assertTrue(switcher.isChecked());

        switcher.performClick();
        ShadowLooper.idleMainLooper();
        // Turning push off asks for confirmation first; cancelling leaves both the switch and the
        // stored setting on.
        DialogButtons.click("取消");
        assertTrue(switcher.isChecked());
        assertTrue(PushSettings.getInstance().isReceivePushMessage());

        switcher.performClick();
        ShadowLooper.idleMainLooper();
        // Confirming turns the switch off and stores the change at once.
        DialogButtons.click("确认");
        assertFalse(switcher.isChecked());
        assertFalse(PushSettings.getInstance().isReceivePushMessage());

        switcher.performClick();
        ShadowLooper.idleMainLooper();
        // Turning push back on shows no dialog and is stored at once.
        assertNull(DialogButtons.showing());
        assertTrue(switcher.isChecked());
        assertTrue(PushSettings.getInstance().isReceivePushMessage());
        // the next visit starts from what was stored
        open();
        assertTrue(((SwitchCompat) activity.findViewById(R.id.notification_switcher)).isChecked());
    }

    @Test
    public void checkForUpdateShowsTheOfferedVersionAndOpensItsAddress() {
        open();
        activity.findViewById(R.id.check_version_item).performClick();
        // The check answers after the click, so this waits for a dialog that has a title view; the
        // null check covers the time before any dialog is shown.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DialogButtons.showing() != null && DialogButtons.showing().findViewById(R.id.title_tv) != null;
            }
        });
        // The title is a fixed prefix followed by the version the server offers.
        assertEquals("发现新版本 1.1.0", DialogButtons.text(R.id.title_tv));
        assertEquals("直播间体验优化\n修复已知问题", DialogButtons.text(R.id.content_tv));
        // The update button starts an ACTION_VIEW intent carrying the download address from the
        // server's answer.
        DialogButtons.click("立即更新");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://download.example/app-1.1.0.apk", open.getDataString());
    }

    @Test
    public void loggedOutHidesTheAccountAndOffersLogin() {
        open();
        // When logged out the account block is hidden and the button offers login.
        assertEquals(View.GONE, activity.findViewById(R.id.account_container).getVisibility());
        assertEquals("登录", ((TextView) activity.findViewById(R.id.login_or_logout_btn)).getText().toString());
        assertEquals(LoginActivity.class.getName(), clickStarts(R.id.login_or_logout_btn).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), clickStarts(R.id.about_us_item).getComponent().getClassName());

        // a login finished on the login page refreshes the account block
        TestServer.logIn("13400000612", true);
        EventBus.getDefault().post("LOGIN_SUCCEED");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_container).getVisibility());
        assertEquals("退出登录", ((TextView) activity.findViewById(R.id.login_or_logout_btn)).getText().toString());
    }

    @Test
    public void loggedInShowsTheMaskedPhoneAndLogsOut() {
        TestServer.logIn("13400000611", true);
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_container).getVisibility());
        // The phone shows its first three and last four digits, with the middle four of the eleven
        // masked.
        assertEquals("134****0611", ((TextView) activity.findViewById(R.id.user_phone_text)).getText().toString());
        assertEquals(ResetPasswordActivity.class.getName(), clickStarts(R.id.reset_password_item).getComponent().getClassName());

        // Logout happens at once with no dialog, and the page finishes.
        activity.findViewById(R.id.login_or_logout_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(activity.isFinishing());
    }
}
