/*
 * Sends the user to a QQ group. With a group key it first tries QQ's join page; when that page
 * cannot open, it falls back to copying the group number and telling the user by toast. Every path
 * ends in exactly one toast or one started activity.
 */
package com.zennotor.live.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zennotor.core.util.ToastUtils;

public final class QqGroupUtil {

    /**
     * QQ's "join group" address; the group's key follows "k=".
     */
    private static final String JOIN_GROUP_URI = "mqqopensdkapi://bizAgent/qm/qr?url="
            + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    private QqGroupUtil() {
    }

    /**
     * Opens QQ's page for joining the group with the group's key (groupCode). Where QQ is not
     * installed, or the group has no key, the group number is copied to the clipboard so it can be
     * searched in QQ, and a toast says so.
     */
    public static void joinQqGroup(Context context, String groupNumber, String groupCode) {
        if (TextUtils.isEmpty(groupNumber) && TextUtils.isEmpty(groupCode)) {
            ToastUtils.show(context, "暂无QQ群信息");
            return;
        }
        Intent intent = null;
        if (!TextUtils.isEmpty(groupCode)) {
            // The key is percent-encoded and appended after the already encoded "k=", so it lands
            // as the last parameter of the embedded address.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(JOIN_GROUP_URI + Uri.encode(groupCode)));
        }
        // Only QQ answers this address.
        if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // No QQ: fall back to the group number below.
            }
        }
        if (TextUtils.isEmpty(groupNumber)) {
            ToastUtils.show(context, "未安装手机QQ或版本不支持");
            return;
        }
        // Reached when there is no key, when nothing handles the address, or when starting it
        // failed.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("QQ群号", groupNumber));
        ToastUtils.show(context, "未安装手机QQ，群号" + groupNumber + "已复制到剪切板");
    }
}
