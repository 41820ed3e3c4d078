/*
 * Plays a recorded class through the replay SDK into a TextureView, with tabs for documents, chat,
 * questions and announcements beside the video. A static launch step logs in to the replay service
 * and opens the screen with a lesson id. onCreate then builds the tabs and creates the player,
 * which waits for the document view when the template enables documents. The stream starts once a
 * surface exists and the network allows it, and onPrepared starts two one-second timers: one
 * pushes the position to the portrait and landscape control managers, the other restarts the
 * stream after the network returns. Shared flags such as completed, playerReady, streamLoaded and
 * savedPosition tie the lifecycle callbacks, player callbacks and controls together.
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
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.R;
import com.zennotor.live.activity.main.home.CallbackObserver;
import com.zennotor.live.activity.video.fragment.AnnounceFragment;
import com.zennotor.live.activity.video.fragment.BaseVideoTabFragment;
import com.zennotor.live.activity.video.fragment.DocFragment;
import com.zennotor.live.activity.video.fragment.ReplayChatFragment;
import com.zennotor.live.activity.video.fragment.ReplayQuestionAnswerFragment;
import com.zennotor.live.activity.video.livecomment.LiveCommentActivity;
import com.zennotor.live.activity.video.videomanager.ReplayLandscapeManager;
import com.zennotor.live.activity.video.videomanager.ReplayPortraitManager;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.model.video.AnswerEntity;
import com.zennotor.live.model.video.ChatEntity;
import com.zennotor.live.model.video.QaInfoEntity;
import com.zennotor.live.model.video.QuestionEntity;
import com.zennotor.live.task.course.comment.CheckTask;
import com.zennotor.live.widget.ColumnView;
import com.zennotor.live.widget.dialog.BottomCloseDialog;
import com.zennotor.live.widget.dialog.ConfirmDialog;
import com.zennotor.live.widget.dialog.LandscapeConfirmDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as its own surface listener and media player listener, so the TextureView and the
 * IjkMediaPlayer call straight back into this activity.
 */
