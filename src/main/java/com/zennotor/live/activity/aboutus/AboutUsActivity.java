/*
 * Shows the about screen with a fixed version string and, in debug builds, opens a
 * CatchCrashDialog after the version row is tapped repeatedly. onCreate binds the views, sets the
 * text and wires the row's click listener, which drives a tap counter kept on the activity.
 */
package com.zennotor.live.activity.aboutus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.util.DebugUtil;
import com.zennotor.live.R;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.widget.dialog.CatchCrashDialog;

/**
 * 关于我们
 *
 * 在DebugUtil.isDebug()为true时，点击版本号7次，弹出catch dialog
 */

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.version_text_view)
    TextView versionTextView;

    @BindView(R.id.check_out_version_info)
    View checkoutVersionInfo;

    private int tapCount = 0;

    private static int maxTapCount = 6;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        versionTextView.setText("版本 1.0.0");
        // Kept so the dialog can be built from inside the click listener, where this would refer
        // to the listener.
        context = this;

        bindVersionClick();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected CharSequence getTitleText() {
        return "关于我们";
    }

    private void bindVersionClick() {
        checkoutVersionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckoutTapped();
            }
        });
    }

    private void onCheckoutTapped() {
        if (DebugUtil.isDebug()) {
            // Taps one to six raise tapCount from 0 to 6; the seventh finds it equal to
            // maxTapCount, resets it to 0 and opens the dialog.
            if (tapCount < maxTapCount) {
                tapCount += 1;
            } else {
                tapCount = 0;
                showCrashDialog();
            }
        } else {
            // Outside debug builds the counter never grows, so the dialog cannot open.
            tapCount = 0;
        }
    }

    private void showCrashDialog() {
        CatchCrashDialog crashDialog = new CatchCrashDialog(context);
        crashDialog.showCrashDialog();
    }
}
