/*
 * Runs the replay player's landscape overlay and feeds it playback state. showOverlay,
 * cancelAutoHide, the public scheduleAutoHide and the click handler share one Handler and one hide
 * runnable, so the top and bottom bars have a single five-second auto-hide. setDuration sets the
 * seek bar's range and the total-time label. showPlaybackPosition moves the thumb and the
 * current-time label, and setBufferProgress maps a percentage onto the same range, so setDuration
 * should be called before the other two. Shink and back both log an event and request portrait
 * orientation.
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.live.R;
import com.zennotor.live.activity.video.ReplayActivity;
import com.zennotor.live.widget.ColumnView;
import com.umeng.analytics.MobclickAgent;

import app.util.TimeFormat;

public class ReplayLandscapeManager extends BaseVideoManager {

    @BindView(R.id.replay_landscape_shink_button)
    ImageView replayLandscapeShinkButton;
    @BindView(R.id.layout_replay_landscape_top)
    LinearLayout layoutReplayLandscapeTop;
    @BindView(R.id.replay_landscape_play_button)
    ImageView replayLandscapePlayButton;
    @BindView(R.id.replay_landscape_current_time)
    TextView replayLandscapeCurrentTime;
    @BindView(R.id.replay_landscape_seekbar)
    SeekBar replayLandscapeSeekbar;
    @BindView(R.id.replay_landscape_total_time)
    TextView replayLandscapeTotalTime;
    @BindView(R.id.replay_landscape_speed_button)
    TextView replayLandscapeSpeedButton;
    @BindView(R.id.layout_replay_landscape_bottom)
    LinearLayout layoutReplayLandscapeBottom;
    @BindView(R.id.replay_landscape_progressbar)
    ColumnView replayLandscapeProgressbar;
    @BindView(R.id.replay_landscape_progress_text)
    TextView replayLandscapeProgressText;
    @BindView(R.id.layout_replay_landscape_mask)
    LinearLayout layoutReplayLandscapeMask;
    @BindView(R.id.layout_replay_landscape)
    RelativeLayout layoutReplayLandscape;
    @BindView(R.id.replay_landscape_back_icon)
    FrameLayout replayLandscapeBackIcon;

    private ReplayActivity activity;
    /**
     * The Handler binds to the constructing thread's Looper, so the manager must be built on the
     * UI thread for the hide to run there.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOverlay(false, false);
        }
    };

    public ReplayLandscapeManager(ReplayActivity activity, View parent) {
        this.activity = activity;
        ButterKnife.bind(this, parent);
    }

    public void showOverlay(boolean show, boolean animate) {
        // Cancelling first stops an earlier hide from firing during a show, and it also ensures a
        // hide leaves no timer behind.
        handler.removeCallbacks(hideRunnable);
        if (show) {
            scheduleAutoHide();

            layoutReplayLandscapeTop.setVisibility(View.VISIBLE);
            layoutReplayLandscapeBottom.setVisibility(View.VISIBLE);
            // A 150 px bottom bar rises from +150 to 0 while the top bar drops from minus its
            // height over 300 ms. Before layout the heights are 0 and nothing moves.
            if (animate) {
                layoutReplayLandscapeBottom.startAnimation(createSlideAnimation(0, 0, layoutReplayLandscapeBottom.getHeight(), 0, true));
                layoutReplayLandscapeTop.startAnimation(createSlideAnimation(0, 0, -1 * layoutReplayLandscapeTop.getHeight(), 0, true));
            }
        } else {
            // Hiding always animates, and each bar is set GONE as soon as its slide-out starts.
            // fillAfter is false, so the bar is not held at the offset.
            layoutReplayLandscapeBottom.startAnimation(createSlideAnimation(0, 0, 0, layoutReplayLandscapeBottom.getHeight(), false));
            layoutReplayLandscapeBottom.setVisibility(View.GONE);
            layoutReplayLandscapeTop.startAnimation(createSlideAnimation(0, 0, 0, -1 * layoutReplayLandscapeTop.getHeight(), false));
            layoutReplayLandscapeTop.setVisibility(View.GONE);
        }
    }

    /**
     * This method is public, unlike in the live managers, so callers outside this class can
     * restart the five-second timer.
     */
    public void scheduleAutoHide() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    private TranslateAnimation createSlideAnimation(float fromX, float toX, float fromY, float toY, boolean fillAfter) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setFillAfter(fillAfter);
        animation.setDuration(300);
        return animation;
    }

    public void switchToPortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @OnClick({R.id.replay_landscape_shink_button, R.id.replay_landscape_back_icon,
            R.id.layout_replay_landscape_mask, R.id.layout_replay_landscape})
    public void onReplayLandscapeClick(View view) {
        // Every tap restarts the timer, and a tap that hides the overlay then cancels it again
        // inside showOverlay.
        scheduleAutoHide();
        switch (view.getId()) {
            case R.id.layout_replay_landscape_mask:
            case R.id.layout_replay_landscape:
                // Only the top bar is tested, and isShown also needs all ancestors visible. For
                // example, when the bars are GONE the tap shows both without animation.
                if (layoutReplayLandscapeTop.isShown())
                    showOverlay(false, false);
                else showOverlay(true, false);
                break;

            case R.id.replay_landscape_shink_button:
                MobclickAgent.onEvent(activity, "CLICK_REPLAY_LANDSCAPE_SHINK");
                switchToPortrait();
                break;
            case R.id.replay_landscape_back_icon:
                MobclickAgent.onEvent(activity, "CLICK_REPLAY_LANDSCAPE_BACK");
                switchToPortrait();
                break;
        }
    }

    /**
     * This stops the pending hide without changing visibility. The overlay stays as it is until
     * the next show, hide or tap.
     */
    public void cancelAutoHide() {
        handler.removeCallbacks(hideRunnable);
    }

    public void showPlaybackPosition(final long position) {
        // runOnUiThread lets a player thread call this method, and on the UI thread it runs at
        // once. The position is captured as a final long for the posted runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                replayLandscapeCurrentTime.setText(TimeFormat.format(position));
                // Progress uses the same units as the max set in setDuration, so the thumb sits at
                // position divided by duration along the track.
                replayLandscapeSeekbar.setProgress((int) position);
            }
        });
    }

    /**
     * Unlike showPlaybackPosition, this method sets views directly, so it must be called on the UI
     * thread.
     */
    public void setDuration(long duration) {
        replayLandscapeTotalTime.setText(TimeFormat.format(duration));
        replayLandscapeSeekbar.setMax((int) duration);
    }

    public void setBufferProgress(int percent) {
        // The math is done in double so that max times percent cannot overflow int. With max
        // 3,600,000 and percent 25 the result is 900,000, and a max of 100,000,000 times 25 would
        // exceed int. Before setDuration, the SeekBar keeps its default max of 100.
        replayLandscapeSeekbar.setSecondaryProgress((int) ((double) replayLandscapeSeekbar.getMax() * percent / 100.0));
    }
}
