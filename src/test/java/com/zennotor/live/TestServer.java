/*
 * Holds one ApiServer per sandbox in a static field and starts it on first use. get also sets
 * hq.host on every call, so calling it again points the app back at the server after a test has
 * aimed it elsewhere. The account helpers sign up and log in through that server. All the waits
 * rest on await, which idles the main looper, checks a condition and sleeps briefly so network
 * threads can finish.
 */
package com.zennotor.live;

import com.google.gson.JsonObject;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.sdk.pay.wechat.MD5Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.ApiServer;

/**
 * Starts the replacement server once per test sandbox, points the app at it, and runs the main
 * looper while answers come back from the network threads.
 */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer get() {
        if (server == null) {
            try {
                // Port 0 lets the system choose a free port; the accounts and courses on this one
                // server are shared by every test in the sandbox.
                server = ApiServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("hq.host", server.getHost());
        return server;
    }

    /**
     * A student account on the server, with its session (uid, session id); a complete profile has
     * a name and a full address.
     */
    public static String[] signUp(String phone, String password, boolean completeProfile) {
        JsonObject profile = new JsonObject();
        if (completeProfile) {
            profile.addProperty("name", "李同学");
            profile.addProperty("province", "北京市");
            profile.addProperty("city", "北京市");
            profile.addProperty("district", "海淀区");
        }
        // The server is given the MD5 of the password, not the plain text.
        return get().accounts.signUp(phone, MD5Util.getMD5(password), profile);
    }

    /**
     * A student signed up (password "123456"), saved in the app's session and profile fetched as a
     * login does.
     */
    public static String logIn(String phone, boolean completeProfile) {
        String[] session = signUp(phone, "123456", completeProfile);
        UserSession.getInstance().saveLoginCache(session[0], session[1]);
        // The profile fetch answers later, so the wait below idles the looper until it has set the
        // student.
        UserSession.getInstance().fetchStudentInfo(RuntimeEnvironment.getApplication(), null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserSession.getInstance().getStudent() != null;
            }
        });
        return session[0];
    }

    /** Waits until the app's requests under way have ended and hands their answers over. */
    public static void awaitRequests() {
        // The app's request executor, read by reflection; an active count of zero means none is
        // running, but requests still queued are not counted.
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(HQHttpRequest.class, "EXECUTOR");
        await(() -> requests.getActiveCount() == 0);
        // A last idle hands over answers posted after the final check.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                // The deadline is checked only after the condition, so a condition that holds
                // returns even if its check ran late.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
