/*
 * Plays a live class stream from the live SDK onto a TextureView, with tabs for the slide
 * document, chat, questions and announcements below it. The static startLivePlay logs into the
 * room and then launches the activity. onCreate reads the lesson id, builds the SDK event
 * listener, the orientation managers and the tabs. When the document fragment reports its DocView
 * is ready, the player is created and handed to the SDK together with the listener. The stream is
 * started either when the TextureView surface becomes available or in onResume, chosen by network
 * type. The shared fields surface, startedOnResume and playbackEnded decide which path starts the
 * stream and what the back key does.
 */
package com.zennotor.live.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.R;
import com.zennotor.live.activity.main.home.CallbackObserver;
import com.zennotor.live.activity.video.fragment.AnnounceFragment;
import com.zennotor.live.activity.video.fragment.BaseVideoTabFragment;
import com.zennotor.live.activity.video.fragment.DocFragment;
import com.zennotor.live.activity.video.fragment.LiveChatFragment;
import com.zennotor.live.activity.video.fragment.LiveQuestionAnswerFragment;
import com.zennotor.live.activity.video.livecomment.LiveCommentActivity;
import com.zennotor.live.activity.video.videomanager.LiveLandscapeManager;
import com.zennotor.live.activity.video.videomanager.LivePortraitManager;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.model.video.AnswerEntity;
import com.zennotor.live.model.video.ChatEntity;
import com.zennotor.live.model.video.QuestionEntity;
import com.zennotor.live.task.course.comment.CheckTask;
import com.zennotor.live.widget.ColumnView;
import com.zennotor.live.widget.dialog.BottomCloseDialog;
import com.zennotor.live.widget.dialog.ConfirmDialog;
import com.zennotor.live.widget.dialog.LandscapeConfirmDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import app.util.NetworkMonitor;
import app.util.NetworkUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * As the surface listener, this activity owns the Surface that the stream draws into. As the
 * player's prepared listener, it starts playback and hides the loading mask. As the size listener,
 * it refits the TextureView to the video.
 */
