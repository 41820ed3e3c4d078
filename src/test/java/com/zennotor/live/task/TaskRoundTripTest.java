/*
 * Runs the app's network tasks end to end against the in-process ApiServer that TestServer shares:
 * each task gets a Recorder as its listener, is executed, and the test blocks in Recorder.await
 * until the task completes or is cancelled. Registration needs the code the server issued for a
 * prior send, which the test reads back from the server's accounts. Activation stores a secret in
 * PushSettings that later requests are signed with, and an unreachable host reaches the listener
 * as an exception instead of a result.
 */
package com.zennotor.live.task;

import android.content.Context;

import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.TestServer;
import com.zennotor.live.cache.PushSettings;
import com.zennotor.live.sdk.pay.wechat.MD5Util;
import com.zennotor.live.task.app.active.ActiveTask;
import com.zennotor.live.task.common.captcha.send.SendVerifyCodeTask;
import com.zennotor.live.task.student.login.LoginTask;
import com.zennotor.live.task.student.register.LoginResult;
import com.zennotor.live.task.student.register.RegisterTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskRoundTripTest {

    private ApiServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestServer.get();
        context = RuntimeEnvironment.getApplication();
    }

    /** Collects what a task hands its listener. */
    static class Recorder<T> implements TaskListener<T> {
        /**
         * Written by the task's callbacks and read by the polling in await; done is set on
         * completion and on cancel, so await returns in both cases, with result and exception
         * still null after a cancel.
         */
        boolean started;
        boolean done;
        T result;
        Exception exception;

        @Override
        public void onTaskStart(TaskListener<T> task) {
            started = true;
        }

        @Override
        public void onTaskComplete(TaskListener<T> task, T result, Exception e) {
            // On failure the result is null and the exception is set, as the unreachable-server
            // test checks.
            this.result = result;
            this.exception = e;
            done = true;
        }

        @Override
        public void onCancel() {
            done = true;
        }

        Recorder<T> await() {
            TestServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            return this;
        }
    }

    @Test
    public void registeredStudentLogsInWithTheSameUid() {
        // Each test uses its own phone number, since the server and its accounts are shared across
        // tests.
        String phone = "13900000201";
        Recorder<HttpResult> sent = new Recorder<>();
        new SendVerifyCodeTask(context, sent, phone, SendVerifyCodeTask.TYPE_REGISTER).execute();
        assertTrue(sent.await().started);
        assertTrue(sent.result.isSuccess());

        Recorder<LoginResult> registered = new Recorder<>();
        // The code is the one the server issued for this phone's register request; the password
        // goes as its MD5 hash.
        new RegisterTask(context, registered, phone, MD5Util.getMD5("secret1"), server.accounts.lastCode(phone)).execute();
        assertTrue(registered.await().result.isSuccess());

        Recorder<LoginResult> loggedIn = new Recorder<>();
        new LoginTask(context, loggedIn, phone, MD5Util.getMD5("secret1")).execute();
        assertTrue(loggedIn.await().result.isSuccess());
        assertEquals(registered.result.data.uid, loggedIn.result.data.uid);
        assertNotNull(loggedIn.result.data.session_id);
    }

    @Test
    public void wrongCodeAndWrongPasswordAreRefused() {
        String phone = "13900000202";
        new SendVerifyCodeTask(context, new Recorder<HttpResult>(), phone, SendVerifyCodeTask.TYPE_REGISTER).execute();
        Recorder<LoginResult> registered = new Recorder<>();
        // A code other than the one sent; the server refuses it with its wrong-code message.
        new RegisterTask(context, registered, phone, MD5Util.getMD5("secret1"), "000000x").execute();
        assertFalse(registered.await().result.isSuccess());
        assertEquals("验证码错误", registered.result.getMessage());

        Recorder<LoginResult> loggedIn = new Recorder<>();
        new LoginTask(context, loggedIn, phone, MD5Util.getMD5("other")).execute();
        assertFalse(loggedIn.await().result.isSuccess());
        // A refused login carries no data, so no uid or session.
        assertNull(loggedIn.result.data);
    }

    @Test
    public void activationSignsLaterRequestsWithTheNewSecret() {
        new ActiveTask(context).execute();
        // ActiveTask has no listener, so the test waits for its side effect instead: a non-empty
        // secret id in PushSettings.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PushSettings.getInstance().getSecreteId() != null
                        && !PushSettings.getInstance().getSecreteId().isEmpty();
            }
        });
        Recorder<LoginResult> loggedIn = new Recorder<>();
        new LoginTask(context, loggedIn, "13900000203", MD5Util.getMD5("x")).execute();
        // Signed with the new secret: the server checks the token and answers the login itself.
        assertEquals("手机号或密码错误", loggedIn.await().result.getMessage());
    }

    @Test
    public void unreachableServerReachesTheListenerAsAnException() {
        // Points hq.host at port 1 on the loopback address, where the login's connection is
        // expected to fail.
        System.setProperty("hq.host", "http://127.0.0.1:1");
        Recorder<LoginResult> loggedIn = new Recorder<>();
        new LoginTask(context, loggedIn, "13900000204", MD5Util.getMD5("x")).execute();
        assertNull(loggedIn.await().result);
        assertNotNull(loggedIn.exception);
    }
}
