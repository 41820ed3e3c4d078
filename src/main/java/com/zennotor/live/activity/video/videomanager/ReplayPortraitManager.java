/*
 * Drives the portrait replay controls of a ReplayActivity: the top and bottom bars, the time
 * labels, the seek bar and the comment, share, enlarge and back buttons. ButterKnife injects the
 * views in the constructor, and a single click handler routes taps by view id. Showing the bars
 * posts hideControlsRunnable on a Handler with a five-second delay, each click restarts that
 * delay, and the runnable hides the bars. The activity pushes playback position, duration and
 * buffering into the update methods.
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
import com.zennotor.live.activity.video.livecomment.LiveCommentActivity;
import com.zennotor.live.util.InviteShareUtil;
import com.zennotor.live.widget.ColumnView;
import com.umeng.analytics.MobclickAgent;

import app.util.TimeFormat;

public class ReplayPortraitManager extends BaseVideoManager {
    /**
     * Host activity, used for analytics events, starting other screens, orientation changes and
     * posting to the UI thread.
     */
    private ReplayActivity activity;

    @BindView(R.id.replay_portrait_progressbar)
    ColumnView replayPortraitProgressbar;
    @BindView(R.id.replay_portrait_progress_text)
    TextView replayPortraitProgressText;
    @BindView(R.id.layout_replay_portrait_mask)
    LinearLayout layoutReplayPortraitMask;
    @BindView(R.id.replay_action_bar_container)
    View replayActionBarContainer;
    @BindView(R.id.back_icon)
    FrameLayout backIcon;
    @BindView(R.id.replay_comment_button)
    ImageView replayCommentButton;
    @BindView(R.id.replay_share_button)
    ImageView replayShareButton;
    @BindView(R.id.layout_replay_portrait_top)
    LinearLayout layoutReplayPortraitTop;
    @BindView(R.id.replay_portrait_play_button)
    ImageView replayPortraitPlayButton;
    @BindView(R.id.replay_portrait_current_time)
    TextView replayPortraitCurrentTime;
    @BindView(R.id.replay_portrait_seekbar)
    SeekBar replayPortraitSeekbar;
    @BindView(R.id.replay_portrait_total_time)
    TextView replayPortraitTotalTime;
    @BindView(R.id.replay_portrait_speed_button)
    TextView replayPortraitSpeedButton;
    @BindView(R.id.replay_portrait_enlarge_button)
    ImageView replayPortraitEnlargeButton;
    @BindView(R.id.layout_replay_portrait_bottom)
    LinearLayout layoutReplayPortraitBottom;
    @BindView(R.id.layout_replay_portrait)
    RelativeLayout layoutReplayPortrait;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * manager; the auto-hide runnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Passed to the comment screen and the share helper, and never changed after construction.
     */
    private String lessonId;

    public ReplayPortraitManager(ReplayActivity activity, View rootView, String lessonId) {
        this.activity = activity;
        this.lessonId = lessonId;
        // Fills the @BindView fields and wires the @OnClick method through the generated binding;
        // it must run before any method that touches views.
        ButterKnife.bind(this, rootView);
    }

    public void setControlsVisible(boolean visible, boolean animation) {
        // Removing any pending hide first stops an older timer from hiding controls that were just
        // shown.
        handler.removeCallbacks(hideControlsRunnable);
        if (visible) {
            // Showing always re-arms the five-second auto-hide, while hiding leaves nothing
            // pending.
            resetHideTimer();
            layoutReplayPortraitTop.setVisibility(View.VISIBLE);
            layoutReplayPortraitBottom.setVisibility(View.VISIBLE);

            if (animation) {
                // With animation, the top bar starts one bar height above its place and slides
                // down: a 120 px bar moves from y = -120 to 0 over 300 ms. The bottom bar mirrors
                // this from below.
                layoutReplayPortraitTop.startAnimation(createSlideAnimation(0, 0, layoutReplayPortraitTop.getHeight() * -1, 0, true));
                layoutReplayPortraitBottom.startAnimation(createSlideAnimation(0, 0, layoutReplayPortraitBottom.getHeight(), 0, true));
            }
        } else {
            // Hiding plays the slide-out whatever the animation flag says, then sets GONE;
            // fillAfter is false, so the bar is not left shifted.
            layoutReplayPortraitTop.startAnimation(createSlideAnimation(0, 0, 0, layoutReplayPortraitTop.getHeight() * -1, false));
            layoutReplayPortraitTop.setVisibility(View.GONE);
            layoutReplayPortraitBottom.startAnimation(createSlideAnimation(0, 0, 0, layoutReplayPortraitBottom.getHeight(), false));
            layoutReplayPortraitBottom.setVisibility(View.GONE);
        }
    }

    // Hides the controls again after five seconds.
    public void resetHideTimer() {
        handler.removeCallbacks(hideControlsRunnable);
        // The delay is in milliseconds.
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    /**
     * Builds a 300 ms translation by the given deltas; fillAfter keeps the end position after the
     * animation finishes.
     */
    private TranslateAnimation createSlideAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, boolean fillAfter) {
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation.setFillAfter(fillAfter);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Posted by resetHideTimer and removed by setControlsVisible, resetHideTimer and
     * cancelHideTimer; every post is preceded by a remove, so at most one is pending.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            setControlsVisible(false, false);
        }
    };

    /**
     * These ids must match the six listeners set in the generated binding.
     */
    @OnClick({R.id.layout_replay_portrait, R.id.layout_replay_portrait_mask, R.id.replay_comment_button, R.id.replay_share_button, R.id.replay_portrait_enlarge_button, R.id.back_icon})
    public void onReplayPortraitClick(View v) {
        // Any tap on a routed view restarts the countdown; in the hide case, the next call cancels
        // it again.
        resetHideTimer();
        switch (v.getId()) {
            case R.id.layout_replay_portrait:
            case R.id.layout_replay_portrait_mask:
                // isShown also needs every ancestor to be visible, so a hidden parent makes this
                // tap show the bars.
                if (layoutReplayPortraitTop.isShown()) {
                    setControlsVisible(false, false);
                } else {
                    setControlsVisible(true, false);
                }
                break;
            case R.id.replay_comment_button:
                MobclickAgent.onEvent(activity, "CLICK_REPLAY_PORTRAIT_COMMENT");
                LiveCommentActivity.start(activity, lessonId);
                break;
            case R.id.replay_share_button:
                InviteShareUtil.shareLesson(activity, lessonId);
                MobclickAgent.onEvent(activity, "CLICK_REPLAY_PORTRAIT_SHARE");
                break;
            case R.id.replay_portrait_enlarge_button:
                MobclickAgent.onEvent(activity, "CLICK_REPLAY_PORTRAIT_ENLARGE");
                switchToLandscape();
                break;
            case R.id.back_icon:
                MobclickAgent.onEvent(activity, "CLICK_REPLAY_PORTRAIT_BACK");
                activity.onSafeBack();
                break;
        }
    }

    /**
     * Stops the pending auto-hide without changing what is visible; the next resetHideTimer call
     * or show call re-arms it.
     */
    public void cancelHideTimer() {
        handler.removeCallbacks(hideControlsRunnable);
    }

    private void switchToLandscape() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void updateCurrentTime(final long time) {
        // Wrapped in runOnUiThread, so callers may be on any thread. Progress uses the same unit
        // as updateTotalTime, so both stay on one scale.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                replayPortraitCurrentTime.setText(TimeFormat.format(time));
                replayPortraitSeekbar.setProgress((int) time);
            }
        });
    }

    /**
     * Touches views directly, so it must be called on the UI thread. It sets the seek bar's max,
     * which updateBufferProgress scales against.
     */
    public void updateTotalTime(long time) {
        replayPortraitTotalTime.setText(TimeFormat.format(time));
        replayPortraitSeekbar.setMax((int) time);
    }

    public void updateBufferProgress(int percent) {
        // Maps the buffer percent onto the seek bar range in double arithmetic, so max times
        // percent cannot overflow an int: a max of 120000 at 25 percent gives 30000.
        replayPortraitSeekbar.setSecondaryProgress((int) ((double) replayPortraitSeekbar.getMax() * percent / 100.0));
    }
}