@SuppressLint("WrongActivitySuperClass")
public class LivePlayActivity extends BaseVideoActivity
        implements TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Video container: 16:9 of the screen width in portrait, full screen in landscape.
     */
    @BindView(R.id.layout_live)
    RelativeLayout layoutLive;

    /**
     * Sized to the status bar height on KitKat and later, hidden on older releases.
     */
    @BindView(R.id.live_action_bar_container)
    View liveActionBarContainer;

    @BindView(R.id.layout_live_portrait_top)
    LinearLayout layoutLivePortraitTop;

    @BindView(R.id.live_texture_view)
    TextureView liveTextureView;

    /**
     * This mask and the landscape one are always toggled together, so the loading state survives a
     * rotation.
     */
    @BindView(R.id.layout_live_portrait_mask)
    RelativeLayout layoutLivePortraitMask;

    /**
     * Only one of the portrait and landscape overlay layouts is visible at a time, set by
     * switchLayout.
     */
    @BindView(R.id.layout_live_portrait)
    RelativeLayout layoutLivePortrait;

    @BindView(R.id.layout_live_landscape_mask)
    LinearLayout layoutLiveLandscapeMask;

    @BindView(R.id.layout_live_landscape)
    RelativeLayout layoutLiveLandscape;

    /**
     * Each progress text and bar has a portrait and a landscape twin; showLoading writes both.
     */
    @BindView(R.id.live_portrait_progress_text)
    TextView livePortraitProgressText;

    @BindView(R.id.live_portrait_progressbar)
    ColumnView livePortraitProgressbar;

    @BindView(R.id.live_landscape_progress_text)
    TextView liveLandscapeProgressText;

    @BindView(R.id.live_landscape_progressbar)
    ColumnView liveLandscapeProgressbar;

    @BindView(R.id.live_viewpager)
    ViewPager liveViewpager;

    @BindView(R.id.live_tab_layout)
    TabLayout liveTabLayout;

    @BindView(R.id.root_view)
    KPSwitchRootRelativeLayout rootView;

    /**
     * Stays null until setupPlayer runs from the document tab's ready callback; several callers
     * check for null first.
     */
    private DWLivePlayer livePlayer;

    /**
     * A new monitor is built on every onResume and unregistered in onPause.
     */
    private NetworkMonitor networkMonitor;

    /**
     * Taken from the "lesson_id" extra; null if the extra is missing. Passed to the fragments, the
     * portrait manager, CheckTask and the comment screen.
     */
    private String lessonId;

    private LivePortraitManager portraitManager;
    private LiveLandscapeManager landscapeManager;

    /**
     * Wraps the TextureView's SurfaceTexture. It is null before the texture is available and after
     * it is destroyed, and it is what every dwLive.start call receives.
     */
    private Surface surface;
    /**
     * Built in onCreate before initViews, so it exists by the time setupPlayer passes it to the
     * SDK.
     */
    private DWLiveListener liveListener;
    private DocView docView;

    /**
     * A tab is added only when the template's flag for that view equals this value.
     */
    private String enabledViewType = "1";

    /**
     * The same SDK singleton that startLivePlay logs in with, so its template and viewer info are
     * already filled when the tabs are built.
     */
    private DWLive dwLive = DWLive.getInstance();

    /**
     * A fragment reference stays null when the room template disables its tab; every later use
     * checks for this.
     */
    private LiveChatFragment chatFragment;
    private LiveQuestionAnswerFragment questionAnswerFragment;
    private DocFragment docFragment;
    private AnnounceFragment announceFragment;

    private VideoTabListAdapter tabListAdapter;

    /**
     * Parallel to tabFragments: title i labels fragment i. The order is document, chat, Q&A,
     * announcements, and tabs that are not enabled are skipped.
     */
    private List<String> tabTitles = new ArrayList<>();

    private List<BaseVideoTabFragment> tabFragments = new ArrayList<>();

    /**
     * Reset at the top of each onResume and set when onResume starts the stream. This stops
     * onSurfaceTextureAvailable from starting it a second time.
     */
    private boolean startedOnResume = false;

    /**
     * Set by onStreamEnd and cleared by onPrepared. While set, no start path runs, and back leads
     * to the lesson check instead of the exit dialog.
     */
    private boolean playbackEnded = false;

    /**
     * The order matters. Views must be bound before use, lessonId must be read before the tabs and
     * managers take it, and the listener must exist before the document callback can call
     * setupPlayer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        ButterKnife.bind(this);
        readLessonId();
        createLiveListener();
        initViews();
    }

    /**
     * The layout is set directly in onCreate with setContentView, not through this value.
     */
    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected CharSequence getTitleText() {
        return "";
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }

    private void readLessonId() {
        this.lessonId = this.getIntent().getStringExtra("lesson_id");
    }

    /**
     * Each call replaces the previous monitor. On every network change the handler re-evaluates
     * the connection type.
     */
    private void registerNetworkListener() {
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.setListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkChanged(String networkType) {
                handleNetworkState();
            }
        });

    }

    /**
     * This is called on every network change. On Wi-Fi or mobile data the stream is started again
     * (not once it has ended, nor without a surface), without the confirmation dialog used in
     * onResume. With no connection it is stopped only
     * while playing, and the loading mask stays up until a later start.
     */
    private void handleNetworkState() {
        if (NetworkUtils.isWifiConnected(this)) {
            if (livePlayer != null && surface != null && !isPlaybackEnded()) {
                dwLive.start(surface);
                vHelper.showToast("已连接WiFi，正在WiFi下播放");
            }
        } else if (NetworkUtils.isMobileConnected(this)) {
            if (livePlayer != null && surface != null && !isPlaybackEnded()) {
                dwLive.start(surface);
                vHelper.showToast("WiFi已断开，正在使用流量播放");
            }
        } else {
            if (livePlayer != null && livePlayer.isPlaying()) {
                this.showLoading(true, true, "拼命加载中");
                dwLive.stop();
            }
        }
    }

    /**
     * Picks the portrait or landscape dialog by the current orientation and logs an analytics
     * event each time. Declining finishes the activity. Continuing starts the stream while the
     * caller's loading mask stays up.
     */
    private void showMobileDataDialog() {
        MobclickAgent.onEvent(this, "CLICK_LIVE_PORTRAIT_WIFI_DIALOG");
        if (DisplayUtils.isPortrait(this)) {
            new ConfirmDialog(this).showCancelAndConfirm(false, "", "正在使用流量播放，是否继续上课？", "暂不上课", "继续上课", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the surface field when the button is clicked, not when the dialog was
                    // shown.
                    dwLive.start(surface);
                }
            });
        } else {
            new LandscapeConfirmDialog(this).showCancelAndConfirm(false, "", "正在使用流量播放，是否继续上课？", "暂不上课",
                    "继续上课", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dwLive.start(surface);
                        }
                    });
        }
    }

    /**
     * Stops the landscape overlay's auto-hide before teardown. The player is paused, stopped and
     * released before the SDK's own onDestroy.
     */
    @Override
    protected void onDestroy() {
        landscapeManager.cancelAutoHide();
        if (livePlayer != null) {
            livePlayer.pause();
            livePlayer.stop();
            livePlayer.release();
        }
        dwLive.onDestroy();
        super.onDestroy();
    }

    /**
     * The monitor is unregistered first so a network change during the pause cannot restart the
     * stream. The question list is cleared, so after the next start the Q&A tab holds only
     * questions received from then on. dwLive.stop runs even when the player was not playing.
     */
    @Override
    protected void onPause() {
        networkMonitor.unregister();
        if (livePlayer != null && livePlayer.isPlaying()) {
            livePlayer.pause();
        }
        if (questionAnswerFragment != null)
            questionAnswerFragment.clearQuestions();
        dwLive.stop();
        super.onPause();
    }

    /**
     * On first launch the surface is still null, so the stream starts in onSurfaceTextureAvailable
     * instead. On a later resume with the surface intact, it starts here and startedOnResume
     * blocks the other path. With no connection it still calls start and shows a recovery message
     * with a progress bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startedOnResume = false;
        hideKeyboard();
        registerNetworkListener();
        networkMonitor.register();
        if (!isPlaybackEnded() && surface != null) {
            startedOnResume = true;
            if (NetworkUtils.isWifiConnected(this)) {
                this.showLoading(true, true, "拼命加载中");
                dwLive.start(surface);
            } else if (NetworkUtils.isMobileConnected(this)) {
                this.showLoading(true, true, "拼命加载中");
                showMobileDataDialog();
            } else {
                dwLive.start(surface);
                this.showLoading(true, true, "加载出了点小状况，正在继续ing");
            }
            // Shows the controls overlay of whichever orientation is current.
            if (DisplayUtils.isPortrait(this)) {
                portraitManager.showOverlay(true, false);
            } else {
                landscapeManager.showOverlay(true, false);
            }
        }
    }

    /**
     * Rotation is handled in place. Portrait leaves fullscreen, shows the portrait overlay and
     * restores the 16:9 container. Landscape goes fullscreen and lets the container fill the
     * parent. Both refit the TextureView to the player's video size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.switchLayout(true);
            portraitManager.showOverlay(true, true);
            updateVideoHeight();
            liveTextureView.setLayoutParams(DisplayUtils.getVideoLayoutParams(this, livePlayer));
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.switchLayout(false);
            layoutLive.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            landscapeManager.showOverlay(true, true);
            liveTextureView.setLayoutParams(DisplayUtils.getVideoLayoutParams(this, livePlayer));
        }
    }

    /**
     * Returns silently when no user is logged in, and shows a toast when there is no network.
     * Otherwise it shows loading, lets a back press cancel the wait, sets the room login
     * parameters with the user id, and starts the login. On success, the activity opens with the
     * lesson id. On failure, the SDK message is shown, or a generic one if that message is empty.
     */
    public static void startLivePlay(final BaseActivity activity, final String liveId, final String lessonId) {

        if(!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        final ViewHelper viewHelper = activity.getViewHelper();

        if (!NetworkUtils.isAnyNetworkConnected(activity)) {
            ToastUtils.show(activity, activity.getString(R.string.network_error_tips));
            return;
        }

        viewHelper.showLoading();

        // runUnlessCancelled checks this observer; its callback hides the loading view.
        final CallbackObserver observer = new CallbackObserver();

        subscribeObserver(activity, observer, viewHelper);

        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                runUnlessCancelled(observer, activity, new Runnable() {
                    @Override
                    public void run() {
                        viewHelper.hideLoading();
                        Intent intent = new Intent(activity, LivePlayActivity.class);
                        intent.putExtra("lesson_id", lessonId);
                        activity.startActivity(intent);
                    }
                });
            }

            @Override
            public void onException(final DWLiveException e) {
                runUnlessCancelled(observer, activity, new Runnable() {
                    @Override
                    public void run() {
                        viewHelper.hideLoading();
                        if (TextUtils.isEmpty(e.getMessage())) {
                            viewHelper.showToast("网络异常，请稍后重试");
                        } else {
                            viewHelper.showToast(e.getMessage());
                        }
                    }
                });
            }
        }, "YOUR_CC_ACCOUNT_ID", liveId, UserSession.getInstance().getUid());
        // The login must start only after the parameters and listener above are set.
        DWLive.getInstance().startLogin();
    }

    // Posts the action to the main thread only if the user has not backed out of the login in the meantime.
    private static void runUnlessCancelled(CallbackObserver observer, BaseActivity activity, Runnable action) {
        // The back-press observer is unsubscribed only on the path that was not cancelled; the
        // action is posted to the main looper so it runs on the UI thread.
        if (!observer.isUpdated()) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(action);
            activity.unSubscribeBackPressedObserver(observer);
        }
    }

    /**
     * When back is pressed during login, this callback hides the loading view.
     */
    private static void subscribeObserver(BaseActivity activity, CallbackObserver observer, final ViewHelper viewHelper) {
        observer.setCallback(new Runnable() {
            @Override
            public void run() {
                viewHelper.hideLoading();
            }
        });
        activity.subscribeBackPressedObserver(observer);
    }

    /**
     * Keeps the screen on for the whole session. The 16:9 height is applied before the managers
     * and tabs are built. setupTabs can lead to setupPlayer through the document callback.
     */
    public void initViews() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootView.setFitsSystemWindows(false);
        vHelper.showContentView();
        this.updateVideoHeight();
        setupActionBar();
        initManagers();
        setupTabs();
    }

    /**
     * Both managers must exist before onResume, onConfigurationChanged or onDestroy use them.
     */
    private void initManagers() {
        landscapeManager = new LiveLandscapeManager(this, layoutLiveLandscape);
        portraitManager = new LivePortraitManager(this, layoutLivePortrait, lessonId);
    }

    /**
     * Call order fixes the tab order. The announcement tab is always added; the other three depend
     * on the template. The ViewPager is attached only after both lists are filled.
     */
    private void setupTabs() {
        addDocTab();
        addChatTab();
        addQaTab();
        addAnnounceTab();
        setupViewPager();
    }

    /**
     * With a translucent status bar the content draws beneath it, so the container is given the
     * status bar height to push the video below it.
     */
    private void setupActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)liveActionBarContainer.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(this);
            liveActionBarContainer.setLayoutParams(layoutParams);
        } else {
            liveActionBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The only caller is the document tab's ready callback. The surface listener is attached here,
     * so surface handling and the stream start follow document readiness.
     */
    public void setupPlayer() {
        liveTextureView.setSurfaceTextureListener(this);
        livePlayer = new DWLivePlayer(LivePlayActivity.this);
        livePlayer.setOnPreparedListener(LivePlayActivity.this);
        livePlayer.setOnVideoSizeChangedListener(LivePlayActivity.this);

        // Registers the listener, this activity, the document view and the player with the SDK in
        // one call.
        dwLive.setDWLivePlayParams(liveListener, this, docView, livePlayer);
    }

    private void setupViewPager() {
        tabListAdapter = new VideoTabListAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        liveViewpager.setAdapter(tabListAdapter);

        // With at most four tabs, a limit of three keeps every page alive. From tab 0, pages 1 to
        // 3 are retained, so fragments keep their state and references.
        liveViewpager.setOffscreenPageLimit(3);
        liveTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MobclickAgent.onEvent(LivePlayActivity.this, "CLICK_LIVE_PORTRAIT_TAB");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Matches the same title strings used by addChatTab and addQaTab, and hides the
                // input panel of the tab being left.
                if (tab.getText().equals("聊天") && chatFragment != null) {
                    chatFragment.hidePanel();
                } else if (tab.getText().equals("提问") && questionAnswerFragment != null) {
                    questionAnswerFragment.hidePanel();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Builds the tabs from the adapter's titles, which is why the adapter is set above first.
        liveTabLayout.setupWithViewPager(liveViewpager);
    }

    /**
     * Unconditional, so announceFragment is non-null once initViews has run.
     */
    private void addAnnounceTab() {
        announceFragment = AnnounceFragment.newInstance(lessonId);
        tabFragments.add(announceFragment);
        tabTitles.add("公告");
    }

    /**
     * The viewer id from the login is passed along so the fragment can work with the user's own
     * questions.
     */
    private void addQaTab() {
        if (enabledViewType.equals(dwLive.getTemplateInfo().getQaView())) {
            String userId = DWLive.getInstance().getViewer().getId();
            questionAnswerFragment = LiveQuestionAnswerFragment.newInstance(lessonId, userId);
            tabFragments.add(questionAnswerFragment);
            tabTitles.add("提问");
        }
    }

    private void addChatTab() {
        if (enabledViewType.equals(dwLive.getTemplateInfo().getChatView())) {
            chatFragment = LiveChatFragment.newInstance(lessonId);
            tabFragments.add(chatFragment);
            tabTitles.add("聊天");
        }
    }

    /**
     * This callback is the only place setupPlayer is called, so the player and the surface
     * listener exist only when this tab is enabled and its DocView is ready.
     */
    private void addDocTab() {
        if (enabledViewType.equals(dwLive.getTemplateInfo().getPdfView())) {
            docFragment = DocFragment.newInstance();
            docFragment.setDocViewListener(new DocFragment.DocViewListener() {
                @Override
                public void onDocViewReady(DocView docView) {
                    LivePlayActivity.this.docView = docView;
                    LivePlayActivity.this.setupPlayer();
                }
            });
            tabFragments.add(docFragment);
            tabTitles.add("文档");
        }
    }

    /**
     * SDK callbacks that touch views are posted with runOnUiThread. Many events are received and
     * ignored.
     */
    private void createLiveListener() {
        liveListener = new DWLiveListener() {
            @Override
            public void onQuestion(final Question question) {
                LivePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appendQuestion(question);
                    }
                });
            }

            @Override
            public void onPublishQuestion(String s) {
            }

            @Override
            public void onAnswer(final Answer answer) {
                LivePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appendAnswer(answer);
                    }
                });
            }

            @Override
            public void onLiveStatus(final DWLive.PlayStatus playStatus) {
                LivePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Other statuses are ignored. PREPARING shows the mask with text and no
                        // progress bar. PLAYING reveals the document view.
                        switch (playStatus) {
                            case PREPARING:
                                LivePlayActivity.this.showLoading(true, false, "直播等待中，不如先发个言");
                                break;
                            case PLAYING:
                                if (docView != null) {
                                    docView.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                });
            }

            // Clears and hides the document drawing and resets the player. It marks playback as
            // ended and posts the string event "LIVE_STATUS_CHANGED" on the default EventBus. It
            // then shows the end message without a progress bar. In landscape it switches back to
            // portrait, where back handling leads to the lesson check.
            @Override
            public void onStreamEnd(boolean b) {
                LivePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (docView != null) {
                            docView.clearDrawInfo();
                            docView.setVisibility(View.GONE);
                        }
                        livePlayer.pause();
                        livePlayer.stop();
                        livePlayer.reset();
                        playbackEnded = true;
                        EventBus.getDefault().post("LIVE_STATUS_CHANGED");
                        LivePlayActivity.this.showLoading(true, false, getString(R.string.video_live_end));
                        if (!DisplayUtils.isPortrait(LivePlayActivity.this)) {
                            landscapeManager.switchToPortrait();
                        }
                    }
                });
            }

            @Override
            public void onPublicChatMessage(final ChatMessage chatMessage) {
                LivePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appendChatMessage(chatMessage);
                    }
                });
            }

            @Override
            public void onSilenceUserChatMessage(ChatMessage chatMessage) {

            }

            @Override
            public void onPrivateQuestionChatMessage(ChatMessage chatMessage) {

            }

            @Override
            public void onPrivateAnswerChatMessage(ChatMessage chatMessage) {

            }

            @Override
            public void onPrivateChat(PrivateChatInfo privateChatInfo) {

            }

            @Override
            public void onPrivateChatSelf(PrivateChatInfo privateChatInfo) {

            }

            @Override
            public void onUserCountMessage(int i) {

            }

            // Only logged; nothing is shown to the user.
            @Override
            public void onNotification(String s) {
                Log.e("onNotification", s);

            }

            @Override
            public void onBroadcastMsg(String s) {

            }

            @Override
            public void onInformation(final String info) {
                LivePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Empty text is ignored. One exact SDK message is shown with different
                        // wording, and any other text is shown as received.
                        if (!TextUtils.isEmpty(info)) {
                            if (info.equals("讲师暂停了文字聊天，请专心看直播吧")) {
                                vHelper.showToast("老师暂时关闭了聊天，先专心上课吧");
                            } else {
                                vHelper.showToast(info);
                            }
                        }
                    }
                });
            }

            @Override
            public void onException(DWLiveException e) {
                LivePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only shows the mask without a progress bar; no restart is attempted
                        // here.
                        LivePlayActivity.this.showLoading(true, false, "加载出了点小状况，正在继续ing");
                    }
                });
            }

            @Override
            public void onInitFinished(int size, List<QualityInfo> qualityInfos) {

            }

            @Override
            public void onKickOut() {
                LivePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onLivePlayedTime(int i) {

            }

            @Override
            public void onLivePlayedTimeException(Exception e) {

            }

            @Override
            public void isPlayedBack(boolean b) {

            }

            @Override
            public void onStatisticsParams(Map<String, String> map) {

            }

            @Override
            public void onCustomMessage(String message) {

            }

            @Override
            public void onBanStream(String streamId) {

            }

            @Override
            public void onUnbanStream() {

            }

            @Override
            public void onAnnouncement(final boolean show, final String announcement) {
                LivePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The show flag from the SDK is forwarded unchanged.
                        if (announceFragment != null) {
                            announceFragment.showAnnounce(show, announcement);
                        }
                    }
                });
            }

            @Override
            public void onRollCall(int i) {

            }

            @Override
            public void onStartLottery(String s) {

            }

            @Override
            public void onLotteryResult(boolean b, String s, String s1, String s2) {

            }

            @Override
            public void onStopLottery(String s) {

            }

            @Override
            public void onVoteStart(int i, int i1) {

            }

            @Override
            public void onVoteStop() {

            }

            @Override
            public void onVoteResult(JSONObject jsonObject) {

            }

            @Override
            public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {

            }

            @Override
            public void onQuestionnaireStop(String s) {

            }
        };
    }

    /**
     * Converts an SDK chat message into the chat tab's entity, skipping null fields. A role of
     * "publisher" or "teacher" marks the message as from the teacher. A null role leaves both the
     * flag and the role unset. The time is the local receive time in milliseconds as a string, not
     * a time from the message.
     */
    private void appendChatMessage(ChatMessage chatMessage) {
        if (chatFragment == null || chatMessage == null) return;
        ChatEntity chatEntity = new ChatEntity();
        if (chatMessage.getMessage() != null)
            chatEntity.setMessage(chatMessage.getMessage());
        if (chatMessage.getUserRole() != null) {
            if (chatMessage.getUserRole().equals("publisher") || chatMessage.getUserRole().equals("teacher")) {
                chatEntity.setSendFromTeacher(true);
            } else {
                chatEntity.setSendFromTeacher(false);
            }
            chatEntity.setUserRole(chatMessage.getUserRole());
        }
        chatEntity.setTime(String.valueOf(System.currentTimeMillis()));
        if (chatMessage.getUserId() != null)
            chatEntity.setUserId(chatMessage.getUserId());
        if (chatMessage.getUserName() != null)
            chatEntity.setUserName(chatMessage.getUserName());
        if (chatMessage.getAvatar() != null)
            chatEntity.setUserPhotoUrl(chatMessage.getAvatar());
        chatFragment.dispatchChatEntity(chatEntity);
    }

    /**
     * Copies each non-null answer field, so missing fields keep the entity's defaults. The time is
     * the SDK's receive time.
     */
    private void appendAnswer(Answer answer) {
        if (questionAnswerFragment == null || answer == null) return;

        AnswerEntity answerEntity = new AnswerEntity();
        if (answer.getReceiveTime() != null) {
            answerEntity.setTime(answer.getReceiveTime());
        }
        if (answer.getContent() != null)
            answerEntity.setAnswerContent(answer.getContent());
        if (answer.getAnswerUserId() != null)
            answerEntity.setAnswerUserId(answer.getAnswerUserId());
        if (answer.getAnswerUserName() != null)
            answerEntity.setAnswerUserName(answer.getAnswerUserName());
        if (answer.getUserAvatar() != null)
            answerEntity.setAnswerUserPhotoUrl(answer.getUserAvatar());
        if (answer.getUserRole() != null)
            answerEntity.setAnswerUserRole(answer.getUserRole());
        if (answer.getQuestionId() != null)
            answerEntity.setQuestionId(answer.getQuestionId());
        questionAnswerFragment.addAnswer(answerEntity);
    }

    /**
     * isMyQuestion is set only when both the viewer id and the asker id are known. For example,
     * viewer "u1" and asker "u1" give true, "u1" and "u2" give false, and a null on either side
     * leaves the default.
     */
    private void appendQuestion(Question question) {
        if (questionAnswerFragment == null || question == null) return;

        QuestionEntity questionEntity = new QuestionEntity();
        if (question.getId() != null)
            questionEntity.setId(question.getId());
        String userId = DWLive.getInstance().getViewer().getId();
        if (userId != null && question.getQuestionUserId() != null) {
            if (userId.equals(question.getQuestionUserId())) {
                questionEntity.setIsMyQuestion(true);
            } else {
                questionEntity.setIsMyQuestion(false);
            }
        }
        if (question.getContent() != null)
            questionEntity.setQuestionContent(question.getContent());
        if (question.getTime() != null) {
            questionEntity.setTime(question.getTime());
        }
        if (question.getQuestionUserId() != null)
            questionEntity.setQuestionUserId(question.getQuestionUserId());
        if (question.getQuestionUserName() != null)
            questionEntity.setQuestionUserName(question.getQuestionUserName());
        if (question.getUserAvatar() != null)
            questionEntity.setQuestionUserPhotoUrl(question.getUserAvatar());
        questionAnswerFragment.addQuestion(questionEntity);

    }

    /**
     * The texture is wrapped in a new Surface every time it becomes available. The stream is
     * started here only if onResume has not already started it and playback has not ended. Unlike
     * onResume, the no-network case here shows the mask without a progress bar.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);

        if (!startedOnResume && !isPlaybackEnded()) {
            if (NetworkUtils.isWifiConnected(this)) {
                this.showLoading(true, true, "拼命加载中");
                dwLive.start(this.surface);
            } else if (NetworkUtils.isMobileConnected(this)) {
                this.showLoading(true, true, "拼命加载中");
                showMobileDataDialog();
            } else {
                dwLive.start(this.surface);
                this.showLoading(true, false, "加载出了点小状况，正在继续ing");
            }
            if (DisplayUtils.isPortrait(this)) {
                portraitManager.showOverlay(true, false);
            } else {
                landscapeManager.showOverlay(true, false);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clearing the reference stops onResume from handing a destroyed surface to the stream.
        // The wrapping Surface is released here; returning true lets TextureView release the
        // SurfaceTexture itself.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Starting playback clears the ended flag, so restart paths work again. A stored announcement
     * is passed with show set to false, unlike onAnnouncement, which forwards the SDK's flag.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        livePlayer.start();
        playbackEnded = false;
        this.showMask(false);
        String announcement = dwLive.getAnnouncement();
        if (announcement != null) {
            announceFragment.showAnnounce(false, announcement);
        }
    }

    /**
     * A zero width or height gives no usable ratio, so the layout is left unchanged until real
     * dimensions arrive.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        if (width == 0 || height == 0) {
            return;
        }
        liveTextureView.setLayoutParams(DisplayUtils.getVideoLayoutParams(this, livePlayer));
    }

    /**
     * Writes both orientations' mask, progress bar and text, so rotating while loading shows the
     * same state.
     */
    private void showLoading(boolean show, boolean showProgress, String text) {
        layoutLivePortraitMask.setVisibility(show ? View.VISIBLE : View.GONE);
        layoutLiveLandscapeMask.setVisibility(show ? View.VISIBLE : View.GONE);
        liveLandscapeProgressbar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        livePortraitProgressbar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        liveLandscapeProgressText.setText(text);
        livePortraitProgressText.setText(text);
    }

    /**
     * Changes only mask visibility; the texts and bars keep whatever showLoading last set.
     */
    private void showMask(boolean show) {
        layoutLivePortraitMask.setVisibility(show ? View.VISIBLE : View.GONE);
        layoutLiveLandscapeMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void switchLayout(boolean portrait) {
        layoutLivePortrait.setVisibility(portrait ? View.VISIBLE : View.GONE);
        layoutLiveLandscape.setVisibility(portrait ? View.GONE : View.VISIBLE);
    }

    /**
     * The window token of any attached view in this window is enough to close the soft keyboard.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethod = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(layoutLivePortraitTop.getWindowToken(), 0);
    }

    // The video area keeps a 16:9 ratio to the screen width.
    private void updateVideoHeight() {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        // With a 1080-pixel-wide screen, 1080 * 9 / 16 gives 607 after integer division.
        int height = screenWidth * 9 / 16;
        layoutLive.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Forwards the result to the share SDK as well, so a share flow started from this screen can
     * complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public boolean isPlaybackEnded() {
        return playbackEnded;
    }

    /**
     * Back presses arrive here from the base activity and go through handleBack.
     */
    @Override
    public void onSafeBack() {
        handleBack();
    }

    /**
     * In landscape, back only forces portrait orientation. In portrait, an open chat or Q&A panel
     * is closed first. Otherwise an ended class goes to the lesson check, and a running one asks
     * for confirmation before leaving.
     */
    private void handleBack() {
        if (DisplayUtils.isPortrait(this)) {
            if (chatFragment != null && chatFragment.isPanelShown()) {
                chatFragment.hidePanel();
            } else if (questionAnswerFragment != null && questionAnswerFragment.isPanelShown()) {
                questionAnswerFragment.hidePanel();
            } else {
                if (playbackEnded) {
                    checkLessonStatus();
                } else {
                    MobclickAgent.onEvent(this, "CLICK_LIVE_PORTRAIT_BACK_DIALOG");
                    showExitConfirm();
                }
            }
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * A successful result offers the comment dialog. A null result or a failed one finishes the
     * activity; the exception argument is not inspected. Cancelling only hides the loading view
     * and keeps the activity open.
     */
    private void checkLessonStatus() {
        TaskListener<HttpResult> taskListener = new TaskListener<HttpResult>() {
            @Override
            public void onTaskComplete(TaskListener<HttpResult> listener, HttpResult result, Exception e) {
                vHelper.hideLoading();
                if (result != null && result.isSuccess()) {
                    showCommentDialog();
                } else {
                    finish();
                }
            }

            @Override
            public void onTaskStart(TaskListener<HttpResult> listener) {
                vHelper.showLoading();
            }

            @Override
            public void onCancel() {
                vHelper.hideLoading();
            }
        };

        new CheckTask(this, taskListener, HttpResult.class, lessonId).execute();
    }

    /**
     * Closing the dialog finishes the activity. Both rating options open the comment screen for
     * this lesson and then finish, so they lead to the same place.
     */
    private void showCommentDialog() {
        View dialogView = LayoutInflater.from(LivePlayActivity.this).inflate(R.layout.dialog_go_video_comment, null, false);
        BottomCloseDialog commentDialog = new BottomCloseDialog(this);
        commentDialog.show(dialogView, false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout notBadLayout = (LinearLayout) dialogView.findViewById(R.id.video_not_bad);
        LinearLayout soSoLayout = (LinearLayout) dialogView.findViewById(R.id.video_so_so);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveCommentActivity.start(LivePlayActivity.this, lessonId);
                finish();
            }
        };
        notBadLayout.setOnClickListener(clickListener);
        soSoLayout.setOnClickListener(clickListener);
    }

    /**
     * The "退出" button finishes the activity. The other button gets no listener here, so no action
     * from this class runs and the class keeps playing.
     */
    private void showExitConfirm() {
        new ConfirmDialog(this).showCancelAndConfirm(false, "", "课程没有学完，确定要退出吗？", "退出", "继续上课", new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null);
    }
}
