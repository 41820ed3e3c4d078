/*
 * Runs the replay screen under Robolectric against a room whose chat, question and answer a test
 * posts before launch. open logs a student into course 104, sets the network, launches
 * ReplayActivity through its starter on a host screen and attaches the playback surface. Tests
 * then press the play button and drive the seek bars. They advance the main looper's clock so
 * playback and its progress timer move, and read the player's position by reflection. The
 * controller field holds the one open activity, which tearDown closes after each test.
 */
package com.zennotor.live.activity.video;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.LiveRoom;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.video.fragment.ReplayChatFragment;
import com.zennotor.live.activity.video.fragment.ReplayQuestionAnswerFragment;
import com.zennotor.live.activity.video.livecomment.LiveCommentActivity;
import com.zennotor.live.base.activity.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static com.zennotor.live.activity.video.VideoTests.network;
import static com.zennotor.live.activity.video.VideoTests.row;
import static com.zennotor.live.activity.video.VideoTests.tab;
import static com.zennotor.live.activity.video.VideoTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class ReplayActivityTest {

    /**
     * Set by open, and tearDown uses it without a null check, so each test here opens a replay.
     */
    private ActivityController<ReplayActivity> controller;

    @Before
    public void setUp() {
        LiveRoom.clearAll();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** A student of course 104 opens the replay of its lesson 10401 from a screen of the app. */
    private ReplayActivity open(String phone, int network) {
        String uid = TestServer.logIn(phone, true);
        TestServer.get().courses.join(uid, "104");
        network(network);
        BaseActivity host = VideoTests.host();
        // The intent the host started builds the activity, so it carries the same room, live and
        // lesson ids the app passes.
        ReplayActivity.launch(host, "room10401", "live10401", "10401");
        controller = Robolectric.buildActivity(ReplayActivity.class, VideoTests.awaitStarted(host)).setup();
        // Robolectric never supplies a texture view's surface, so the helper hands one to the
        // player.
        VideoTests.surface((TextureView) controller.get().findViewById(R.id.replay_texture_view));
        return controller.get();
    }

    /** A drag of the seek bar to this time (ms), as the bar reports it. */
    private static void drag(SeekBar bar, int to) {
        // The bar's own listener is called in the order a real drag produces: start, a change from
        // the user, then stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(to);
        listener.onProgressChanged(bar, to, true);
        listener.onStopTrackingTouch(bar);
    }

    private static int icon(ReplayActivity replay) {
        ImageView play = (ImageView) replay.findViewById(R.id.replay_portrait_play_button);
        // The drawable's resource id tells the play icon from the pause icon.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void replayPlaysWhatItsRoomKeptAndIsPausedSoughtSpedUpAndRated() {
        // the lesson's broadcast: chat, a question and its answer
        LiveRoom room = LiveRoom.get("room10401");
        room.chat("s1", "钱同学", "student", "老师好");
        room.chat("t1", "李老师", "publisher", "开始上课");
        Question question = room.ask("s1", "钱同学", "第三段什么意思");
        room.answer(question.getId(), "t1", "李老师", "publisher", "讲的是转折");

        ReplayActivity replay = open("13900000921", ConnectivityManager.TYPE_WIFI);
        assertEquals(View.GONE, replay.findViewById(R.id.layout_replay_portrait_mask).getVisibility());
        // The replay's 45 minutes show as mm:ss.
        assertEquals("45:00", text(replay, R.id.replay_portrait_total_time));
        View chat = tab(replay, ReplayChatFragment.class).getView();
        RecyclerView all = (RecyclerView) chat.findViewById(R.id.replay_chat_recyclerview);
        assertEquals("老师好", text(row(all, 0), R.id.msg_context));
        // Only the publisher's line lands in the teacher-only list.
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.replay_teacher_chat_recyclerview)).getAdapter().getItemCount());
        RecyclerView questions = (RecyclerView) tab(replay, ReplayQuestionAnswerFragment.class).getView()
                .findViewById(R.id.replay_question_recyclerview);
        ViewGroup answers = (ViewGroup) row(questions, 0).findViewById(R.id.answer_container);
        assertEquals("李老师: 讲的是转折", ((TextView) answers.getChildAt(0)).getText().toString());

        // pause, seek to 10:00 (the progress timer shows it), play at 1.5x
        replay.findViewById(R.id.replay_portrait_play_button).performClick();
        assertEquals(R.drawable.ic_landscape_play, icon(replay));
        // 600000 ms is 10:00.
        drag((SeekBar) replay.findViewById(R.id.replay_portrait_seekbar), 600000);
        TestServer.await(() -> "10:00".equals(text(replay, R.id.replay_portrait_current_time)));
        replay.findViewById(R.id.replay_portrait_speed_button).performClick();
        // One press of the speed button changes its label to the faster setting.
        assertEquals("快速", text(replay, R.id.replay_portrait_speed_button));
        idleMainLooper();
        replay.findViewById(R.id.replay_portrait_play_button).performClick();
        assertEquals(R.drawable.ic_landscape_pause, icon(replay));
        // Sixty seconds of looper time at 1.5x play 90 s of media, moving 10:00 to 11:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestServer.await(() -> "11:30".equals(text(replay, R.id.replay_portrait_current_time)));

        // to the end: the replay is over, and leaving offers the rating
        drag((SeekBar) replay.findViewById(R.id.replay_landscape_seekbar), 45 * 60000 - 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reaching the end shows the finished text and brings the mask up.
        assertEquals("回放观看结束", text(replay, R.id.replay_portrait_progress_text));
        assertEquals(View.VISIBLE, replay.findViewById(R.id.layout_replay_portrait_mask).getVisibility());
        replay.onBackPressed();
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.video_so_so) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.video_so_so).performClick();
        Intent rating = shadowOf(replay).getNextStartedActivity();
        assertEquals(LiveCommentActivity.class.getName(), rating.getComponent().getClassName());
        // The rating intent carries lesson 10401 under lesson_id.
        assertEquals("10401", rating.getStringExtra("lesson_id"));
        assertTrue(replay.isFinishing());
    }

    private static long position(ReplayActivity replay) {
        // The position comes from the activity's private mediaPlayer field, read by reflection.
        return ReflectionHelpers.<IjkMediaPlayer>getField(replay, "mediaPlayer").getCurrentPosition();
    }

    @Test
    public void aPausedReplayLeftAndComeBackToGoesOnFromItsPlaceAndAfterTheEndFromTheBeginning() {
        ReplayActivity replay = open("13900000923", ConnectivityManager.TYPE_WIFI);
        replay.findViewById(R.id.replay_portrait_play_button).performClick();
        drag((SeekBar) replay.findViewById(R.id.replay_portrait_seekbar), 600000);
        // A pause and resume while paused must keep the sought place, checked to within 2000 ms of
        // 600000.
        controller.pause().resume();
        idleMainLooper();
        assertEquals(600000, position(replay), 2000);

        drag((SeekBar) replay.findViewById(R.id.replay_landscape_seekbar), 45 * 60000 - 1500);
        // At normal speed, two seconds of looper time pass the 1.5 s that were left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("回放观看结束", text(replay, R.id.replay_portrait_progress_text));
        // Play after the end starts over, so one second later the position is below 5000 ms.
        replay.findViewById(R.id.replay_portrait_play_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(position(replay) < 5000);
    }

    @Test
    public void aStallWhenTheScreenIsLeftRestartsNothingInTheBackground() {
        ReplayActivity replay = open("13900000924", ConnectivityManager.TYPE_WIFI);
        // The stall is reported as a buffering-start info with a null player.
        replay.onInfo(null, IjkMediaPlayer.MEDIA_INFO_BUFFERING_START, 0); // the player stalls
        controller.pause();
        // After 11 s of looper time with the screen paused, the play icon still shows, so nothing
        // resumed playback in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(R.drawable.ic_landscape_play, icon(replay));
        controller.resume();
    }

    @Test
    public void aRoomWithoutChatOrQuestionsReplaysWithoutTheirTabs() {
        LiveRoom room = LiveRoom.get("room10401");
        // The room's template is replaced through its private field before launch. With this
        // template the replay shows only two tabs, even though the room holds a chat line and a
        // question.
        ReflectionHelpers.setField(room, "templateInfo", new TemplateInfo("1", "0", "0"));
        room.chat("s1", "钱同学", "student", "老师好");
        room.ask("s1", "钱同学", "第三段什么意思");
        ReplayActivity replay = open("13900000925", ConnectivityManager.TYPE_WIFI);
        idleMainLooper();
        assertEquals(2, ((TabLayout) replay.findViewById(R.id.replay_tab_layout)).getTabCount());
        // The mask is hidden, so playback goes ahead without those tabs.
        assertEquals(View.GONE, replay.findViewById(R.id.layout_replay_portrait_mask).getVisibility());
    }

    @Test
    public void mobileDataAsksFirstAndNetworkChangesPauseAndResume() {
        // Opening on mobile data holds playback behind the confirm dialog.
        ReplayActivity replay = open("13900000922", ConnectivityManager.TYPE_MOBILE);
        VideoTests.clickInDialog("继续上课");
        assertEquals(R.drawable.ic_landscape_pause, icon(replay));

        network(-1);
        // Losing the network shows the error toast.
        assertEquals(replay.getString(R.string.network_error_tips), getTextOfLatestToast());
        network(ConnectivityManager.TYPE_MOBILE);
        // Coming back on mobile data pauses playback with a toast, and Wi-Fi then resumes it.
        assertEquals("WiFi已断开，视频暂停播放", getTextOfLatestToast());
        assertEquals(R.drawable.ic_landscape_play, icon(replay));
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals("已连接WiFi，正在WiFi下播放", getTextOfLatestToast());
        assertEquals(R.drawable.ic_landscape_pause, icon(replay));
    }
}
