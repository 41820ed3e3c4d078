/*
 * Opens the online consult web page in WebViewActivity and passes where the user came from as an
 * encoded source query parameter. The class is an eagerly created singleton with an empty init.
 * The working entry point, startConsult, is static, so it needs no instance.
 */
package com.zennotor.live.sdk.qiyu;

import android.content.Context;
import android.net.Uri;

import com.zennotor.live.activity.webview.WebViewActivity;

/**
 * 在线咨询 (online customer service). There is no chat client in the app: the consult page is a
 * web page, opened in the app's own WebViewActivity, and the place the user comes from travels
 * as its "source" parameter.
 */
public final class Qiyu {

    /**
     * The consult page, on the same web host as the FAQ page.
     */
    private static final String CONSULT_URL = "http://web.example/app.html#!/consult";
    private static final String TITLE = "在线咨询";

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final Qiyu INSTANCE = new Qiyu();

    private Qiyu() {
    }

    public static Qiyu getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from the application. A web page needs no client to be set up, so there is
     * nothing to do here.
     */
    public void init(Context context) {
    }

    /**
     * Opens the consult page.
     *
     * @param context the activity to open it from; null (a fragment already detached) opens nothing
     * @param source  where the user asks from, e.g. "课程详情", "我的"
     */
    public static void startConsult(Context context, String source) {
        if (context == null) {
            return;
        }
        WebViewActivity.startWebView(context, consultUrl(source), TITLE);
    }

    private static String consultUrl(String source) {
        // Uri.encode percent-encodes the source, so Chinese text or reserved characters cannot
        // break the query. A null source gives the bare page with no parameter.
        return source == null ? CONSULT_URL : CONSULT_URL + "?source=" + Uri.encode(source);
    }
}
