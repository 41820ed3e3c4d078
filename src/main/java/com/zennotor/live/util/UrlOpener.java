/*
 * Opens a link through an ACTION_VIEW intent and answers an empty link or a missing handler with a
 * toast instead of an exception.
 */
package com.zennotor.live.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zennotor.core.util.ToastUtils;

public final class UrlOpener {

    private UrlOpener() {
    }

    /**
     * Opens the address in the browser. Without an address, or without a browser, a toast says so.
     */
    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(context, "链接地址无效");
            return;
        }
        // The link is trimmed before parsing, so pasted text with leading or trailing spaces still
        // opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "没有找到可以打开链接的浏览器");
        }
    }
}
