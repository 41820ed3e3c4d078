/*
 * Drives the live player's landscape control overlay, where one tap toggles the top bar and the
 * shink button together and they hide again after five seconds. showOverlay, scheduleAutoHide,
 * cancelAutoHide and the click handler share one Handler and one hide runnable, so there is at
 * most one pending hide and any tap restarts it. The shink and back controls each log an analytics
 * event and then ask the LivePlayActivity for portrait orientation. The constructor binds the view
 * fields, so it must finish before any other call.
 */
package com.zennotor.live.activity.video.videomanager;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.live.R;
import com.zennotor.live.activity.video.LivePlayActivity;
import com.zennotor.live.widget.ColumnView;
import com.umeng.analytics.MobclickAgent;

public class LiveLandscapeManager extends BaseVideoManager {

    @BindView(R.id.live_landscape_back_icon)
    FrameLayout liveLandscapeBackIcon;
    @BindView(R.id.layout_live_landscape_top)
    LinearLayout layoutLiveLandscapeTop;
    @BindView(R.id.live_landscape_shink_button)
    ImageView liveLandscapeShinkButton;
    @BindView(R.id.live_landscape_progressbar)
    ColumnView liveLandscapeProgressbar;
    @BindView(R.id.live_landscape_progress_text)
    TextView liveLandscapeProgressText;
    @BindView(R.id.layout_live_landscape_mask)
    LinearLayout layoutLiveLandscapeMask;
    @BindView(R.id.layout_live_landscape)
    RelativeLayout layoutLiveLandscape;

    private LivePlayActivity activity;
    /**
     * new Handler() takes the Looper of the thread that builds the manager, so the manager has to
     * be built on the UI thread for the hide runnable to touch views there.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOverlay(false, false);
        }
    };

    public LiveLandscapeManager(LivePlayActivity activity, View parent) {
        this.activity = activity;
        ButterKnife.bind(this, parent);
    }

    public void showOverlay(boolean show, boolean animate) {
        // Dropping any pending hide first means a hide scheduled earlier cannot fire in the middle
        // of a fresh show, and a hide call leaves no timer behind.
        handler.removeCallbacks(hideRunnable);
        if (show) {
            scheduleAutoHide();
            layoutLiveLandscapeTop.setVisibility(View.VISIBLE);
            liveLandscapeShinkButton.setVisibility(View.VISIBLE);
            // The animate flag only affects showing, because hiding always slides out. Offsets
            // come from current heights: a 120 px top bar slides from -120 to 0 over 300 ms.
            // Before layout getHeight is 0, so the view does not move.
            if (animate) {
                liveLandscapeShinkButton.startAnimation(createSlideAnimation(0, 0, liveLandscapeShinkButton.getHeight(), 0, true));
                layoutLiveLandscapeTop.startAnimation(createSlideAnimation(0, 0, -1 * layoutLiveLandscapeTop.getHeight(), 0, true));
            }
        } else {
            // Each view is set GONE right after its slide-out starts. fillAfter is false, so the
            // view is not held at the off-screen offset.
            liveLandscapeShinkButton.startAnimation(createSlideAnimation(0, 0, 0, liveLandscapeShinkButton.getHeight(), false));
            liveLandscapeShinkButton.setVisibility(View.GONE);
            layoutLiveLandscapeTop.startAnimation(createSlideAnimation(0, 0, 0, -1 * layoutLiveLandscapeTop.getHeight(), false));
            layoutLiveLandscapeTop.setVisibility(View.GONE);
        }
    }

    private void scheduleAutoHide() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    private TranslateAnimation createSlideAnimation(float fromX, float toX, float fromY, float toY, boolean fillAfter) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setFillAfter(fillAfter);
        animation.setDuration(300);
        return animation;
    }

    @OnClick({R.id.live_landscape_shink_button, R.id.live_landscape_back_icon, R.id.layout_live_landscape_mask, R.id.layout_live_landscape})
    public void onLiveLandscapeClick(View view) {
        // Any tap restarts the five-second timer, and a tap that hides the overlay then clears
        // that timer again inside showOverlay.
        scheduleAutoHide();
        switch (view.getId()) {
            case R.id.layout_live_landscape_mask:
            case R.id.layout_live_landscape:
                // isShown is true only when the top bar and all its ancestors are visible. Tapping
                // the mask while the bar is GONE therefore shows the overlay without animation.
                if (layoutLiveLandscapeTop.isShown())
                    showOverlay(false, false);
                else showOverlay(true, false);
                break;

            case R.id.live_landscape_shink_button:
                MobclickAgent.onEvent(activity, "CLICK_LIVE_LANDSCAPE_SHINK");
                switchToPortrait();
                break;
            case R.id.live_landscape_back_icon:
                MobclickAgent.onEvent(activity, "CLICK_LIVE_LANDSCAPE_BACK");
                switchToPortrait();
                break;
        }
    }

    public void switchToPortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void cancelAutoHide() {
        handler.removeCallbacks(hideRunnable);
    }
}
