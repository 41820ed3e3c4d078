/*
 * Robolectric tests of the mine tab: a guest header whose rows lead to login, the pages each row
 * opens, and a header that follows login, profile and logout events. openMineTab shows the tab and
 * drops any intent already started. After that, clickStarts returns only what one click started,
 * and assertOpens compares the started class by name.
 */
package com.zennotor.live.activity.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.editprofile.detail.EditProfileActivity;
import com.zennotor.live.activity.feedback.FeedBackActivity;
import com.zennotor.live.activity.logincomponent.LoginActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.order.myorder.MyOrderActivity;
import com.zennotor.live.activity.setting.SettingActivity;
import com.zennotor.live.activity.webview.WebViewActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.widget.dialog.DialogButtons;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
    }

    private void openMineTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.third_tab);
        // Drops any intent started while opening, so the first clickStarts sees only its own.
        shadowOf(activity).getNextStartedActivity();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The activity the click started, or null. */
    private Intent clickStarts(int id) {
        click(id);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void loggedOutHeaderAndLoginRowsOpenLogin() {
        openMineTab();
        assertEquals("登录", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_btn).getVisibility());
        assertOpens(LoginActivity.class, clickStarts(R.id.user_avatar));
        assertOpens(LoginActivity.class, clickStarts(R.id.name_text));
        assertOpens(LoginActivity.class, clickStarts(R.id.item_my_order));
    }

    @Test
    public void rowsOpenTheirPages() {
        openMineTab();
        // The invite row starts a chooser; the share intent it wraps carries text ending in the
        // download page's path.
        Intent invite = clickStarts(R.id.item_invite_friend);
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
        Intent send = invite.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("live.html#!/download"));

        Intent faq = clickStarts(R.id.item_common_question);
        assertOpens(WebViewActivity.class, faq);
        assertEquals("常见问题", faq.getStringExtra("TITLE"));
        Intent consult = clickStarts(R.id.item_consult_online);
        assertOpens(WebViewActivity.class, consult);
        assertTrue(consult.getStringExtra("WEB_URL").contains("consult?source="));
        assertOpens(FeedBackActivity.class, clickStarts(R.id.item_feedback));
        assertOpens(SettingActivity.class, clickStarts(R.id.item_setting));

        // Calling customer service first asks in a dialog and starts nothing; only the 拨打 button
        // starts the dialer with the number from resources.
        assertNull(clickStarts(R.id.call_customer));
        DialogButtons.click("拨打");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.server_number), dial.getDataString());
    }

    @Test
    public void headerFollowsLoginProfileAndLogout() {
        openMineTab();
        // Logged in after the tab is built, so the header changes only when the LOGIN_SUCCEED
        // event is posted and delivered by idling.
        TestServer.logIn("13400000601", true);
        EventBus.getDefault().post("LOGIN_SUCCEED");
        ShadowLooper.idleMainLooper();
        TextView name = activity.findViewById(R.id.name_text);
        assertEquals("李同学", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_btn).getVisibility());
        assertOpens(EditProfileActivity.class, clickStarts(R.id.edit_btn));
        assertOpens(EditProfileActivity.class, clickStarts(R.id.user_avatar));
        assertOpens(MyOrderActivity.class, clickStarts(R.id.item_my_order));

        com.zennotor.live.model.Student student = UserSession.getInstance().getStudent();
        // The edited name is saved to the session first, so the header can read it when
        // USER_PROFILE_CHANGED arrives.
        student.setName("王同学");
        UserSession.getInstance().saveStudent(student);
        EventBus.getDefault().post("USER_PROFILE_CHANGED");
        ShadowLooper.idleMainLooper();
        assertEquals("王同学", name.getText().toString());

        // Logout is enough here to turn the header back to its guest state after idling.
        UserSession.getInstance().logout(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("登录", name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_btn).getVisibility());
    }
}
