/*
 * Exercises the feedback form: loading the type tags, checking input before sending, the server's
 * answer and the leave-page dialog. open() builds a new activity and reassigns activity and tags,
 * then waits until the mask view leaves LOADING so the tags exist. submit() clears earlier toasts,
 * clicks send and waits for the toast that answers it. Checks run in this order: type, then
 * content, then phone (asked only when logged out), then phone format. Identical feedback from one
 * account is refused the second time.
 */
package com.zennotor.live.activity.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennotor.core.widget.DataStateMaskView;
import com.zennotor.core.widget.tagview.TagContainerLayout;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.widget.dialog.DialogButtons;
import com.zennotor.live.widget.edittext.HQEditTextArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private FeedBackActivity activity;
    private TagContainerLayout tags;

    @Before
    public void setUp() {
        // The reload test calls TestServer.get() again after hq.host was changed, before it
        // reloads.
        TestServer.get();
    }

    private void open() {
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        tags = activity.findViewById(R.id.feedback_type_tags);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getViewHelper().getDataStateMaskView().getStatus() != DataStateMaskView.STATUS.LOADING;
            }
        });
    }

    private void tapTag(int position) {
        tags.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void write(String content, String phone) {
        ((HQEditTextArea) activity.findViewById(R.id.feedback_edit_view)).setText(content);
        ((EditText) activity.findViewById(R.id.phone_edit_view)).setText(phone);
    }

    /** Submits and returns the toast that answers it (the server's answer is awaited). */
    private String submit() {
        // Without the reset, the toast from the previous submit would end the wait at once and be
        // returned again.
        ShadowToast.reset();
        activity.findViewById(R.id.submit_feedback).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loggedOutChecksTypeContentAndPhoneThenSends() {
        open();
        assertEquals(5, tags.getChildCount());
        assertEquals("功能建议", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_edit_view).getVisibility());
        assertEquals("请选择反馈类型", submit());

        // Tapping a tag twice selects it and then clears it, so the colour is back to c3_4 and the
        // type check still fails.
        tapTag(1);
        tapTag(1);
        assertEquals(activity.getResources().getColor(R.color.c3_4), ((TextView) tags.getChildAt(1)).getCurrentTextColor());
        assertEquals("请选择反馈类型", submit());
        tapTag(2);
        assertEquals(activity.getResources().getColor(R.color.c1_1), ((TextView) tags.getChildAt(2)).getCurrentTextColor());
        assertEquals("请填写反馈内容", submit());
        // Content of only spaces counts as empty.
        write("   ", "");
        assertEquals("请填写反馈内容", submit());
        write("直播时声音断断续续", "");
        assertEquals("请填写手机号", submit());
        write("直播时声音断断续续", "12345");
        assertEquals("请填写正确的手机号", submit());
        // With tags 0 and 2 selected, the sent type joins their texts in position order with
        // commas, which is the type asserted below.
        tapTag(0);
        write("直播时声音断断续续", "13400000621");
        assertEquals("感谢您的建议，我们会及时处理，请耐心等待", submit());
        assertTrue(activity.isFinishing());
        JsonObject sent = TestServer.get().feedback.lastFrom("13400000621");
        assertEquals("功能建议,直播卡顿", sent.get("type").getAsString());
        assertEquals("直播时声音断断续续", sent.get("content").getAsString());
    }

    @Test
    public void loggedInSendsWithoutAPhoneAndARepeatIsRefused() {
        TestServer.logIn("13400000622", true);
        // The same content is sent twice from one account. The first send is accepted and the
        // second is refused, and the page stays open.
        for (int i = 0; i < 2; i++) {
            open();
            assertEquals(View.GONE, activity.findViewById(R.id.phone_edit_view).getVisibility());
            tapTag(0);
            write("课程回放打不开", "");
            if (i == 0) {
                assertEquals("感谢您的建议，我们会及时处理，请耐心等待", submit());
                assertTrue(activity.isFinishing());
                // A logged-in send carries no mobile field, since the phone box is hidden.
                assertFalse(TestServer.get().feedback.lastFrom("13400000622").has("mobile"));
            } else {
                assertEquals("您已提交过相同的反馈，请勿重复提交", submit());
                assertFalse(activity.isFinishing());
            }
        }
    }

    @Test
    public void failedTypeLoadShowsReloadThatLoadsAgain() {
        // The tag load is sent to a local address where it fails, so the mask shows ERROR instead
        // of data.
        System.setProperty("hq.host", "http://127.0.0.1:1");
        open();
        DataStateMaskView mask = activity.getViewHelper().getDataStateMaskView();
        assertEquals(DataStateMaskView.STATUS.ERROR, mask.getStatus());

        TestServer.get();
        activity.findViewById(R.id.reload_btn).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reload succeeds once all five tags are back.
                return tags.getChildCount() == 5;
            }
        });
        assertEquals(DataStateMaskView.STATUS.HAVE_DATA, mask.getStatus());
    }

    @Test
    public void leavingWithUnsentTextAsksFirst() {
        open();
        // An empty form leaves without a dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        open();
        write("还没写完", "");
        activity.onBackPressed();
        // Choosing to keep editing keeps the page open. The second back then discards the text and
        // finishes.
        DialogButtons.click("继续编辑");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        DialogButtons.click("放弃");
        assertTrue(activity.isFinishing());
    }
}