@SuppressLint("WrongActivitySuperClass")
public class ReplayActivity extends BaseVideoActivity implements TextureView.SurfaceTextureListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Video container; in portrait its height is 16:9 of the screen width, and in landscape it
     * fills the screen.
     */
    @BindView(R.id.layout_replay)
    RelativeLayout layoutReplay;

    @BindView(R.id.layout_replay_portrait_bottom)
    LinearLayout layoutReplayPortraitBottom;
    @BindView(R.id.layout_replay_portrait_top)
    LinearLayout layoutReplayPortraitTop;

    /**
     * Masks that cover the video in each orientation; showLoading and showMask always toggle both
     * together, so they stay in step across rotation.
     */
    @BindView(R.id.layout_replay_portrait_mask)
    LinearLayout layoutReplayPortraitMask;
    @BindView(R.id.layout_replay_landscape_mask)
    LinearLayout layoutReplayLandscapeMask;

    @BindView(R.id.replay_texture_view)
    TextureView replayTextureView;
    @BindView(R.id.layout_replay_landscape)
    RelativeLayout layoutReplayLandscape;
    @BindView(R.id.layout_replay_portrait)
    RelativeLayout layoutReplayPortrait;

    @BindView(R.id.replay_tab_layout)
    TabLayout replayTabLayout;
    @BindView(R.id.replay_viewpager)
    ViewPager replayViewpager;
    @BindView(R.id.replay_portrait_progress_text)
    TextView replayPortraitProgressText;
    @BindView(R.id.replay_portrait_progressbar)
    ColumnView replayPortraitProgressbar;
    @BindView(R.id.replay_landscape_progress_text)
    TextView replayLandscapeProgressText;
    @BindView(R.id.replay_landscape_progressbar)
    ColumnView replayLandscapeProgressbar;
    @BindView(R.id.replay_landscape_seekbar)
    SeekBar replayLandscapeSeekbar;
    @BindView(R.id.replay_landscape_play_button)
    ImageView replayLandscapePlayButton;
    @BindView(R.id.replay_landscape_speed_button)
    TextView replayLandscapeSpeedButton;
    @BindView(R.id.replay_portrait_seekbar)
    SeekBar replayPortraitSeekbar;
    @BindView(R.id.replay_portrait_play_button)
    ImageView replayPortraitPlayButton;
    @BindView(R.id.replay_portrait_speed_button)
    TextView replayPortraitSpeedButton;
    /**
     * Spacer at the top whose height adjustStatusBar sets to the status bar height.
     */
    @BindView(R.id.replay_action_bar_container)
    View replayActionBarContainer;

    private VideoTabListAdapter tabAdapter;
    /**
     * Fragments and titles are kept in matching order, since the adapter pairs them by index; each
     * tab init adds one entry to both lists.
     */
    private List<BaseVideoTabFragment> tabFragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    private String lessonId;
    /**
     * Template flags are strings, and a tab is enabled only when its flag equals this value.
     */
    private String enabledValue = "1";

    private ReplayPortraitManager portraitManager;
    private ReplayLandscapeManager landscapeManager;

    /**
     * Playback position in milliseconds kept across stream restarts; onPrepared seeks to it when
     * it is above zero.
     */
    private long savedPosition;
    /**
     * Set when playback reaches the end; it stops onResume and onSurfaceTextureAvailable from
     * starting the stream until play or a seek restarts the replay.
     */
    private boolean completed = false;
    /**
     * Whether the stream check treats the stream as loaded; false makes the next check tick with a
     * network restart the stream.
     */
    private boolean streamLoaded;
    /**
     * True only between onPrepared and a replay exception; play, speed and seek controls do
     * nothing while it is false.
     */
    private boolean playerReady = false;
    /**
     * Marks that onResume already started the stream, so onSurfaceTextureAvailable does not start
     * it a second time.
     */
    private boolean resumeStarted = false;
    /**
     * Created in initPlayer, which may run only after the document view is ready, so it can still
     * be null in early callbacks.
     */
    private IjkMediaPlayer mediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; null until the texture is available and again after
     * it is destroyed.
     */
    private Surface surface;
    /**
     * Shared SDK instance: launch configures its login and this activity configures its playback,
     * so both work on the same object.
     */
    private DWLiveReplay liveReplay = DWLiveReplay.getInstance();
    private DWLiveReplayListener replayListener;
    private TimerTask progressCounter;
    private TimerTask streamCheckTask;
    /**
     * Two separate timers, so the progress task and the stream check task can be cancelled
     * independently; their tasks run on the timer threads, not the main thread.
     */
    private Timer progressTimer = new Timer();
    private Timer streamTimer = new Timer();
    /**
     * Pending restart posted when buffering starts; it is removed when buffering ends, when a seek
     * drag starts, on pause and on destroy.
     */
    private Runnable stallRetryTask;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DocView docView;

    //提问聊天回放
    private ReplayChatFragment chatFragment;
    private DocFragment docFragment;
    private ReplayQuestionAnswerFragment questionAnswerFragment;
    private AnnounceFragment announceFragment;

    /**
     * Created in onCreate and registered only between onResume and onPause.
     */
    private NetworkMonitor networkMonitor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound first because initData and initUi use them. initData must run before
        // initUi, since the portrait manager and the announce tab take the lesson id.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initUi();

        initNetworkListener();
    }

    @Override
    protected void onResume() {
        // Restarts the stream if a surface survived the pause and the replay has not ended. On
        // Wi-Fi it starts at once, and on mobile data it asks first. With no network it still
        // starts, but marks the stream unloaded so the stream check restarts it when a network
        // appears.
        super.onResume();
        // Reset before the check, so a true left from an earlier resume cannot block
        // onSurfaceTextureAvailable.
        resumeStarted = false;
        hideKeyboard();
        // Paired with unregister in onPause, so network changes are handled only while the screen
        // is in front.
        networkMonitor.register();
        if (!completed && surface != null) {
            resumeStarted = true;
            if (NetworkUtils.isWifiConnected(this)) {
                liveReplay.start(surface);
            } else if (NetworkUtils.isMobileConnected(this)) {
                promptMobileData();
            } else {
                liveReplay.start(surface);
                streamLoaded = false;
                startStreamCheck();
                updatePlayButton(false);
                vHelper.showToast(getString(R.string.network_error_tips));
            }
        }
    }

    /**
     * Shows the same confirm dialog in either orientation: cancel closes the screen, and confirm
     * starts the stream on the current surface.
     */
    private void promptMobileData() {
        // The dialog class is chosen by the current orientation so that it matches the layout on
        // screen.
        if (DisplayUtils.isPortrait(ReplayActivity.this)) {
            MobclickAgent.onEvent(ReplayActivity.this, "CLICK_REPLAY_PORTRAIT_WIFI_DIALOG");
            new ConfirmDialog(ReplayActivity.this)
                    .showCancelAndConfirm(false, "", "正在使用流量播放，是否继续上课？", "暂不上课", "继续上课",
                                  new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }, new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              liveReplay.start(surface);
                                          }
                                      });
        } else {
            new LandscapeConfirmDialog(ReplayActivity.this)
                    .showCancelAndConfirm(false, "", "正在使用流量播放，是否继续上课？", "暂不上课", "继续上课",
                                  new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }, new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              liveReplay.start(surface);
                                          }
                                      });
        }
    }

    @Override
    protected void onPause() {
        networkMonitor.unregister();
        // The play icon is set so it matches the paused player when the screen comes back.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            updatePlayButton(false);
        }
        // The position is saved whether the player plays or was paused by the user; a restarted
        // stream that is still preparing is at 0 and keeps the position saved before.
        if (mediaPlayer != null && mediaPlayer.getCurrentPosition() > 0) {
            savedPosition = mediaPlayer.getCurrentPosition();
        }
        // The stream is stopped on every pause and restarted in onResume. The timer tasks and a
        // pending stall restart are cancelled so they do not touch the player while the screen
        // is in the background.
        liveReplay.stop();
        cancelProgressTask();
        cancelStreamCheck();
        if (stallRetryTask != null) {
            mainHandler.removeCallbacks(stallRetryTask);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed stall restart and cancels the progress updates before the player is
        // released, so neither calls into the released player. Then it cancels the managers' hide
        // timers and frees the replay SDK.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(stallRetryTask);
        }
        if (progressCounter != null) {
            progressCounter.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        landscapeManager.cancelAutoHide();
        portraitManager.cancelHideTimer();
        liveReplay.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setPortraitVisible(true);
            portraitManager.setControlsVisible(true, true);
            // Restores the 16:9 height that MATCH_PARENT replaced in landscape.
            setVideoHeight();
            RelativeLayout.LayoutParams params = DisplayUtils.getVideoLayoutParams(ReplayActivity.this, mediaPlayer);
            replayTextureView.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setPortraitVisible(false);
            // In landscape the video container fills the whole screen.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutReplay.setLayoutParams(rlp);
            landscapeManager.showOverlay(true, true);
            RelativeLayout.LayoutParams params = DisplayUtils.getVideoLayoutParams(ReplayActivity.this, mediaPlayer);
            replayTextureView.setLayoutParams(params);
        }
    }

    /**
     * Does nothing when no user is logged in, and only shows a toast when there is no network.
     * Otherwise it shows a loading view and logs in to the replay service for the room and live
     * id. It opens this screen with the lesson id only on a successful login; an exception
     * message, when it is non-empty, is shown as a toast.
     */
    public static void launch(final BaseActivity activity, String roomId, String liveId, final String lessonId) {
        if (UserSession.getInstance().isLoggedIn()) {
            final ViewHelper viewHelper = activity.getViewHelper();
            if (NetworkUtils.isAnyNetworkConnected(activity)) {
                viewHelper.showLoading();
                // The observer's callback hides the loading view. It stays subscribed to the
                // caller's back-pressed observers until a login result is handled.
                final CallbackObserver callbackObserver = new CallbackObserver();
                subscribeObserver(activity, callbackObserver, viewHelper);
                DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                    @Override
                    public void onLogin(TemplateInfo templateInfo) {
                        postIfNotUpdated(callbackObserver, activity, new Runnable() {
                            @Override
                            public void run() {
                                viewHelper.hideLoading();
                                Intent intent = new Intent(activity, ReplayActivity.class);
                                intent.putExtra("lesson_id", lessonId);
                                activity.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onException(final DWLiveException e) {
                        postIfNotUpdated(callbackObserver, activity, new Runnable() {
                            @Override
                            public void run() {
                                viewHelper.hideLoading();
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    viewHelper.showToast(e.getMessage());
                                }
                            }
                        });
                    }
                }, false, "YOUR_CC_ACCOUNT_ID", roomId,
                        liveId, UserSession.getInstance().getUid(), "");
                // Login starts only after the parameters and listener above are set; its outcome
                // arrives through that listener.
                DWLiveReplay.getInstance().startLogin();
            } else {
                ToastUtils.show(activity, activity.getString(R.string.network_error_tips));
            }
        }
    }

    /**
     * Posts the action to the main looper and unsubscribes the observer only while the observer
     * reports it was not updated; otherwise the login result is dropped and nothing opens.
     */
    private static void postIfNotUpdated(CallbackObserver obs, BaseActivity activity, Runnable action) {
        if (!obs.isUpdated()) {
            new Handler(Looper.getMainLooper()).post(action);
            activity.unSubscribeBackPressedObserver(obs);
        }
    }

    private static void subscribeObserver(final BaseActivity activity, final CallbackObserver obs, final ViewHelper vh) {
        obs.setCallback(new Runnable() {
            @Override
            public void run() {
                vh.hideLoading();
            }
        });
        activity.subscribeBackPressedObserver(obs);
    }

    /**
     * Forwards each change from the monitor to onNetworkChanged; the network type string is not
     * used.
     */
    private void initNetworkListener() {
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.setListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkChanged(String networkType) {
                ReplayActivity.this.onNetworkChanged();
            }
        });
    }

    /**
     * On Wi-Fi an existing player resumes. On mobile data it pauses to avoid data use. With
     * neither, a toast is shown and the stream check waits to restart the stream.
     */
    private void onNetworkChanged() {
        if (NetworkUtils.isWifiConnected(this)) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                updatePlayButton(true);
                vHelper.showToast("已连接WiFi，正在WiFi下播放");
            }
        } else if (NetworkUtils.isMobileConnected(this) && mediaPlayer != null) {
            mediaPlayer.pause();
            updatePlayButton(false);
            vHelper.showToast("WiFi已断开，视频暂停播放");
        } else {
            // The stream check restarts the stream once any network comes back.
            streamLoaded = false;
            startStreamCheck();
            vHelper.showToast(getString(R.string.network_error_tips));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_replay;
    }

    @Override
    protected CharSequence getTitleText() {
        return "";
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }

    /**
     * The video height and status bar are set before the managers are built. The managers must
     * exist before initContent, because initPlayer may run inside it and its callbacks use both
     * managers.
     */
    public void initUi() {
        // Keeps the screen on while the replay page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vHelper.initView();
        setVideoHeight();
        adjustStatusBar();
        initManagers();
        initContent();
        bindSeekBars();
    }

    /**
     * Fixes a 16:9 box from the screen width using integer maths; for a width of 1080 the height
     * is 1080 * 9 / 16 = 607.
     */
    private void setVideoHeight() {
        int width = DisplayUtils.getScreenWidth(ReplayActivity.this);
        int height = width * 9 / 16;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutReplay.setLayoutParams(rlp);
    }

    /**
     * From KitKat on, the status bar is made translucent and the spacer takes its height so the
     * content starts below it; on older versions the spacer is removed.
     */
    private void adjustStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) replayActionBarContainer
                    .getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(this);
            replayActionBarContainer.setLayoutParams(layoutParams);
        } else {
            replayActionBarContainer.setVisibility(View.GONE);
        }
    }

    private void initManagers() {
        landscapeManager = new ReplayLandscapeManager(ReplayActivity.this, layoutReplayLandscape);
        portraitManager = new ReplayPortraitManager(ReplayActivity.this, layoutReplayPortrait, lessonId);
    }

    /**
     * Tabs are added in the order document, chat, question, announce, and only announce is
     * unconditional. The pager is set up last so the adapter sees the full lists.
     */
    private void initContent() {
        initDocTab();
        initChatTab();
        initQuestionTab();
        initAnnounceTab();
        initViewPager();
    }

    private void initViewPager() {
        tabAdapter = new VideoTabListAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        replayViewpager.setAdapter(tabAdapter);
        // With at most four tabs, a limit of 3 keeps every fragment alive whichever tab is shown,
        // so their state survives switching.
        replayViewpager.setOffscreenPageLimit(3);
        replayTabLayout.setupWithViewPager(replayViewpager);
        // Selecting a tab only logs an analytics event; unselecting or reselecting does nothing.
        replayTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MobclickAgent.onEvent(ReplayActivity.this, "CLICK_REPLAY_PORTRAIT_TAB");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initAnnounceTab() {
        announceFragment = AnnounceFragment.newInstance(lessonId);
        tabFragments.add(announceFragment);
        tabTitles.add("公告");
    }

    private void initQuestionTab() {
        if (enabledValue.equals(liveReplay.getTemplateInfo().getQaView())) {// qaview 为 1 时显示提问
            questionAnswerFragment = ReplayQuestionAnswerFragment.newInstance();
            tabFragments.add(questionAnswerFragment);
            tabTitles.add("提问");
        }

    }

    private void initChatTab() {
        if (enabledValue.equals(liveReplay.getTemplateInfo().getChatView())) {// chatview 为 1 时显示聊天
            chatFragment = ReplayChatFragment.newInstance();
            tabFragments.add(chatFragment);
            tabTitles.add("聊天");
        }

    }

    /**
     * When documents are enabled, player setup waits for the fragment to hand over its DocView, so
     * the SDK receives the view that draws pages. Otherwise the player is set up at once with a
     * null docView.
     */
    private void initDocTab() {
        if (enabledValue.equals(liveReplay.getTemplateInfo().getPdfView())) {
            docFragment = DocFragment.newInstance();
            docFragment.setDocViewListener(new DocFragment.DocViewListener() {
                @Override
                public void onDocViewReady(DocView docView) {
                    ReplayActivity.this.docView = docView;
                    initPlayer();
                }
            });
            tabFragments.add(docFragment);
            tabTitles.add("文档");
        } else {
            initPlayer();
        }

    }

    /**
     * Creates the IjkMediaPlayer and registers this activity for its surface, prepare, info, size
     * and completion events. It then hands the player, the listener and the optional DocView to
     * the replay SDK, which drives the stream. Buffering percentages go to both managers so both
     * orientations show the same buffer.
     */
    public void initPlayer() {
        replayTextureView.setSurfaceTextureListener(this);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                landscapeManager.setBufferProgress(percent);
                portraitManager.updateBufferProgress(percent);
            }
        });

        replayListener = new DWLiveReplayListener() {
            @Override
            public void onInitFinished() {
            }

            @Override
            public void onChatMessage(final TreeSet<ReplayChatMsg> set) {
                // Chat and question sets are converted by the helpers below, which post only the
                // finished result to the UI thread.
                showChat(set);
            }

            @Override
            public void onQuestionAnswer(final TreeSet<ReplayQAMsg> set) {
                showQuestions(set);
            }

            @Override
            public void onPageInfoList(ArrayList<ReplayPageInfo> replayPageInfoArrayList) {

            }

            //播放回放直播异常回调
            @Override
            public void onException(DWLiveException e) {
                // Posted to the UI thread because it touches views. Clearing playerReady disables
                // the controls until the next onPrepared.
                ReplayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playerReady = false;
                        showLoading(true, false, "加载出了点小状况，正在继续ing");
                    }
                });
            }
        };
        liveReplay.setReplayParams(replayListener, this, mediaPlayer, docView);
    }

    /**
     * Both orientations share one handler per action; taps are ignored until the player is
     * prepared.
     */
    @OnClick({
            R.id.replay_landscape_play_button, R.id.replay_portrait_play_button,
            R.id.replay_landscape_speed_button, R.id.replay_portrait_speed_button
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.replay_landscape_play_button:
            case R.id.replay_portrait_play_button:
                if (playerReady) {
                    togglePlay();
                }
                break;
            case R.id.replay_landscape_speed_button:
            case R.id.replay_portrait_speed_button:
                if (playerReady) {
                    toggleSpeed();
                }
                break;
            default:
                break;
        }
    }

    private void togglePlay() {
        // Flips playback and updates both play icons to the new state.
        if (mediaPlayer.isPlaying()) {
            updatePlayButton(false);
            mediaPlayer.pause();
        } else {
            updatePlayButton(true);
            // After completion, pressing play restarts the replay stream from 0 (the position saved
            // before is dropped, so onPrepared does not seek back to it).
            if (completed && surface != null && mediaPlayer != null) {
                completed = false;
                savedPosition = 0;
                liveReplay.start(surface);
                mediaPlayer.seekTo(0);
                showMask(false);
            }
            mediaPlayer.start();
        }
    }

    private void updatePlayButton(boolean on) {
        replayLandscapePlayButton.setImageResource(on ? R.drawable.ic_landscape_pause : R.drawable.ic_landscape_play);
        replayPortraitPlayButton.setImageResource(on ? R.drawable.ic_landscape_pause : R.drawable.ic_landscape_play);
    }

    /**
     * Only two speeds: 1.0 becomes 1.5, and any other value returns to 1.0. With no player the
     * speed reads as 0, which takes the else branch, so only the labels change.
     */
    private void toggleSpeed() {
        float currentSpeed = getPlaybackSpeed();
        if (currentSpeed == 1.0f) {
            setPlaybackSpeed(1.5f);
            replayLandscapeSpeedButton.setText("快速");
            replayPortraitSpeedButton.setText("快速");
        } else {
            replayLandscapeSpeedButton.setText("常速");
            replayPortraitSpeedButton.setText("常速");
            setPlaybackSpeed(1.0f);
        }
    }

    private void setPlaybackSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    private float getPlaybackSpeed() {
        return mediaPlayer != null ? mediaPlayer.getSpeed(1) : 0;
    }

    /**
     * Each seek bar keeps the last value in its listener and seeks only when the drag ends, so
     * dragging does not seek at every step.
     */
    private void bindSeekBars() {
        replayLandscapeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean changed) {
                progress = value;
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (playerReady) {
                    if (DisplayUtils.isPortrait(ReplayActivity.this)) {
                        portraitManager.setControlsVisible(true, false);
                    } else {
                        landscapeManager.showOverlay(true, false);
                    }
                    // Starting a drag cancels any pending stall restart so it cannot reload the
                    // stream in the middle of the seek.
                    mainHandler.removeCallbacks(stallRetryTask);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // A drag that ends before the player is prepared is ignored.
                if (playerReady) {
                    seekTo(progress);
                    portraitManager.updateCurrentTime(mediaPlayer.getCurrentPosition());
                    if (DisplayUtils.isPortrait(ReplayActivity.this)) {
                        portraitManager.resetHideTimer();
                    } else {
                        landscapeManager.scheduleAutoHide();
                    }
                }
            }
        });

        replayPortraitSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean changed) {
                progress = value;
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (playerReady) {
                    if (DisplayUtils.isPortrait(ReplayActivity.this)) {
                        portraitManager.setControlsVisible(true, false);
                    } else {
                        landscapeManager.showOverlay(true, false);
                    }
                    mainHandler.removeCallbacks(stallRetryTask);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (playerReady) {
                    seekTo(progress);
                    landscapeManager.showPlaybackPosition(mediaPlayer.getCurrentPosition());
                    if (DisplayUtils.isPortrait(ReplayActivity.this)) {
                        portraitManager.resetHideTimer();
                    } else {
                        landscapeManager.scheduleAutoHide();
                    }
                }
            }
        });

    }

    /**
     * A seek after the end also resumes playback, clears the completed flag, shows the pause icon
     * and hides the end mask, so it acts as a restart from the chosen point.
     */
    private void seekTo(int time) {
        mediaPlayer.seekTo(time);
        if (completed) {
            mediaPlayer.start();
            completed = false;
            updatePlayButton(true);
            showMask(false);
        }
    }

    public void initData() {
        readLessonId();
    }

    private void readLessonId() {
        // launch puts the id under this same key.
        lessonId = getIntent().getStringExtra("lesson_id");
    }

    /**
     * Converts SDK chat messages into ChatEntity items in the set's order, skipping null entries,
     * then hands the list to the chat fragment on the UI thread. A role of publisher or teacher
     * marks the message as from the teacher, so teacher gives true and student gives false. A null
     * role leaves both the role and the flag unset.
     */
    private void showChat(Set<ReplayChatMsg> chats) {
        final List<ChatEntity> entities = new ArrayList<>();
        for (ReplayChatMsg chat : chats) {
            if (chat == null) continue;
            ChatEntity entity = new ChatEntity();
            entity.setUserPhotoUrl(chat.getAvatar());
            entity.setUserName(chat.getUserName());
            entity.setUserId(chat.getUserId());
            entity.setMessage(chat.getContent());
            if (chat.getUserRole() != null) {
                entity.setUserRole(chat.getUserRole());
                if (chat.getUserRole().equals("publisher") ||
                        chat.getUserRole().equals("teacher")) {
                    entity.setSendFromTeacher(true);
                } else {
                    entity.setSendFromTeacher(false);
                }
            }
            entities.add(entity);
        }
        ReplayActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The template may offer no chat tab.
                if (chatFragment != null) {
                    chatFragment.setChats(entities);
                }
            }
        });
    }

    /**
     * Builds one QaInfoEntity per question with its answers and keys them by question id in a
     * LinkedHashMap, so the map keeps the set's order. Entries without a question message are
     * dropped. If two entries share an id, the later one replaces the earlier but keeps the first
     * one's position.
     */
    private void showQuestions(Set<ReplayQAMsg> qas) {
        final Map<String, QaInfoEntity> qaInfoMap = new LinkedHashMap<>();
        for (ReplayQAMsg qa : qas) {
            QuestionEntity questionEntity = new QuestionEntity();
            ReplayQuestionMsg rq = qa.getReplayQuestionMsg();
            if (rq != null) {
                questionEntity.setQuestionContent(rq.getContent());
                questionEntity.setId(rq.getQuestionId());
                questionEntity.setQuestionUserId(rq.getQuestionUserId());
                questionEntity.setQuestionUserName(rq.getQuestionUserName());
                questionEntity.setQuestionUserPhotoUrl(rq.getQuestionUserAvatar());

                Set<ReplayAnswerMsg> answerMsgSet = qa.getReplayAnswerMsgs();
                QaInfoEntity qaInfoEntity = new QaInfoEntity(questionEntity);
                for (ReplayAnswerMsg answerMsg : answerMsgSet) {
                    AnswerEntity answer = new AnswerEntity();
                    answer.setQuestionId(questionEntity.getId());
                    answer.setAnswerUserRole(answerMsg.getUserRole());
                    answer.setAnswerUserPhotoUrl(answerMsg.getUserAvatar());
                    answer.setAnswerUserName(answerMsg.getUserName());
                    answer.setAnswerContent(answerMsg.getContent());
                    answer.setAnswerUserId(answerMsg.getUserId());
                    // The answer time is stored as its decimal string.
                    answer.setTime(String.valueOf(answerMsg.getTime()));
                    qaInfoEntity.addAnswer(answer);
                }
                qaInfoMap.put(questionEntity.getId(), qaInfoEntity);
            }
        }
        ReplayActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The template may offer no question tab.
                if (questionAnswerFragment != null) {
                    questionAnswerFragment.setQaInfoMap(qaInfoMap);
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (!completed && !resumeStarted) {
            if (NetworkUtils.isWifiConnected(this)) {
                liveReplay.start(surface);
            } else if (NetworkUtils.isMobileConnected(this)) {
                promptMobileData();
            } else {
                liveReplay.start(surface);
                streamLoaded = false;
                startStreamCheck();
                updatePlayButton(false);
                vHelper.showToast(getString(R.string.network_error_tips));
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Clearing the surface makes onResume skip its start until a new texture is available.
        surface = null;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public boolean onInfo(IMediaPlayer imp, int what, int ext) {
        if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            stallRetryTask = new Runnable() {
                @Override
                public void run() {
                    savedPosition = mediaPlayer.getCurrentPosition();
                    liveReplay.start(surface);
                }
            };
            mainHandler.postDelayed(stallRetryTask, 10000);
        } else if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (stallRetryTask != null) {
                mainHandler.removeCallbacks(stallRetryTask);
            }
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer imp) {
        mediaPlayer.start();
        playerReady = true;
        updatePlayButton(true);
        if (savedPosition > 0) {
            mediaPlayer.seekTo(savedPosition);
        }
        showMask(false);
        if (DisplayUtils.isPortrait(ReplayActivity.this)) {
            portraitManager.setControlsVisible(true, false);
        } else {
            landscapeManager.showOverlay(true, false);
        }
        // The duration is read here, once the player is prepared, and sent to both managers for
        // their total time labels.
        portraitManager.updateTotalTime(mediaPlayer.getDuration());
        landscapeManager.setDuration(mediaPlayer.getDuration());
        startProgressTimer();
        // streamLoaded is set before the check starts, so its immediate first tick does not
        // restart the fresh stream.
        streamLoaded = true;
        startStreamCheck();
    }

    /**
     * Replaces any previous check with one that runs at once and then each second. With a network
     * and an unloaded stream, it saves the position, stops and restarts the stream, and marks it
     * loaded so the restart happens only once. Without a network it marks the stream unloaded, so
     * the first tick after the network returns triggers the restart.
     */
    private void startStreamCheck() {
        if (streamCheckTask != null) streamCheckTask.cancel();
        streamCheckTask = new TimerTask() {
            @Override
            public void run() {
                if (NetworkUtils.isAnyNetworkConnected(ReplayActivity.this)) {
                    if (!streamLoaded) {
                        savedPosition = mediaPlayer.getCurrentPosition();
                        liveReplay.stop();
                        liveReplay.start(surface);
                        streamLoaded = true;
                    }
                } else {
                    streamLoaded = false;
                }
            }
        };
        streamTimer.schedule(streamCheckTask, 0, 1000);
    }

    /**
     * Cancels the previous task first, so only one task pushes the position to both managers, at
     * once and then each second.
     */
    private void startProgressTimer() {
        cancelProgressTask();
        progressCounter = new TimerTask() {
            @Override
            public void run() {
                landscapeManager.showPlaybackPosition(mediaPlayer.getCurrentPosition());
                portraitManager.updateCurrentTime(mediaPlayer.getCurrentPosition());
            }
        };
        progressTimer.schedule(progressCounter, 0, 1000);
    }

    private void cancelProgressTask() {
        if (progressCounter != null) progressCounter.cancel();
    }

    private void cancelStreamCheck() {
        if (streamCheckTask != null) streamCheckTask.cancel();
    }

    @Override
    public void onCompletion(IMediaPlayer imp) {
        completed = true;
        updatePlayButton(false);
        if (NetworkUtils.isAnyNetworkConnected(this)) {
            showLoading(true, false, "回放观看结束");
        } else {
            showLoading(true, false, "网络正在开小差");
        }
        if (!DisplayUtils.isPortrait(ReplayActivity.this)) {
            landscapeManager.switchToPortrait();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer imp, int width, int height, int sar_num, int sar_den) {
        // Zero sizes are ignored; the texture view is resized only once real dimensions are known.
        if (width != 0 && height != 0) {
            RelativeLayout.LayoutParams params = DisplayUtils.getVideoLayoutParams(ReplayActivity.this, mediaPlayer);
            replayTextureView.setLayoutParams(params);
        }
    }

    /**
     * Shows or hides both masks with the same text; the second flag controls the progress columns
     * separately, and every caller here passes false.
     */
    private void showLoading(boolean visible, boolean showProgress, String text) {
        layoutReplayPortraitMask.setVisibility(visible ? View.VISIBLE : View.GONE);
        layoutReplayLandscapeMask.setVisibility(visible ? View.VISIBLE : View.GONE);
        replayLandscapeProgressbar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        replayPortraitProgressbar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        replayLandscapeProgressText.setText(text);
        replayPortraitProgressText.setText(text);
    }

    /**
     * Toggles only the masks and leaves their text and progress columns as they were.
     */
    private void showMask(boolean show) {
        layoutReplayPortraitMask.setVisibility(show ? View.VISIBLE : View.GONE);
        layoutReplayLandscapeMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The portrait views and the landscape overlay are always set to opposite states.
     */
    private void setPortraitVisible(boolean visible) {
        layoutReplayPortrait.setVisibility(visible ? View.VISIBLE : View.GONE);
        layoutReplayPortraitBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        layoutReplayLandscape.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSafeBack() {
        if (DisplayUtils.isPortrait(ReplayActivity.this)) {
            if (completed) {
                verifyBeforeExit();
            } else {
                finish();
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 回放页直播完毕之后， 退出时弹窗显示信息
     */
    private void verifyBeforeExit() {
        // Loading is shown while the check for this lesson runs. A successful result opens the
        // comment dialog, and a failed or missing result closes the screen. A cancel only hides
        // loading and leaves the user on the page.
        TaskListener<HttpResult> taskListener = new TaskListener<HttpResult>() {

            @Override
            public void onTaskStart(TaskListener<HttpResult> listener) {
                vHelper.showLoading();
            }

            @Override
            public void onTaskComplete(TaskListener<HttpResult> listener, HttpResult result, Exception error) {
                handleResult(listener, result, error);
            }

            public void handleResult(TaskListener<HttpResult> listener, HttpResult result, Exception error) {
                vHelper.hideLoading();
                if (result != null) {
                    if (result.isSuccess()) {
                        showCommentDialog();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onCancel() {
                vHelper.hideLoading();
            }
        };
        new CheckTask(this, taskListener, HttpResult.class, lessonId).execute();
    }

    private void showCommentDialog() {
        // Closing the dialog finishes the screen, while either rating option opens the comment
        // screen for this lesson and then finishes.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_go_video_comment, null, false);
        new BottomCloseDialog(this).show(view, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        LinearLayout yes = (LinearLayout) view.findViewById(R.id.video_not_bad);
        LinearLayout still = (LinearLayout) view.findViewById(R.id.video_so_so);
        View.OnClickListener comment = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveCommentActivity.start(ReplayActivity.this, lessonId);
                finish();
            }
        };
        yes.setOnClickListener(comment);
        still.setOnClickListener(comment);
    }

    //用于分享
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK, so share flows started from this screen receive
        // them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void hideKeyboard() {
        // Uses the top portrait layout's window token to close any open soft keyboard when the
        // page resumes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layoutReplayPortraitTop.getWindowToken(),0);
    }
}
