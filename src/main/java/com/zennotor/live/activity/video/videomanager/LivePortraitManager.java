/*
 * Runs the live player's portrait overlay, where a tap shows the top bar and the enlarge button
 * together, they hide again after five seconds, and they slide with 300 ms translations.
 * showOverlay, scheduleAutoHide and the click handler share one Handler and one hide runnable, so
 * only one hide is ever pending. The comment, share, enlarge and back controls each log an
 * analytics event. They then pass control to LiveCommentActivity, InviteShareUtil or the
 * LivePlayActivity. The comment and share paths also receive the lesson id given at construction.
 */
package com.zennotor.live.activity.video.videomanager;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.live.R;
import com.zennotor.live.activity.video.LivePlayActivity;
import com.zennotor.live.activity.video.livecomment.LiveCommentActivity;
import com.zennotor.live.util.InviteShareUtil;
import com.zennotor.live.widget.ColumnView;
import com.umeng.analytics.MobclickAgent;

public class LivePortraitManager extends BaseVideoManager {

    @BindView(R.id.live_comment_button)
    ImageView liveCommentButton;
    @BindView(R.id.live_share_button)
    ImageView liveShareButton;
    @BindView(R.id.layout_live_portrait_top)
    LinearLayout layoutLivePortraitTop;
    @BindView(R.id.live_portrait_enlarge_button)
    ImageView livePortraitEnlargeButton;
    @BindView(R.id.live_portrait_progressbar)
    ColumnView livePortraitProgressbar;
    @BindView(R.id.live_portrait_progress_text)
    TextView livePortraitProgressText;
    @BindView(R.id.layout_live_portrait_mask)
    RelativeLayout layoutLivePortraitMask;
    @BindView(R.id.layout_live_portrait)
    RelativeLayout layoutLivePortrait;

    private LivePlayActivity activity;
    /**
     * The Handler binds to the constructing thread's Looper, so construction must happen on the UI
     * thread for the hide runnable to update views.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOverlay(false, false);
        }
    };
    /**
     * This is used only by the comment and share actions and is passed to them as given.
     */
    private String lessonId;

    public LivePortraitManager(LivePlayActivity activity, View parent, String lessonId) {
        this.activity = activity;
        this.lessonId = lessonId;
        ButterKnife.bind(this, parent);
    }

    public void showOverlay(boolean show, boolean animate) {
        // Cancelling before branching keeps a stale hide from firing during a show. The show
        // branch then posts a fresh hide.
        handler.removeCallbacks(hideRunnable);
        if (show) {
            scheduleAutoHide();
            layoutLivePortraitTop.setVisibility(View.VISIBLE);
            livePortraitEnlargeButton.setVisibility(View.VISIBLE);
            // A 90 px enlarge button slides up from +90 to 0 while the top bar comes down from
            // minus its height. Before layout both heights are 0 and nothing moves.
            if (animate) {
                layoutLivePortraitTop.startAnimation(createSlideAnimation(0, 0, -1 * layoutLivePortraitTop.getHeight(), 0, true));
                livePortraitEnlargeButton.startAnimation(createSlideAnimation(0, 0, livePortraitEnlargeButton.getHeight(), 0, true));
            }
        } else {
            // Hiding always animates, whatever animate says, and each view is set GONE as soon as
            // its slide-out starts.
            layoutLivePortraitTop.startAnimation(createSlideAnimation(0, 0, 0, -1 * layoutLivePortraitTop.getHeight(), false));
            layoutLivePortraitTop.setVisibility(View.GONE);
            livePortraitEnlargeButton.startAnimation(createSlideAnimation(0, 0, 0, livePortraitEnlargeButton.getHeight(), false));
            livePortraitEnlargeButton.setVisibility(View.GONE);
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

    @OnClick({R.id.live_comment_button, R.id.live_share_button,
            R.id.layout_live_portrait_mask, R.id.layout_live_portrait,
            R.id.live_portrait_enlarge_button, R.id.back_icon})
    public void onLivePortraitClick(View view) {
        // Every tap restarts the five-second timer, and a tap that hides the overlay cancels it
        // again inside showOverlay.
        scheduleAutoHide();
        switch (view.getId()) {
            case R.id.layout_live_portrait_mask:
            case R.id.layout_live_portrait:
                // isShown also requires every ancestor to be visible, so the bar counts as hidden
                // if a parent is GONE, and this tap shows the overlay without animation.
                if (layoutLivePortraitTop.isShown())
                    showOverlay(false, false);
                else showOverlay(true, false);
                break;

            case R.id.live_comment_button:
                MobclickAgent.onEvent(activity, "CLICK_LIVE_PORTRAIT_COMMENT");
                // The comment event is logged before the screen starts, whereas the share event
                // below is logged after the share call returns.
                LiveCommentActivity.start(activity, lessonId);
                break;
            case R.id.live_share_button:
                InviteShareUtil.shareLesson(activity, lessonId);
                MobclickAgent.onEvent(activity, "CLICK_LIVE_PORTRAIT_SHARE");
                break;
            case R.id.live_portrait_enlarge_button:
                MobclickAgent.onEvent(activity, "CLICK_LIVE_PORTRAIT_ENLARGE");
                // Landscape orientation is requested first, and the keyboard is hidden after that.
                switchToLandscape();
                activity.hideKeyboard();
                break;
            case R.id.back_icon:
                MobclickAgent.onEvent(activity, "CLICK_LIVE_PORTRAIT_BACK");
                // Back is handed to the activity's onSafeBack.
                activity.onSafeBack();
                break;
        }
    }

    private void switchToLandscape() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
