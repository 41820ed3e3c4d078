/*
 * Drives the live lesson screen end to end under Robolectric. Each test logs a student in, joins
 * course 102, sets the network type and launches LivePlayActivity through its starter on a host
 * screen, the way the app does. The test then clicks views and pumps the main looper. The shared
 * LiveRoom handle lets a test post chat, questions, answers, announcements and stream start or end
 * into the open screen. The controller field holds the one activity on show, so reopen and
 * tearDown can close it before another starts. Updates that arrive after the click or the setup
 * are checked through TestServer.await rather than after a single looper idle.
 */
package com.zennotor.live.activity.video;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bokecc.sdk.mobile.live.LiveRoom;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.video.fragment.AnnounceFragment;
import com.zennotor.live.activity.video.fragment.LiveChatFragment;
import com.zennotor.live.activity.video.fragment.LiveQuestionAnswerFragment;
import com.zennotor.live.activity.video.fragment.TeacherLiveChatFragment;
import com.zennotor.live.activity.video.fragment.TotalLiveChatFragment;
import com.zennotor.live.activity.video.livecomment.LiveCommentActivity;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.widget.datasource.videodbhelper.UserIdDBHelper;
import com.zennotor.live.widget.edittext.HQEditTextArea;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.EmojiSpan;

import static com.zennotor.live.activity.video.VideoTests.network;
import static com.zennotor.live.activity.video.VideoTests.row;
import static com.zennotor.live.activity.video.VideoTests.tab;
import static com.zennotor.live.activity.video.VideoTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    /**
     * The activity currently on show. reopen and tearDown destroy it before another is built, and
     * tearDown skips it while it is still null.
     */
    private ActivityController<LivePlayActivity> controller;
    /**
     * Handle used to post chat, questions, answers, announcements and stream start or end as if
     * they came from the broadcast.
     */
    private LiveRoom room;

    @Before
    public void setUp() {
        // Called before get, so the handle fetched next belongs to the room state this test starts
        // with and not to one left by an earlier test.
        LiveRoom.clearAll();
        room = LiveRoom.get("room10201");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A student of course 102 opens its lesson on air (10201) on Wi-Fi, as the app's lists do. */
    private LivePlayActivity open(String phone) {
        // Login and course membership come before the launch because the screen opens for that
        // account. Wi-Fi is set so no mobile-data dialog stands in the way.
        String uid = TestServer.logIn(phone, true);
        TestServer.get().courses.join(uid, "102");
        network(ConnectivityManager.TYPE_WIFI);
        return reopen();
    }

    private LivePlayActivity reopen() {
        // Only one screen is kept at a time: the old one is paused, stopped and destroyed first,
        // so two screens never run on the same room together.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BaseActivity host = VideoTests.host();
        // The intent the host actually started is the one that builds the activity, so its extras
        // are exactly what the app's starter sends.
        LivePlayActivity.startLivePlay(host, "room10201", "10201");
        controller = Robolectric.buildActivity(LivePlayActivity.class, VideoTests.awaitStarted(host)).setup();
        // Robolectric never makes a texture view's surface available by itself, so the helper
        // hands one over for playback.
        VideoTests.surface((TextureView) controller.get().findViewById(R.id.live_texture_view));
        return controller.get();
    }

    private static void send(View tab, String text) {
        ((EditText) tab.findViewById(R.id.live_edittext)).setText(text);
        // Idling the main looper after the click lets the message, or the empty-input toast, land
        // before the caller asserts.
        tab.findViewById(R.id.live_chat_fragment_send_message_button).performClick();
        idleMainLooper();
    }

    private static RecyclerView list(android.support.v4.app.Fragment chatList) {
        // Each chat list fragment keeps its RecyclerView under the swipe_target id inside its
        // pull-to-refresh layout.
        return (RecyclerView) chatList.getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void studentChatsWithTextAndEmojiKeptInTheLessonsHistory() {
        LivePlayActivity live = open("13900000901");
        // On Wi-Fi with the lesson on air, the portrait mask is hidden from the start.
        assertEquals(View.GONE, live.findViewById(R.id.layout_live_portrait_mask).getVisibility());
        TabLayout tabs = (TabLayout) live.findViewById(R.id.live_tab_layout);
        // The four tab titles are joined into one string so their order is checked in a single
        // assertion.
        assertEquals("文档聊天提问公告", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText()
                + tabs.getTabAt(2).getText() + tabs.getTabAt(3).getText());

        tabs.getTabAt(1).select();
        View chat = tab(live, LiveChatFragment.class).getView();
        // Two spaces count as empty input: a toast appears and nothing is stored. This is why the
        // total list later holds only two lines of the student's.
        send(chat, "  ");
        assertEquals("请输入聊天内容", getTextOfLatestToast());
        send(chat, "老师好");

        // emoji: the panel's first face goes in, the last key deletes it whole, the third goes in
        EditText edit = (EditText) chat.findViewById(R.id.live_edittext);
        chat.findViewById(R.id.chat_fragment_emoji).performClick();
        RecyclerView faces = (RecyclerView) chat.findViewById(R.id.emoji_recyclerview);
        row(faces, 0).performClick();
        assertEquals("[em2_01]", edit.getText().toString());
        // a character typed after the face stays out of its image
        edit.getText().insert(edit.getSelectionStart(), "好");
        // The face is the 8-character code [em2_01] under an ImageSpan, and the typed character
        // sits at index 8. The span must still end at 8 rather than stretch over the new
        // character.
        assertEquals(8, edit.getText().getSpanEnd(edit.getText().getSpans(0, 9, ImageSpan.class)[0]));
        // Row 20 is the delete key. The first press removes the typed character, and the second
        // removes the whole 8-character face at once, leaving the field empty.
        row(faces, 20).performClick();
        row(faces, 20).performClick();
        assertEquals("", edit.getText().toString());
        row(faces, 2).performClick();
        // Row 2 inserts the third face. Sending it gives the second history line, which is later
        // drawn with one EmojiSpan.
        send(chat, edit.getText().toString());
        // leaving the chat tab closes its emoji panel
        assertEquals(View.VISIBLE, chat.findViewById(R.id.panel_root).getVisibility());
        // Selecting the third tab moves the pager to item 2, and this must also close the chat
        // tab's open emoji panel.
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) live.findViewById(R.id.live_viewpager)).getCurrentItem());
        assertEquals(View.GONE, chat.findViewById(R.id.panel_root).getVisibility());

        RecyclerView all = list(tab(live, TotalLiveChatFragment.class));
        // Only the text line and the face line count, because the blank attempt was refused.
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("老师好", text(row(all, 0), R.id.msg_context));
        Spanned face = (Spanned) ((TextView) row(all, 1).findViewById(R.id.msg_context)).getText();
        assertEquals(1, face.getSpans(0, face.length(), EmojiSpan.class).length);

        // "teacher only" shows the teacher's lines alone
        room.chat("t1", "赵老师", "publisher", "上课了");
        idleMainLooper();
        assertEquals(3, all.getAdapter().getItemCount());
        chat.findViewById(R.id.live_chat_fragment_only_see_teacher).performClick();
        idleMainLooper();
        RecyclerView teacher = list(tab(live, TeacherLiveChatFragment.class));
        // The teacher list fills on its own after the switch, so the check waits until it holds
        // the single publisher line.
        TestServer.await(() -> teacher.getAdapter().getItemCount() == 1);
        assertEquals("上课了", text(row(teacher, 0), R.id.msg_context));

        // back in the lesson, the chat comes from its history on this device
        LivePlayActivity again = reopen();
        RecyclerView kept = list(tab(again, TotalLiveChatFragment.class));
        // The history arrives after setup, so the count is awaited: the two student lines plus the
        // teacher line, three in all.
        TestServer.await(() -> kept.getAdapter().getItemCount() == 3);
        // Row 1 is the face line. Under its span the text still reads as its code.
        assertEquals("[em2_03]", ((TextView) row(kept, 1).findViewById(R.id.msg_context)).getText().toString());
    }

    @Test
    public void olderHistoryComesWithPullToRefreshInBothLists() throws Exception {
        open("13900000902");
        for (int i = 1; i <= 25; i++) {
            room.chat(i <= 3 ? "s" + i : "t1", "某人", i <= 3 ? "student" : "publisher", "第" + i + "句");
            idleMainLooper();
            // A 2 ms sleep between lines so each one is sent later than the one before it.
            Thread.sleep(2);
        }
        LivePlayActivity live = reopen();
        TotalLiveChatFragment all = tab(live, TotalLiveChatFragment.class);
        TestServer.await(() -> list(all).getAdapter().getItemCount() == 20);
        assertEquals("第6句", text(row(list(all), 0), R.id.msg_context));
        ((SwipeToLoadLayout) all.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        assertEquals(20, list(all).getAdapter().getItemCount()); // the older lines load off the UI thread
        // the batch reaches the shared list before the adapter is told, so wait for the bound row
        TestServer.await(() -> list(all).getAdapter().getItemCount() == 25
                && "第1句".equals(text(row(list(all), 0), R.id.msg_context)));

        room.chat("t1", "某人", "publisher", "第26句");
        idleMainLooper();
        tab(live, LiveChatFragment.class).getView().findViewById(R.id.live_chat_fragment_only_see_teacher).performClick();
        idleMainLooper();
        TeacherLiveChatFragment teacher = tab(live, TeacherLiveChatFragment.class);
        TestServer.await(() -> list(teacher).getAdapter().getItemCount() == 20);
        // the first load scrolls to the newest line
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position 19 is the last of the 20 rows, that is, the newest line.
        assertEquals(19, ((LinearLayoutManager) list(teacher).getLayoutManager()).findLastVisibleItemPosition());
        Thread.sleep(100); // the loading thread ends its first load after handing the rows over
        ((SwipeToLoadLayout) teacher.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        TestServer.await(() -> list(teacher).getAdapter().getItemCount() == 23
                && "第4句".equals(text(row(list(teacher), 0), R.id.msg_context)));
    }

    private static void ask(View tab, String text) {
        ((EditText) tab.findViewById(R.id.question_edittext)).setText(text);
        tab.findViewById(R.id.live_question_fragment_send_message_button).performClick();
        // Idling lets the question, or the refusal toast, arrive before assertions.
        idleMainLooper();
    }

    @Test
    public void questionsGetTheirAnswersAndMineOnlyKeepsTheStudentsOwn() {
        LivePlayActivity live = open("13900000903");
        View qa = tab(live, LiveQuestionAnswerFragment.class).getView();
        // A single space is refused as empty with a toast, so only two questions reach the list.
        ask(qa, " ");
        assertEquals("请输入提问内容", getTextOfLatestToast());
        ask(qa, "这题怎么做");
        room.ask("s9", "钱同学", "能再讲一遍吗");
        // Both answers attach to the id of the room's first recorded question. The answered one
        // shows in row 0, and the other, in row 1, has no answers.
        String questionId = room.replayQuestions().first().getReplayQuestionMsg().getQuestionId();
        room.answer(questionId, "t1", "赵老师", "publisher", "先画图");
        // The name arrives HTML-encoded, and &amp; must show as a single ampersand.
        room.answer(questionId, "t2", "张&amp;李", "teacher", "好");
        idleMainLooper();

        RecyclerView list = (RecyclerView) qa.findViewById(R.id.live_question_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        ViewGroup answers = (ViewGroup) row(list, 0).findViewById(R.id.answer_container);
        assertEquals("赵老师: 先画图", ((TextView) answers.getChildAt(0)).getText().toString());
        // the answerer's name is colored as the HTML shows it
        Spanned named = (Spanned) ((TextView) answers.getChildAt(1)).getText();
        assertEquals("张&李: 好", named.toString());
        // The colored span covers the decoded name and the colon after it: the 3 characters of the
        // name plus 1 make its end 4.
        assertEquals(4, named.getSpanEnd(named.getSpans(0, named.length(), ForegroundColorSpan.class)[0]));
        // With no answer, the container is hidden rather than left empty.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.answer_container).getVisibility());
        // a pause clears them; coming back, the room hands them over again
        controller.pause().resume();
        idleMainLooper();
        // After resume the list is refilled without duplicates: still 2 questions, and the first
        // keeps exactly its 2 answers.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) row(list, 0).findViewById(R.id.answer_container)).getChildCount());

        // "mine only": the ids of this lesson's askers on this device
        assertTrue(new UserIdDBHelper(live, "10201").getUserIdList().contains(UserSession.getInstance().getUid()));
        qa.findViewById(R.id.live_question_fragment_only_see_my).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("这题怎么做", text(row(list, 0), R.id.questioner_context));

        // Once the stream ends, a new question is refused with a toast instead of being posted.
        room.endStream();
        idleMainLooper();
        ask(qa, "还有一题");
        assertEquals("直播已结束，不能提问了哦", getTextOfLatestToast());
    }

    @Test
    public void announcementAndTheCoursesQqGroupShowInTheirTab() {
        // The announcement is set before the screen opens, so the tab must show it on its first
        // load.
        room.announce("今晚八点答疑");
        LivePlayActivity live = open("13900000904");
        View tab = tab(live, AnnounceFragment.class).getView();
        // Waiting for the group container to show lets the tab finish loading before the
        // announcement text is checked.
        TestServer.await(() -> tab.findViewById(R.id.layout_qq_container).getVisibility() == View.VISIBLE);
        assertEquals("今晚八点答疑", text(tab, R.id.announce_context));

        // A later announcement replaces the text in place, and the divider between announcement
        // and group stays visible.
        room.announce("改到九点");
        idleMainLooper();
        assertEquals("改到九点", text(tab, R.id.announce_context));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.qq_divider_view).getVisibility());
        // A null announcement hides the announcement container, while the tab's outer layout stays
        // on show.
        room.announce(null);
        idleMainLooper();
        assertEquals(View.GONE, tab.findViewById(R.id.layout_announce_container).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_announce_fragment).getVisibility());

        // no QQ on this device: the group number is copied
        tab.findViewById(R.id.layout_join_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) live.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item holds the course's group number as plain text.
        assertEquals("300002222", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The announcement tab alone, on show before the tab's QQ group answer is handled. */
    private static View announced(String lessonId) {
        // commitNow attaches the fragment at once, so its view exists before showAnnounce is
        // called on it.
        AnnounceFragment tab = AnnounceFragment.newInstance(lessonId);
        VideoTests.host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The announcement is shown first and the pending requests are drained after it. The group
        // answer is therefore handled second, and it must not hide what is already on show.
        tab.showAnnounce(false, "今晚八点答疑");
        TestServer.awaitRequests();
        return tab.getView();
    }

    @Test
    public void anAnnouncementOnShowStaysWhenTheLessonHasNoQqGroup() {
        View none = announced("10601"); // its course has no QQ group
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_announce_fragment).getVisibility());
        // Since an announcement is on show, the empty view stays hidden.
        assertEquals(View.GONE, none.findViewById(R.id.announce_fragment_empty_view).getVisibility());
    }

    @Test
    public void theChatListsAreTakenBackWhenTheScreenIsMadeAgain() {
        open("13900000908");
        tab(controller.get(), LiveChatFragment.class).getView().findViewById(R.id.live_chat_fragment_only_see_teacher).performClick();
        idleMainLooper();
        // recreate rebuilds the activity while teacher-only is on, restoring its fragments from
        // saved state.
        controller.recreate();
        idleMainLooper();
        LiveChatFragment chat = tab(controller.get(), LiveChatFragment.class);
        // Exactly the total and the teacher child lists exist: the restored ones are reused, not
        // added a second time.
        assertEquals(2, chat.getChildFragmentManager().getFragments().size());
        // the teacher's lines are on show, so the button goes back to all lines
        chat.getView().findViewById(R.id.live_chat_fragment_only_see_teacher).performClick();
        idleMainLooper();
        assertFalse(tab(controller.get(), TotalLiveChatFragment.class).isHidden());
        assertTrue(tab(controller.get(), TeacherLiveChatFragment.class).isHidden());
    }

    /**
     * Strings posted on the default EventBus while this test object is registered. Only the rating
     * test registers it.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void on(String event) {
        events.add(event);
    }

    private static LiveCommentActivity rate(Intent intent) {
        // Each call builds a fresh rating screen from the given intent, so a second call repeats
        // the whole submission.
        LiveCommentActivity rating = Robolectric.buildActivity(LiveCommentActivity.class, intent).setup().get();
        ViewGroup tags = (ViewGroup) rating.findViewById(R.id.comment_type_tags);
        // The screen counts as ready only once its six tags have been added.
        TestServer.await(() -> tags.getChildCount() == 6);
        return rating;
    }

    @Test
    public void afterTheEndTheStudentRatesTheLessonOnce() {
        LivePlayActivity live = open("13900000905");
        // Registration covers only the end of the stream, so exactly one status change is
        // expected.
        EventBus.getDefault().register(this);
        room.endStream();
        idleMainLooper();
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList("LIVE_STATUS_CHANGED"), events);
        // The portrait mask text switches to the end-of-live string.
        assertEquals(live.getString(R.string.video_live_end), text(live.findViewById(R.id.layout_live_portrait_mask), R.id.live_portrait_progress_text));

        // leaving offers the rating: the lesson check lets this student rate it
        live.onBackPressed();
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.video_not_bad) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.video_not_bad).performClick();
        // Picking a rating in the dialog finishes the live screen and starts the rating screen.
        assertTrue(live.isFinishing());
        Intent rateIntent = shadowOf(live).getNextStartedActivity();
        LiveCommentActivity rating = rate(rateIntent);
        rating.findViewById(R.id.submit_comment).performClick();
        idleMainLooper();
        // Submitting with no tag chosen is refused with a toast asking for one.
        assertEquals("给老师打个标签吧", getTextOfLatestToast());
        ViewGroup tags = (ViewGroup) rating.findViewById(R.id.comment_type_tags);
        // Four tag clicks in a row, where the fourth is rejected because at most three may be
        // picked.
        for (int i = 0; i < 4; i++) {
            tags.getChildAt(i).performClick();
        }
        assertEquals("不要太贪心，只能选三个呦", getTextOfLatestToast());
        ((RadioButton) rating.findViewById(R.id.middle_radio_button)).setChecked(true);
        ((HQEditTextArea) rating.findViewById(R.id.comment_edit_view)).setText("讲得清楚");
        ((CheckBox) rating.findViewById(R.id.anonymous_check_box)).setChecked(true);
        // With three tags, a rating choice, text and the anonymous box set, the submission is
        // accepted and the screen closes.
        rating.findViewById(R.id.submit_comment).performClick();
        TestServer.await(rating::isFinishing);
        assertEquals("谢谢你真诚的评价", getTextOfLatestToast());

        // a second rating of the lesson is refused
        LiveCommentActivity again = rate(rateIntent);
        ((ViewGroup) again.findViewById(R.id.comment_type_tags)).getChildAt(5).performClick();
        // One tag is enough to submit, so the refusal here comes from the lesson having been rated
        // already.
        again.findViewById(R.id.submit_comment).performClick();
        TestServer.await(() -> "一个课次只能评价一次哟".equals(getTextOfLatestToast()));
        // When refused, the rating screen stays open.
        assertFalse(again.isFinishing());

        // off air the lesson waits for the broadcast; its next end closes it without the offer
        live = reopen();
        View mask = live.findViewById(R.id.layout_live_portrait_mask);
        // Reopened after the end, the lesson is off air and the mask shows the waiting text.
        assertEquals("直播等待中，不如先发个言", text(mask, R.id.live_portrait_progress_text));
        room.startStream();
        idleMainLooper();
        // Starting the stream hides the mask.
        assertEquals(View.GONE, mask.getVisibility());
        room.endStream();
        idleMainLooper();
        live.onBackPressed();
        // Back now finishes the screen directly, with no dialog to click.
        TestServer.await(live::isFinishing);
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    @Test
    public void networkChecksMobileDataDialogAndTheStreamFollowingTheNetwork() {
        BaseActivity host = VideoTests.host(); // each test's app starts logged out
        LivePlayActivity.startLivePlay(host, "room10201", "10201");
        TestServer.logIn("13900000906", true);
        network(-1);
        LivePlayActivity.startLivePlay(host, "room10201", "10201");
        // Without a network the launch stops at the error toast.
        assertEquals(host.getString(R.string.network_error_tips), getTextOfLatestToast());
        idleMainLooper();
        // getNextStartedActivity returns null, so neither call, logged out or without network,
        // started the screen.
        assertNull(shadowOf(host).getNextStartedActivity());

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data the mask stays up behind the confirm dialog until continuing is chosen.
        LivePlayActivity live = reopen();
        View mask = live.findViewById(R.id.layout_live_portrait_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        VideoTests.clickInDialog("继续上课");
        assertEquals(View.GONE, mask.getVisibility());

        network(-1);
        // Losing the network brings the mask back at once. Wi-Fi removes it again, with a toast.
        assertEquals(View.VISIBLE, mask.getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals("已连接WiFi，正在WiFi下播放", getTextOfLatestToast());

        // back on mobile data after a pause, declining leaves the lesson
        controller.pause();
        network(ConnectivityManager.TYPE_MOBILE);
        // Resuming on mobile data asks again, and declining finishes the screen.
        controller.resume();
        VideoTests.clickInDialog("暂不上课");
        assertTrue(live.isFinishing());
    }

    @Test
    public void landscapeTurnsBackAndLeavingALessonOnAirIsConfirmed() {
        LivePlayActivity live = open("13900000907");
        live.findViewById(R.id.live_portrait_enlarge_button).performClick();
        // Requesting landscape does not rotate anything under Robolectric, so the test applies the
        // configuration itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        turn(Configuration.ORIENTATION_LANDSCAPE, "+land");
        assertEquals(View.VISIBLE, live.findViewById(R.id.layout_live_landscape).getVisibility());
        live.onBackPressed();
        // Back while in landscape turns the screen to portrait instead of leaving.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        turn(Configuration.ORIENTATION_PORTRAIT, "+port");
        assertEquals(View.VISIBLE, live.findViewById(R.id.layout_live_portrait).getVisibility());

        live.findViewById(R.id.back_icon).performClick();
        VideoTests.clickInDialog("继续上课");
        // While on air, the back icon asks for confirmation. Continuing keeps the screen open, and
        // a later exit closes it.
        assertFalse(live.isFinishing());
        live.onBackPressed();
        VideoTests.clickInDialog("退出");
        assertTrue(live.isFinishing());
    }

    private void turn(int orientation, String qualifiers) {
        // The qualifiers select the orientation's resources, and a copy of the current
        // configuration with the new orientation is then delivered through the controller.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
        idleMainLooper();
    }
}
