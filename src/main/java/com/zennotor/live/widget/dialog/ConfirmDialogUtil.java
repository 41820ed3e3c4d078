/*
 * Builds confirm dialogs on ConfirmDialog. showDialServe reads the number from resources on each
 * call, so changing R.string.server_number changes both the shown text and the dialed number.
 */
package com.zennotor.live.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zennotor.live.R;

/**
 * Ready-made confirm dialogs.
 */
public final class ConfirmDialogUtil {

    private ConfirmDialogUtil() {
    }

    /**
     * Shows the customer service number; "拨打" opens the dialer with it, so no call permission is
     * needed.
     */
    public static void showDialServe(final Context context) {
        final String number = context.getString(R.string.server_number);
        new ConfirmDialog(context).showCancelAndConfirm(null, "电话: " + number, "取消", "拨打", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only fills the dialer with the "tel:" number; the user still
                        // has to press call there.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                    }
                });
    }
}
