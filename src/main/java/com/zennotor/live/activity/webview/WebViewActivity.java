/*
 * Opens the shared web page screen with a title and an address passed as intent extras. Each
 * static starter builds an explicit intent to this activity, puts the "TITLE" and "WEB_URL" extras
 * on it and starts it from the given context. The page display itself comes from BaseWebActivity.
 */
package com.zennotor.live.activity.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.zennotor.live.widget.webview.BaseWebActivity;

@SuppressLint("WrongActivitySuperClass")
public class WebViewActivity extends BaseWebActivity {

    // Start WebView
    public static void startWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("WEB_URL", url);

        // No FLAG_ACTIVITY_NEW_TASK is set, so the context passed to these starters has to be one
        // that can start an activity without a new task, normally an Activity.
        context.startActivity(intent);
    }

    // Start FAQ
    public static void startFaq(Context context) {
        // Uses the same "TITLE" and "WEB_URL" extra keys as the other starters, so renaming a key
        // means renaming it in all four.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", "常见问题");
        intent.putExtra("WEB_URL", "http://web.example/app.html#!/");

        context.startActivity(intent);
    }

    // Start the course help page
    public static void startCourseHelp(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", "课程帮助");
        intent.putExtra("WEB_URL", "http://web.example/app.html#!/course-help");

        context.startActivity(intent);
    }

    /**
     * Works like startWebView and also adds the EXTRA_SHAREABLE boolean. Intents from the other
     * starters simply lack that extra.
     */
    public static void startShareableWebView(Context context, String url, String title, boolean shareable) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("WEB_URL", url);

        intent.putExtra("EXTRA_SHAREABLE", shareable);

        context.startActivity(intent);
    }

    /**
     * Known API base addresses.
     */
    public static final String[] API_HOSTS = new String[] {
            "http://app.develop.api.example",
            "http://app.test.api.example",
            "http://app.feature.api.example",
            "http://app.sim.api.example",
            "http://app.api.example:80"
    };
}
