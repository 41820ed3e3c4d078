package com.zennotor.live.activity.logincomponent;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.editprofile.necessary.CompleteProfileActivity;
import com.zennotor.live.cache.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void awaitLoggedIn(final boolean loggedIn) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserSession.getInstance().isLoggedIn() == loggedIn
                        && (UserSession.getInstance().getStudent() != null) == loggedIn;
            }
        });
    }

    static void awaitToast(final String text) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void registerWithTheIssuedCodeThenLogOutAndLogInAgain() {
        final String phone = "13300000001";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_num_et, phone);
        click(register, R.id.get_verify_code_btn);
        awaitToast("验证码已发送到你" + phone + "的手机上，请查看短信");
        assertFalse(register.findViewById(R.id.get_verify_code_btn).isEnabled());
        type(register, R.id.verify_code_edit_text, server.accounts.lastCode(phone));
        type(register, R.id.password_edit, "abc123");
        click(register, R.id.register_btn);
        awaitLoggedIn(true);
        assertTrue(register.isFinishing());
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(CompleteProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, UserSession.getInstance().getStudent().getPhoneNumber());
        String uid = UserSession.getInstance().getUid();
        final String session = UserSession.getInstance().getSessionId();

        UserSession.getInstance().logout(register);
        UserSession.getInstance().reload();
        assertFalse(UserSession.getInstance().isLoggedIn());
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
        assertEquals(uid, UserSession.getInstance().getUid());
        assertTrue(login.isFinishing());
    }
}
