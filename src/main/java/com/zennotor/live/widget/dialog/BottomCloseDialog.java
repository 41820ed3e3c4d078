/*
 * Shows a content view, or an image resource wrapped in a new ImageView, inside a layout with a
 * close area, through a BaseDialog with no corner radius. Clicking the close area dismisses the
 * dialog and then passes the click on to the caller's listener.
 */
package com.zennotor.live.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennotor.core.widget.BaseDialog;
import com.zennotor.core.widget.ViewClickListener;
import com.zennotor.live.R;

public class BottomCloseDialog {

    private BaseDialog baseDialog;
    private Context context;

    public BottomCloseDialog(Context context) {
        this.context = context;
        baseDialog = new BaseDialog(context);
    }

    public void showImage(int imageId, boolean cancelable, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageId);
        show(imageView, cancelable, listener);
    }

    public void show(View dialogContentView, boolean cancelable, View.OnClickListener listener) {
        View viewRoot = BaseDialog.getLayout(context, R.layout.dialog_bottom_close);
        // Set Content
        initContent(viewRoot, dialogContentView);
        //Set listener
        setListener(baseDialog.getDialog(), viewRoot, listener);

        // A radius of 0 gives square corners.
        baseDialog.showBaseDialog(viewRoot, cancelable, 0);
    }

    private void initContent(View view, View dialogContentView) {
        if (dialogContentView != null) {
            FrameLayout contentContainer = view.findViewById(R.id.content_container);
            contentContainer.removeAllViews();
            contentContainer.addView(dialogContentView);
        }
    }

    /**
     * The listener is called with no null check, so callers must pass one. It runs after dismiss
     * is requested and receives the close area view.
     */
    private void setListener(Dialog dialog, View view, View.OnClickListener listener) {
        view.findViewById(R.id.close_layout).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }
}
