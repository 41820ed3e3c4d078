/*
 * Sets up the application process: it enables multidex and, outside the guard's process, starts
 * the SDKs, the HTTP layer, the user session and push authorization. It also registers a lifecycle
 * listener that tracks live activities in a shared static set. The HTTP helper it installs signs
 * request headers. When a response has state 40002 and the user is logged in, the helper logs out
 * and calls restartToSplash, which finishes every tracked activity and then opens SplashActivity.
 * getInstance only works after onCreate has set the static weak reference.
 */
package com.zennotor.live;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.guard.startup.StartupGuard;
import com.zennotor.core.util.AppInitializer;
import com.zennotor.core.util.Logger;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HQHttpRequestHelper;
import com.zennotor.core.net.HttpResult;
import com.zennotor.live.activity.splash.SplashActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.http.RequestSigner;
import com.zennotor.live.sdk.bugly.BuglyUtil;
import com.zennotor.live.sdk.location.LocationManager;
import com.zennotor.live.sdk.qiyu.Qiyu;
import com.zennotor.live.sdk.share.ShareSdkUtil;
import com.zennotor.live.util.push.pushconfiguration.PushAuthorizer;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class HQApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getInstance must not be called before then.
     */
    private static WeakReference<HQApplication> instance;
    /**
     * Static and shared, filled and emptied only by ActivityLifecycleListener; insertion order
     * means finishAllActivities finishes the oldest activity first, and re-adding an activity has
     * no effect.
     */
    private static Set<Activity> activities = new LinkedHashSet<>();
    /**
     * Stays null in the guard's process, where onCreate never creates it.
     */
    private PushAuthorizer pushAuthorizer;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the guard check, so getInstance works in every process.
        instance = new WeakReference<>(this);
        // Skip app initialization when running in the guard's own process
        if(!StartupGuard.isGuardedProcess(this)) {
            StartupGuard.install(this);
            AppInitializer.getInstance().init(this);
            ShareSdkUtil.initShareSDK();
            BuglyUtil.initBugly(this);
            // getInstance() returns this here, because the reference was assigned just above.
            LocationManager.getInstance().initClient(getInstance());
            Qiyu.getInstance().init(this);
            this.initHttpRequest();
            UserSession.getInstance().reload();
            this.pushAuthorizer = new PushAuthorizer();
            this.pushAuthorizer.start(this);
            this.pushAuthorizer.requestAuthorization();
            // Activities created before this call, or any in the guard's process, never enter the
            // set, so finishAllActivities cannot reach them.
            this.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        }

    }

    public void restartToSplash() {
        // Finishing comes first, so the loop sees only the activities that were open before the
        // restart.
        finishAllActivities();
        String packageName = this.getPackageName();
        String clsName = SplashActivity.class.getName();
        Intent i = new Intent();
        i.setComponent(new ComponentName(packageName, clsName));
        // Needed because an Application context has no task of its own.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(i);
    }

    public PushAuthorizer getPushAuthorizer() {
        return this.pushAuthorizer;
    }

    /**
     * finish() only schedules destruction, and onActivityDestroyed removes each entry later, so
     * the set is not modified while this loop iterates on the main thread.
     */
    public static void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }

    }

    /**
     * Returns null if the weak reference has been cleared.
     */
    public static HQApplication getInstance() {
        return instance.get();
    }

    private void initHttpRequest() {
        // Replaces any helper already stored in this static field of HQHttpRequest.
        HQHttpRequest.hqHttpRequestHelper = new HQHttpRequestHelper() {
            @Override
            public void setHeader(Map<String, String> header, String url) {
                // Every request gets the signer's common parameters for its URL written into the
                // header map.
                RequestSigner.getInstance().addCommonParams(header, url);
            }

            @Override
            public boolean isInterceptionCode(HttpResult httpResult, Context context) {
                // Only state 40002 yields true; every other state returns false with no side
                // effect.
                boolean isIntercept = false;
                // 40002: the request needs a valid login
                if(httpResult.getState() == 40002) {
                    this.handleExpiredLogin(context);
                    isIntercept = true;
                }

                return isIntercept;
            }

            public void handleExpiredLogin(Context context) {
                // A logged-in user is logged out and sent back to the splash screen; a user who is
                // not logged in only gets a log line and stays put.
                if(this.isLoggedIn()) {
                    Logger.info("HQHttpRequest", "存在登录过期的网络请求");
                    this.logoutAndRestart(context);
                } else {
                    Logger.info("HQHttpRequest", "存在没有登录但需要登录的网络请求");
                }

            }

            public boolean isLoggedIn() {
                return UserSession.getInstance().isLoggedIn();
            }

            public void logoutAndRestart(Context context) {
                // Logout runs before the restart, so the new splash screen starts with a
                // logged-out session.
                UserSession.getInstance().logout(context);
                HQApplication.getInstance().restartToSplash();
            }

            @Override
            public String getHost(Context context) {
                // A setting: tests and the start command point it at the replacement server.
                return System.getProperty("hq.host", "http://api.example");
            }

            @Override
            public int getTimeOut() {
                return 13000;
            }
        };
    }

    /**
     * A static nested class, so it keeps no reference to the application instance; only
     * onActivityCreated and onActivityDestroyed change the shared set.
     */
    static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            HQApplication.activities.add(activity);
            Logger.debug(activity.getClass().getSimpleName(), "ActivityLifecycleCallbacks:onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Logger.debug(activity.getClass().getSimpleName(), "ActivityLifecycleCallbacks:onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.debug(activity.getClass().getSimpleName(), "ActivityLifecycleCallbacks:onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Location updates are stopped for whichever activity pauses.
            LocationManager.getInstance().stopLocate(activity);
            Logger.debug(activity.getClass().getSimpleName(), "ActivityLifecycleCallbacks:onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Logger.debug(activity.getClass().getSimpleName(), "ActivityLifecycleCallbacks:onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Logger.debug(activity.getClass().getSimpleName(), "ActivityLifecycleCallbacks:onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing the entry stops the set from keeping destroyed activities alive and stops
            // finishAllActivities from finishing them again.
            HQApplication.activities.remove(activity);
            Logger.debug(activity.getClass().getSimpleName(), "ActivityLifecycleCallbacks:onActivityDestroyed");
        }
    }
}
