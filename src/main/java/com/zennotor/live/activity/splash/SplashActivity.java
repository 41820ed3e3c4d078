/*
 * Runs the launch screen and decides where the user goes next. onCreate starts account activation,
 * the splash ad request, an update check and a profile fetch, then schedules jumpRunnable for two
 * seconds later. If an ad image finishes loading, the ad is shown with a 3-2-1 countdown, and the
 * countdown's end does the jump instead of the runnable. Every jump path goes through
 * goToNextPage, which picks the guidance, complete-profile or main page and finishes this
 * activity. The flags isResumed, isAdShown and isJumpPending let a jump that comes due while the
 * page is stopped wait until onResume.
 */
package com.zennotor.live.activity.splash;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.live.HQApplication;
import com.zennotor.live.R;
import com.zennotor.live.activity.editprofile.necessary.CompleteProfileActivity;
import com.zennotor.live.activity.guidance.GuidanceActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.splash.active.ActiveStarter;
import com.zennotor.live.activity.splash.advertisement.AdImage;
import com.zennotor.live.activity.splash.advertisement.AdLoader;
import com.zennotor.live.cache.AppUpdateHelper;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.util.AnimatorEndListener;
import com.zennotor.live.util.PreferenceUtil;

/**
 * Splash页，欢迎页面
 */
@SuppressLint("WrongActivitySuperClass")
public class SplashActivity extends AppCompatActivity {
    /**
     * The handler is created while the activity is built on the main thread, so jumpRunnable runs
     * on the UI thread; onDestroy clears everything posted to it.
     */
    private Handler handler = new Handler();

    /**
     * ButterKnife.bind in onCreate assigns these package-private fields, so no view may be used
     * before that call.
     */
    @BindView(R.id.welcome_adv)
    ImageView welcomeAdv;

    @BindView(R.id.welcome_adv_countdown_tv)
    TextView welcomeAdvCountdownTv;

    @BindView(R.id.welcome_adv_content)
    FrameLayout welcomeAdvContent;

