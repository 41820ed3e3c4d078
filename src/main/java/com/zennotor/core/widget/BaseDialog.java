/*
 * Holds one Dialog built without a title bar and with a transparent window, so the supplied
 * content view decides the whole look. getLayout inflates the content. showBaseDialog can wrap it
 * in a rounded white card, installs it, applies the cancel rules and shows the same Dialog on each
 * call.
 */
package com.zennotor.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zennotor.core.util.DensityUtil;

/**
 * One plain dialog window that the app's dialog builders fill with their own views. The Dialog
 * exists from construction, so builders can hand it to their buttons before it is shown, and it
 * is reused by every show.
 */
public class BaseDialog {

    private final Context context;
    private final Dialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // requestWindowFeature must run before any content is set, which is why it happens at
        // construction.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // Without a transparent window background, the theme's frame would show around the
            // card's rounded corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Inflates a layout without a parent, ready to be put into a dialog.
     */
    public static View getLayout(Context context, int layoutId) {
        // With no parent, the root element's layout_width and layout_height are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Shows the view as the dialog's content. A positive corner radius (dp) gives a view without
     * a background of its own a white card with rounded corners; with 0 the view shows as it is.
     */
    public void showBaseDialog(View contentView, boolean cancelable, float cornerRadius) {
        // The card is added only when the view has no background, so a view with its own keeps it.
        // The radius is converted: 8dp at density 2 gives 16 px.
        if (cornerRadius > 0 && contentView.getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(DensityUtil.dp2px(context, cornerRadius));
            contentView.setBackgroundDrawable(card);
        }
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        // One flag drives both the back-key cancel and the touch-outside cancel.
        dialog.setCanceledOnTouchOutside(cancelable);
        // A finishing activity has no window left to show a dialog in.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
