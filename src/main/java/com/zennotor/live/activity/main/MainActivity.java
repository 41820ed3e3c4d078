/*
 * Hosts three bottom tabs, each backed by a fragment that is created on first selection, cached by
 * index in a SparseArray and afterwards only hidden or shown. selectTab is the one switch point:
 * it hides every cached fragment, clears all tab highlights, adds or shows the target and records
 * currentTab. The tab to open comes from the EXTRA_TARGET_TAB_INDEX extra at launch or on a new
 * intent, from saved state, or from a tab deferred behind login and applied in onResume. Incoming
 * intents are also routed to push, customer-consult and ad-link handling, then replaced with an
 * empty intent. Two back presses within two seconds exit the app.
 */
package com.zennotor.live.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.util.ToastUtils;
import com.zennotor.live.HQApplication;
import com.zennotor.live.R;
import com.zennotor.live.activity.logincomponent.LoginGuard;
import com.zennotor.live.activity.main.home.HomeFragment;
import com.zennotor.live.activity.main.mine.MineFragment;
import com.zennotor.live.activity.main.mycourse.MyCourseFragment;
import com.zennotor.live.activity.splash.advertisement.AdImage;
import com.zennotor.live.activity.webview.WebViewActivity;
import com.zennotor.live.cache.AppUpdateHelper;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.model.app.Version;
import com.zennotor.live.sdk.qiyu.Qiyu;
import com.zennotor.live.util.push.pushconfiguration.CourseDetailPushConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MainActivity extends BaseActivity {

    @BindView(R.id.first_tab)
    TextView firstTab;
    @BindView(R.id.second_tab)
    TextView secondTab;
    @BindView(R.id.third_tab)
    TextView thirdTab;

    /**
     * -1 stands for no tab shown yet, so the first selectTab call never matches and is never
     * skipped.
     */
    private int currentTab = -1;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private FragmentManager fragmentManager;
    /**
     * -1 means nothing is deferred; set when the second tab is chosen while logged out.
     */
    private int pendingTab = -1;

    /**
     * Starts at 0, so the first back press always gives an elapsed time far above 2000 and shows
     * the exit toast.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupWindowFlags();
        fragmentManager = getSupportFragmentManager();
        // A fresh launch opens the target tab of its intent, else the first tab; a saved index
        // wins.
        int tab = getIntent().getIntExtra(EXTRA_TARGET_TAB_INDEX, 0);
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt("LAST_FRAGMENT_INDEX", 0);
        }
        selectTab(tab);
        checkAppVersion();
        handleIntent(getIntent());
    }

    private void checkAppVersion() {
        Version cachedVersion = AppUpdateHelper.getCachedVersion();
        if (cachedVersion != null) {
            AppUpdateHelper.showUpdateDialog(this, cachedVersion);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // handleTargetTab reads its intent argument rather than getIntent(), so it still sees the
        // extra after handleIntent has reset the activity's intent.
        handleTargetTab(intent);
    }

    private void handleTargetTab(Intent intent) {
        // A new intent without the extra leaves the current tab as it is.
        if (intent.hasExtra(EXTRA_TARGET_TAB_INDEX)) {
            selectTab(intent.getIntExtra(EXTRA_TARGET_TAB_INDEX, 0));
        }
    }

    protected void handleIntent(Intent intent) {
        // 透传给推送配置处理相关功能
        new CourseDetailPushConfig().dispatch(this, intent);
        // 处理云信消息
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            Qiyu.startConsult(this, "通知栏");
        }
        // 打开广告链接
        if (intent.hasExtra("extra web url")) {
            AdImage adImage = (AdImage) intent.getParcelableExtra("extra web url");
            // A share permission of 1 opens the page as shareable; any other value does not.
            WebViewActivity.startShareableWebView(this, adImage.getLinkUrl(), "",
                    1 == adImage.getSharePermission());
        }
        // 删除intent, 防止重复处理
        setIntent(new Intent());
    }


    private void setupWindowFlags() {
        // Initial activity window status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            vHelper.applyTranslucentStatusBar();
        }
    }

    private void selectTab(int newIndex) {
        // Selecting the tab already shown does nothing and commits no transaction.
        if (currentTab != newIndex) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            resetTabSelection();
            Fragment fragment = fragments.get(newIndex);
            // A tab's fragment is added to the container only the first time; afterwards the
            // cached instance is shown, keeping its state.
            if (fragment == null) {
                fragment = createFragment(newIndex);
                transaction.add(R.id.home_container, fragment);
            } else {
                transaction.show(fragment);
            }
            transaction.commit();
            currentTab = newIndex;
            updateTabIndicator();
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fp = fragments.get(fragments.keyAt(i));
            if (fp != null) {
                transaction.hide(fp);
            }
        }
    }

    private void resetTabSelection() {
        firstTab.setSelected(false);
        secondTab.setSelected(false);
        thirdTab.setSelected(false);
    }

    /**
     * Index 0, 1 and 2 map to home, my courses and mine; the result is stored under that index so
     * later selections reuse it.
     */
    private Fragment createFragment(int tab) {
        Fragment fragment = null;
        switch (tab) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
            case 1:
                fragment = MyCourseFragment.newInstance();
                break;
            case 2:
                fragment = MineFragment.newInstance();
                break;
        }
        fragments.put(tab, fragment);
        return fragment;
    }

    /**
     * Only the tab matching currentTab is highlighted; resetTabSelection has already cleared the
     * others.
     */
    private void updateTabIndicator() {
        switch (currentTab) {
            case 0:
                firstTab.setSelected(true);
                break;
            case 1:
                secondTab.setSelected(true);
                break;

            case 2:
                thirdTab.setSelected(true);
                break;
        }
    }

    @Override
    protected int getContentView() {
        // onCreate calls setContentView itself, so no layout id is supplied here.
        return 0;
    }

    @Override
    protected boolean isConfigWhiteStatusBar() {
        return false;
    }

    @Override
    protected CharSequence getTitleText() {
        return null;
    }

    @OnClick({R.id.first_tab, R.id.second_tab, R.id.third_tab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_tab:
                MobclickAgent.onEvent(getActivity(), "CLICK_HOME_PAGE_TAB");
                selectTab(0);
                break;
            case R.id.second_tab:
                MobclickAgent.onEvent(getActivity(), "CLICK_MY_COURSES_TAB");
                // Login state is read before runOrLogin; if the runnable runs while this captured
                // value is false, it only records tab 1 as pending for onResume to apply.
                final boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
                LoginGuard.runOrLogin(this, new Runnable() {
                    @Override
                    public void run() {
                        if (isLoggedIn) {
                            selectTab(1);
                        } else {
                            pendingTab = 1;
                        }
                    }
                });
                break;
            case R.id.third_tab:
                selectTab(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back under the same key in onCreate, where it overrides the intent's target tab.
        outState.putInt("LAST_FRAGMENT_INDEX", currentTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A deferred tab is applied once; the reset below clears it whether or not it was set.
        if (pendingTab != -1) {
            selectTab(pendingTab);
        }
        pendingTab = -1;
    }


    @Override
    protected void onSafeBack() {
        // Exit handling applies only while no back-press observer is registered.
        if (!hasBackPressedObserver()) {
            // Example: a toast at time t, then a press at t+1500 gives 1500 < 2000 and exits; a
            // press at t+2500 toasts again and restarts the window from that moment.
            long elapsed = System.currentTimeMillis() - lastBackPressTime;
            if (elapsed < 2000) {
                HQApplication.finishAllActivities();
            } else {
                ToastUtils.show(this, getString(R.string.warn_exit_app));
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * The same key is written by startWithTab and read in onCreate and handleTargetTab.
     */
    private static final String EXTRA_TARGET_TAB_INDEX = "EXTRA_TARGET_TAB_INDEX";


    /**
     * Source retention means this annotation is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TabIndex {
    }

    /**
     * 启动主页面并切换到指定标签页
     *
     * @param context  上下文
     * @param tabIndex 目标标签页序号
     */
    public static void startWithTab(Context context, int tabIndex) {
        // If MainActivity already exists and receives this through onNewIntent, the tab index is
        // applied there; a fresh launch reads it in onCreate.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TARGET_TAB_INDEX, tabIndex);
        context.startActivity(intent);
    }
}