    // 当前页面是否处于前台显示
    private boolean isResumed = false;
    // 是否已经显示了广告
    private boolean isAdShown = false;
    // 跳转是否在等待中
    private boolean isJumpPending = false;
    /**
     * Posted with a 2000 ms delay from onCreate; once an ad image is showing, the countdown end
     * navigates instead.
     */
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdShown) {
                // 显示了广告，等广告自己跳转
                return;
            }
            // A stopped page records the jump rather than starting an activity from the
            // background; onResume then performs it.
            if (isResumed) {
                goToNextPage();
            } else {
                // 当前页面不是onResume状态，等到重新回到前台显示时跳转
                isJumpPending = true;
            }
        }
    };

    // 广告加载回调
    private ResultCallback<AdImage> adCallback = new ResultCallback<AdImage>() {
        // The ad request can finish after the user has already left, so a destroyed activity is
        // not touched.
        @Override
        public void onSuccess(final AdImage ad) {
            if (isDestroyed()) {
                return;
            }
            // An ad needs both an object and a non-empty image URL; either one missing hides the
            // ad area.
            boolean hasAd = ad != null && !TextUtils.isEmpty(ad.getImgUrl());
            if (!hasAd || !shouldShowAd()) {
                welcomeAdvContent.setVisibility(View.GONE);
                return;
            }
            welcomeAdvContent.setVisibility(View.VISIBLE);

            // Glide loads the ad image into welcomeAdv. The click handler, isAdShown and the
            // countdown are set only in onResourceReady, so a slow or failed image load leaves the
            // two-second runnable in charge of the jump.
            Glide.with(SplashActivity.this).load(ad.getImgUrl()).into(new GlideDrawableImageViewTarget(welcomeAdv) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                    super.onResourceReady(resource, transition);
                    welcomeAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            // The tapped AdImage is a Parcelable and travels to MainActivity under
                            // the key "extra web url".
                            intent.putExtra("extra web url", ad);
                            startActivity(intent);
                            finish();
                        }
                    });
                    isAdShown = true;
                    // 广告图加载成功后开始倒计时
                    startCountdown();
                }
            });
        }

        // A failed ad request is ignored; the already scheduled jumpRunnable still moves the user
        // on.
        @Override
        public void onError(String errorMessage) {
        }
    };

    /**
     * ButterKnife.bind must come before the ad load, because the ad callback writes to the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // 等待2秒
        handler.postDelayed(jumpRunnable, 2000L);
        // 激活
        new ActiveStarter().activate(this);
        // 加载启动页广告
        new AdLoader().loadSplashAd(this, adCallback);
        // 检查更新
        AppUpdateHelper.checkForUpdate(HQApplication.getInstance());
        // 获取个人信息
        UserSession.getInstance().fetchStudentInfo(this, null);
    }

    /**
     * A missing preference counts as first use, which gives no ad unless the guidance page was
     * seen (its version stored as -1). goToNextPage uses the same result to choose the guidance
     * page.
     */
    private boolean shouldShowAd() {
        // 非第一次启动应用则显示广告
        boolean shouldShowAd = !PreferenceUtil.getBoolean("KEY_IS_FIRST_TIME_USE_APP", true);
        // Example: on first launch with a stored guidance version of 3, the first line gives !true
        // = false and 3 == -1 is false, so the result is false: no ad, and goToNextPage opens
        // GuidanceActivity.
        shouldShowAd = shouldShowAd || AppUpdateHelper.getGuidancePageVersion() == -1;
        return shouldShowAd;
    }

    /**
     * Counts 3 down to 0 over 3000 ms. The shown digit changes about once per second, and the
     * countdown's end leads to the next page.
     */
    private void startCountdown() {
        // 3，2，1倒计时
        ValueAnimator anim = ValueAnimator.ofInt(3, 0);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isDestroyed()) {
                    return;
                }
                // A value of 0 shows up only as the animation finishes, so it is skipped and the
                // last visible digit is 1.
                int number = (int) animation.getAnimatedValue();
                if (number != 0) {
                    welcomeAdvCountdownTv.setText(String.valueOf(number));
                }
            }
        });
        // Same deferral rule as jumpRunnable, with an added destroyed check because the animator
        // can outlive the activity.
        anim.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 倒计时结束，跳转到下一个页面
                if (!isDestroyed() && isResumed) {
                    goToNextPage();
                } else {
                    // 当前页面不是onResume状态，等到重新回到前台显示时跳转
                    isJumpPending = true;
                }
            }
        });
        // A linear interpolator spaces 3, 2 and 1 evenly; the default accelerate-decelerate curve
        // would make the middle second shorter.
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(3000L).start();
    }

    /**
     * Routing order: the first-use check comes first, then a logged-in user with an incomplete
     * profile, and every other case goes to MainActivity. finish() keeps Back from returning to
     * the splash.
     */
    private void goToNextPage() {
        if (!shouldShowAd()) {
            // 进入引导页
            ActivityNavigator.startActivity(this, GuidanceActivity.class);
        } else if (UserSession.getInstance().isLoggedIn()
                && !UserSession.getInstance().hasCompletedProfile()) {
            // 登录了并且没完善资料才进入完善资料页
            CompleteProfileActivity.start(this, false);
        } else {
            ActivityNavigator.startActivity(this, MainActivity.class);
        }
        finish();
    }

    /**
     * The skip button jumps at once, ignoring both the two-second timer and any countdown in
     * progress.
     */
    @OnClick(R.id.welcome_skip)
    public void onClick() {
        goToNextPage();
    }

    /**
     * Performs a jump that came due while the page was stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (isJumpPending) {
            goToNextPage();
        }
    }

    /**
     * Cleared in onStop, not onPause, so a page that is paused but still visible counts as resumed
     * and jumps straight away.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * Removes a jumpRunnable that has not run yet, so no navigation starts after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //将所有的消息移除
        handler.removeCallbacksAndMessages(null);
    }
}
