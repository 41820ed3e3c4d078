/*
 * Static helpers for Tencent Bugly crash reporting. initBugly builds a reporting strategy, starts
 * the reporter and attaches user data. pushCustomException posts a handled error under a scene
 * tag.
 */
package com.zennotor.live.sdk.bugly;

import android.content.Context;

import com.zennotor.live.R;
import com.tencent.bugly.crashreport.CrashReport;

public final class BuglyUtil {

    private BuglyUtil(){

    }

    public static void initBugly(Context context){
        CrashReport.UserStrategy buglyStrategy = new CrashReport.UserStrategy(context);

        //----------设置自定义的渠道ID----------
        buglyStrategy.setAppChannel("hqyxOnline");
        buglyStrategy.setAppVersion("1.0.0");
        buglyStrategy.setAppPackageName("com.zennotor.live");

        /*** 在调用CrashReport.initCrashReport接口后上报策略即会生效 ***/
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, buglyStrategy);

        // These calls come after initCrashReport. They attach an empty user id, a non-development
        // device flag and two key-value entries, the second read from the git_last_commit string
        // resource.
        CrashReport.setUserId("");
        CrashReport.setIsDevelopmentDevice(context, false);
        CrashReport.putUserData(context,"environment","host: h5_host:");
        CrashReport.putUserData(context,"git",context.getString(R.string.git_last_commit));

    }

    /**
     * A null context makes this do nothing; otherwise the scene tag is set before a Throwable
     * built from message is posted as a caught exception.
     */
    public static void pushCustomException(Context context,int tag,String message){
        if(context!=null) {
            CrashReport.setUserSceneTag(context, tag);
            CrashReport.postCatchedException(new Throwable(message));
        }
    }
}
