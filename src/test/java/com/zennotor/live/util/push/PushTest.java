/*
 * Tests the push path from login to a tapped notification. Logging in binds the device token,
 * which the shared ApiServer records per phone; awaitToken waits for that and checks it against
 * the token kept in preferences. Payloads built by message go through PushManager.deliver, and the
 * notifications the app posts are read back from the NotificationManager's shadow; tapping one
 * fires its PendingIntent, which opens MainActivity, which in turn starts the target page. Other
 * tests cover starting push only for a logged-in user, the messages that are dropped, and the
 * actual_page_name and actual_id parameters that rewrite the target.
 */
package com.zennotor.live.util.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.zennotor.live.HQApplication;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.activity.logincomponent.LoginActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.cache.PushSettings;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.service.PushService;
import com.zennotor.live.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ApiServer server;
    private Application app;
    /**
     * Kept so tearDown can destroy the MainActivity a test builds; null in tests that build none.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (main != null) {
            // Unregisters the fragments from the shared EventBus.
            main.pause().stop().destroy();
        }
    }

    /** A course message as the app's server pushes it; parameters are name/value pairs. */
    private static String message(String uid, String title, String type, String page, String... params) {
        StringBuilder list = new StringBuilder();
        // Parameters are read in name/value pairs: for example "id", "101" becomes
        // {"name":"id","value":"101"}, and every pair after the first is preceded by a comma.
        for (int i = 0; i < params.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"name\":\"").append(params[i])
                    .append("\",\"value\":\"").append(params[i + 1]).append("\"}");
        }
        // The subtitle is always the same text, which the first test checks as the notification's
        // body.
        return "{\"uid\":\"" + uid + "\",\"push_title\":\"" + title + "\",\"push_sub_title\":\"今晚19:00开课\","
                + "\"push_type\":\"" + type + "\",\"push_extra\":{\"page_name\":\"" + page
                + "\",\"parameters\":[" + list + "]}}";
    }

    private List<Notification> deliver(String payload) {
        assertTrue(PushManager.deliver(app, payload.getBytes(StandardCharsets.UTF_8)));
        ShadowLooper.idleMainLooper();
        // The shadow lists every notification the manager holds after this delivery, not only one
        // just posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void awaitToken(final String phone) {
        // Polls until the server has recorded a push id for this phone, then requires it to be the
        // token stored on the device.
        TestServer.await(() -> server.accounts.pushId(phone) != null);
        assertEquals(PreferenceUtil.getString("KEY_DEVICE_TOKEN"), server.accounts.pushId(phone));
    }

    @Test
    public void loginBindsTheTokenAndATappedCourseMessageOpensThatCourse() throws Exception {
        // signUp gives the new account's uid first.
        String uid = TestServer.signUp("13000000001", "abc123", true)[0];
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_activity_phone)).setText("13000000001");
        ((TextView) login.findViewById(R.id.login_activity_password)).setText("abc123");
        login.findViewById(R.id.login_activity_login).performClick();
        awaitToken("13000000001");
        // Logging in also started PushService.
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A course message for this user with id 101 must give exactly one notification.
        List<Notification> shown = deliver(message(uid, "开课提醒", "go_to_nextpage", "student_course_detail", "id", "101"));
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("开课提醒", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今晚19:00开课", notification.extras.getString(Notification.EXTRA_TEXT));

        notification.contentIntent.send(); // the tap
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // MainActivity, built with the tapped intent, starts the course page itself during setup
        // and passes the id on.
        main = Robolectric.buildActivity(MainActivity.class, tapped).setup();
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CourseHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("101", page.getStringExtra("id"));
    }

    @Test
    public void appStartStartsPushOnlyForALoggedInStudent() {
        HQApplication.getInstance().onCreate(); // a start with no one logged in
        ShadowLooper.idleMainLooper();
        // An empty device token shows push was not started while no one was logged in.
        assertEquals("", PreferenceUtil.getString("KEY_DEVICE_TOKEN"));

        TestServer.logIn("13000000002", true);
        HQApplication.getInstance().onCreate(); // the next start, logged in
        awaitToken("13000000002");
    }

    @Test
    public void messagesForAnotherUserWithTheSwitchOffOrIncompleteAreDropped() {
        String uid = TestServer.logIn("13000000003", true);
        // Asks for push authorization directly, so the token is bound without going through the
        // login screen.
        HQApplication.getInstance().getPushAuthorizer().requestAuthorization();
        awaitToken("13000000003");

        // Each of these is dropped: another user's uid, an empty title, an empty push type, an
        // empty page, a type other than go_to_nextpage, and a body that is not JSON.
        assertEquals(0, deliver(message("99999", "开课提醒", "go_to_nextpage", "student_course_detail")).size());
        assertEquals(0, deliver(message(uid, "", "go_to_nextpage", "student_course_detail")).size());
        assertEquals(0, deliver(message(uid, "开课提醒", "", "student_course_detail")).size());
        assertEquals(0, deliver(message(uid, "开课提醒", "go_to_nextpage", "")).size());
        assertEquals(0, deliver(message(uid, "开课提醒", "open_url", "student_course_detail")).size());
        assertEquals(0, deliver("{not json").size());
        PushSettings.getInstance().setReceivePushMessage(false);
        // With the receive switch off even a complete message is dropped; switched back on, the
        // same message shows.
        assertEquals(0, deliver(message(uid, "开课提醒", "go_to_nextpage", "student_course_detail")).size());
        PushSettings.getInstance().setReceivePushMessage(true);
        assertEquals(1, deliver(message(uid, "开课提醒", "go_to_nextpage", "student_course_detail")).size());

        UserSession.getInstance().logout(app);
        assertEquals(1, deliver(message(uid, "开课提醒", "go_to_nextpage", "student_course_detail")).size());
    }

    @Test
    public void actualPageAndIdParametersRewriteTheTarget() {
        String uid = TestServer.logIn("13000000004", true);
        HQApplication.getInstance().getPushAuthorizer().requestAuthorization();
        awaitToken("13000000004");
        // The message names lesson_detail with id 10101, but actual_page_name and actual_id
        // override both.
        Notification notification = deliver(message(uid, "开课提醒", "go_to_nextpage", "lesson_detail",
                "id", "10101", "actual_page_name", "student_course_detail", "actual_id", "101")).get(0);
        Intent saved = shadowOf(notification.contentIntent).getSavedIntent();
        assertNotNull(saved);
        // The PendingIntent's saved intent carries the actual page as a hint and the actual id,
        // 101 rather than 10101.
        assertEquals("student_course_detail", saved.getStringExtra("EXTRA_PUSH_TARGET_PAGE_HINT"));
        assertEquals("101", saved.getStringExtra("id"));
    }
}
