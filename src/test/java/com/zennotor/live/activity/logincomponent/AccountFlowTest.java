/*
 * Robolectric tests that drive registration, login, the forgotten-password and changed-password
 * pages, and the login guard through real activity views against the local test server. The static
 * helpers set text directly, click and then idle the main looper, and poll with TestServer.await
 * until the UserSession singleton or the latest toast reaches the expected state. The tests use
 * the server's own records (issued SMS codes, live sessions) instead of real SMS. Some tests point
 * the system property hq.host at a closed loopback port to force the no-answer path. Each test
 * uses its own phone number.
 */
package com.zennotor.live.activity.logincomponent;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.editprofile.necessary.CompleteProfileActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.model.Student;
import com.zennotor.live.widget.edittext.HQEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * Test-server handle, read for the codes it issued and the sessions it holds.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * Sets the text without key events; the cast lets it work for any EditText-based field.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks and runs the main looper, which lets ButterKnife take the next click. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Passes only when the login flag and the cached student agree with the wanted state, so a
     * session whose flag is set but whose student is not yet stored does not count as logged in.
     */
    static void awaitLoggedIn(final boolean loggedIn) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserSession.getInstance().isLoggedIn() == loggedIn
                        && (UserSession.getInstance().getStudent() != null) == loggedIn;
            }
        });
    }

    /**
     * Only the latest toast is compared, so a matching toast that a later one replaced does not
     * count; before any toast the latest text is null and the check stays false.
     */
    static void awaitToast(final String text) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * EventBus subscriber that keeps the last String event posted while it is registered.
     */
    public static class Events {
        String last;

        @Subscribe
        public void onEvent(String event) {
            last = event;
        }
    }

    /**
     * Full round trip: request a code, watch the countdown, register, log out, then log in with
     * the same password and reach the same account.
     */
    @Test
    public void registerWithTheIssuedCodeThenLogOutAndLogInAgain() {
        final String phone = "13300000001";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_num_et, phone);
        click(register, R.id.get_verify_code_btn);
        awaitToast("验证码已发送到你" + phone + "的手机上，请查看短信");
        TextView codeButton = register.findViewById(R.id.get_verify_code_btn);
        // a second a step: 60 down to 1, then the button is back
        Set<String> countdown = new LinkedHashSet<>();
        // Steps the main looper one second at a time while the button stays disabled, recording
        // each label. The set keeps first-seen order and drops repeats, so 60 distinct labels run
        // from 60 down to 1. The cap of 70 ends the loop if the button never comes back.
        for (int second = 0; second < 70 && !codeButton.isEnabled(); second++) {
            countdown.add(codeButton.getText().toString());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(60, countdown.size());
        assertEquals("60秒后重发", countdown.iterator().next());
        assertTrue(countdown.contains("1秒后重发"));
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());
        // The code is taken from the server's record for this phone, not from an SMS.
        type(register, R.id.verify_code_edit_text, server.accounts.lastCode(phone));
        type(register, R.id.password_edit, "abc123");
        click(register, R.id.register_btn);
        awaitLoggedIn(true);
        assertTrue(register.isFinishing());
        // A successful registration finishes the page and opens the profile-completion page next.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(CompleteProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, UserSession.getInstance().getStudent().getPhoneNumber());
        // Uid and session id are kept before logout: the session is checked on the server later,
        // and the uid is compared after the second login.
        String uid = UserSession.getInstance().getUid();
        final String session = UserSession.getInstance().getSessionId();

        // The subscriber is registered only around the logout call, so it records only events that
        // logout posts before it returns.
        Events events = new Events();
        EventBus.getDefault().register(events);
        UserSession.getInstance().logout(register);
        EventBus.getDefault().unregister(events);
        assertEquals("LOGOUT_SUCCEED", events.last);
        // The logged-out state is checked after the session is read again, not only in memory.
        UserSession.getInstance().reload();
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The server drops the session asynchronously, so this is polled rather than asserted
        // once.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.accounts.hasSession(session);
            }
        });

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_activity_phone, phone);
        type(login, R.id.login_activity_password, "abc123");
        click(login, R.id.login_activity_login);
        awaitLoggedIn(true);
        // The same uid shows that login reached the account that registration created.
        assertEquals(uid, UserSession.getInstance().getUid());
        assertTrue(login.isFinishing());
    }

    /**
     * The first element of TestServer.signUp's result is the new account's uid (compared with
     * getUid below).
     */
    private String signUp(String phone, String password) {
        return TestServer.signUp(phone, password, true)[0];
    }

    @Test
    public void loginRefusesAnEmptyOrMalformedPhoneAndAWrongPassword() {
        signUp("13300000002", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_activity_password, "abc123");
        // With no phone the button is disabled, but performClick still runs the listener, so the
        // handler's own phone check shows its toast.
        assertFalse(login.findViewById(R.id.login_activity_login).isEnabled());
        click(login, R.id.login_activity_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion cannot pass on the toast already shown.
        ShadowToast.reset();
        // Ten digits starting with 2: wrong both in length and in its first digit.
        type(login, R.id.login_activity_phone, "2330000000");
        click(login, R.id.login_activity_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_activity_phone, "13300000002");
        type(login, R.id.login_activity_password, "abc124");
        click(login, R.id.login_activity_login);
        // A wrong password needs a server answer, so the toast is awaited, and the page stays
        // open.
        awaitToast("手机号或密码错误");
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
        // no answer at all: the generic text
        System.setProperty("hq.host", "http://127.0.0.1:1");
        click(login, R.id.login_activity_login);
        awaitToast(login.getString(R.string.network_error_tips));
    }

    @Test
    public void guardSendsALoggedOutUserToLoginAndRunsTheActionAfterIt() {
        String uid = signUp("13300000003", "abc123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ran = {false};
        // A one-element array lets the lambda record that it ran.
        Runnable action = () -> ran[0] = true;
        LoginGuard.runOrLogin(host, action);
        assertFalse(ran[0]);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The login page is built from the guard's own intent, so it gets whatever the guard put
        // in it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.login_activity_phone, "13300000003");
        type(login, R.id.login_activity_password, "abc123");
        click(login, R.id.login_activity_login);
        TestServer.await(() -> ran[0]);
        assertEquals(uid, UserSession.getInstance().getUid());
        assertTrue(login.isFinishing());
        // After a guarded login the page only finishes and starts no other activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A tap (down and up) at x of the field's own width, as the window takes it. */
    private static void tap(HQEditText field, int x) {
        int[] at = new int[2];
        field.getLocationInWindow(at);
        View window = field.getRootView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Window coordinates are the field's window offset plus x, at half the field's height,
            // so routing the events through the root view hits the field like a real finger.
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + field.getHeight() / 2, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void onlyATapOnTheClearIconOfAFieldClearsIt() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        HQEditText password = (HQEditText) register.findViewById(R.id.password_edit);
        password.requestFocus();
        password.setText("abc123");
        ShadowLooper.idleMainLooper();
        // Left edge of the right-hand compound drawable (index 2), in the field's own coordinates.
        // For example, width 300, icon 40, right padding 10 and drawable padding 8 give 242, so
        // taps land at 232 (text kept) and 252 (text cleared).
        int icon = password.getWidth() - password.getCompoundDrawables()[2].getBounds().width()
                - password.getPaddingRight() - password.getCompoundDrawablePadding();
        tap(password, icon - 10);
        assertEquals("abc123", password.getText().toString());
        tap(password, icon + 10);
        assertEquals("", password.getText().toString());
    }

    @Test
    public void registerChecksPhoneCodeAndPasswordInTurn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_num_et, "1330000");
        click(register, R.id.get_verify_code_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.phone_num_et, "13300000004");
        type(register, R.id.verify_code_edit_text, "123");
        type(register, R.id.password_edit, "abc123");
        click(register, R.id.register_btn);
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.verify_code_edit_text, "1234");
        type(register, R.id.password_edit, "abc12");
        click(register, R.id.register_btn);
        assertEquals("请输入6-16位数字/字母/符号", ShadowToast.getTextOfLatestToast());
        // No code was sent to this phone: the server's refusal is shown.
        type(register, R.id.password_edit, "abc123");
        click(register, R.id.register_btn);
        awaitToast("验证码错误");
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsSetWithTheSmsCodeThenLogsIn() {
        String uid = signUp("13300000005", "old123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_activity_forget_password);
        // The forget-password page is opened by the login page's link, and its intent is reused
        // here.
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        type(forget, R.id.phone_num_edit_text, "13300000005");
        click(forget, R.id.get_verify_code_btn);
        awaitToast("验证码已发送到你13300000005的手机上，请查看短信");
        type(forget, R.id.verify_code_edit_text, server.accounts.lastCode("13300000005"));
        type(forget, R.id.pwd_edit_text, "new456");
        click(forget, R.id.submit_btn);
        awaitLoggedIn(true);
        assertEquals(uid, UserSession.getInstance().getUid());
        assertTrue(forget.isFinishing());
        // A successful reset logs in and also closes the login page it was opened from.
        assertTrue(login.isFinishing());
    }

    @Test
    public void changedPasswordNeedsTheSmsCodeAndClosesThePage() {
        // Starts logged in; the reset page fills the phone field from the session.
        TestServer.logIn("13300000006", true);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        assertEquals("13300000006", ((TextView) reset.findViewById(R.id.phone_num_edit_text)).getText().toString());
        click(reset, R.id.get_verify_code_btn);
        awaitToast("验证码已发送到你13300000006的手机上，请查看短信");
        type(reset, R.id.verify_code_edit_text, server.accounts.lastCode("13300000006"));
        type(reset, R.id.pwd_edit_text, "new789");
        click(reset, R.id.submit_btn);
        awaitToast("密码修改成功");
        assertTrue(reset.isFinishing());

        // Holds the Student on success or the error text on failure; instanceof below tells them
        // apart, and null means no answer yet.
        final Object[] loggedIn = {null};
        AccountActions.INSTANCE.login(reset, "13300000006", "new789", new ResultCallback<Student>() {
            @Override
            public void onSuccess(Student result) {
                loggedIn[0] = result;
            }

            @Override
            public void onError(String errorMessage) {
                loggedIn[0] = errorMessage;
            }
        });
        TestServer.await(() -> loggedIn[0] != null);
        assertTrue(loggedIn[0] instanceof Student);
    }
}
