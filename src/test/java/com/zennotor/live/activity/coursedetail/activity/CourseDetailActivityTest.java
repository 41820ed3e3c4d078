/*
 * Robolectric tests of the course detail page against the replacement server. Each test opens a
 * course by id and waits until its first load has built the three tabs. It then drives one path:
 * paging comments, the header and contact actions, a failed load and its reload, lesson access by
 * login and join state, free sign-up, ordering a paid course, or a price or seat count changed on
 * the server between load and tap. Activities go through start so tearDown can destroy them.
 * Screens the page asks for are read from its shadow and are started only when a test builds them
 * itself.
 */
package com.zennotor.live.activity.coursedetail.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.helper.simplifier.SimpleTabFragmentAdapter;
import com.zennotor.core.net.TaskListener;
import com.zennotor.core.widget.DataStateMaskView;
import com.zennotor.core.widget.loadmorerecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.coursedetail.fragment.comment.CommentListAdapter;
import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.activity.logincomponent.LoginActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.pay.pay.PayActivity;
import com.zennotor.live.activity.pay.pay.PayInfo;
import com.zennotor.live.activity.pay.paysuccess.PaySuccessActivity;
import com.zennotor.live.activity.video.LivePlayActivity;
import com.zennotor.live.activity.video.ReplayActivity;
import com.zennotor.live.activity.webview.WebViewActivity;
import com.zennotor.live.model.Comment;
import com.zennotor.live.sdk.pay.wechat.MD5Util;
import com.zennotor.live.task.student.order.CreateOrderResult;
import com.zennotor.live.task.student.order.CreateOrderTask;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.zennotor.live.activity.main.home.HomeFragmentTest.awaitRows;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.find;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.row;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.text;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /**
     * Filled by start in start order; a test that destroys an activity itself takes its controller
     * out first so it is not destroyed twice.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        // Unregisters the pages from the shared EventBus.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the page's first load is
        // already under way when this returns; the failed-load test relies on that while its host
        // is set.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    private static Intent intent(String courseId) {
        return new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("course_id", courseId);
    }

    private ActivityController<CourseDetailActivity> build(String courseId) {
        // Called for its effect: hq.host points at the server before the page sends its first
        // request.
        TestServer.get();
        return start(CourseDetailActivity.class, intent(courseId));
    }

    private static DataStateMaskView mask(CourseDetailActivity activity) {
        return activity.getViewHelper().getDataStateMaskView();
    }

    /** The detail page of the course once its first load has built the tabs. */
    private CourseDetailActivity open(String courseId) {
        CourseDetailActivity activity = build(courseId).get();
        // The tab count reaching 3 is the sign that the first load succeeded.
        TestServer.await(() -> activity.tabLayout.getTabCount() == 3);
        return activity;
    }

    /** The next screen the activity asks for; Intent.class for one named by its action. */
    public static Intent awaitStarted(Activity activity, Class<?> type) {
        // A one-element array lets the lambda keep what it polled; each getNextStartedActivity
        // call removes the intent it returns, so repeated calls see starts in order.
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Chooser and call intents carry no component, so the class check is skipped for them.
        if (type != Intent.class) {
            assertEquals(type.getName(), started[0].getComponent().getClassName());
        }
        return started[0];
    }

    /** The view of the tab's page: 0 detail, 1 outline, 2 comments. */
    private static View page(CourseDetailActivity activity, int tab) {
        // Casts the pager's adapter to SimpleTabFragmentAdapter and takes the view of the tab's
        // fragment, where the tests look up lists and texts.
        return ((SimpleTabFragmentAdapter) activity.viewPager.getAdapter()).getItem(tab).getView();
    }

    private static RecyclerView list(CourseDetailActivity activity, int tab) {
        return (RecyclerView) page(activity, tab).findViewById(R.id.recycler_view);
    }

    private static int count(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Counts the inner adapter's rows, leaving out the wrapper's header and footer; the -1 for
        // a list with no adapter yet never equals a wanted count, so awaitCount keeps waiting.
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            adapter = ((HeaderAndFooterRecyclerViewAdapter) adapter).getInnerAdapter();
        }
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static void awaitCount(RecyclerView list, int rows) {
        TestServer.await(() -> count(list) == rows);
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        // Idling runs what the click posted, such as a toast or a start, before the test checks
        // it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailShowsTheHeaderAndThreeTabsAndPagesTheComments() {
        CourseDetailActivity activity = open("101");
        assertEquals(DataStateMaskView.STATUS.HAVE_DATA, mask(activity).getStatus());
        assertEquals("4次课", activity.courseCount.getText().toString());
        assertEquals("王老师、李老师", activity.teacherName.getText().toString());
        // Server fees appear divided by 100 with two decimals and the yuan sign, e.g. a fee of
        // 8800 shows as ￥88.00 in the price-change test.
        assertEquals("￥299.00", activity.nowPrice.getText().toString());
        assertEquals("￥399.00", activity.ordPrice.getText().toString());
        assertEquals("限购200人", activity.buyLimitNumber.getText().toString());
        // Not joined yet: there is no joined stamp and the button offers sign-up.
        assertEquals(View.GONE, activity.imageHasJoined.getVisibility());
        assertEquals("立即报名", activity.courseTypeButton.getText().toString());
        assertEquals("课程详情", activity.tabLayout.getTabAt(0).getText());
        assertEquals("课程大纲", activity.tabLayout.getTabAt(1).getText());
        assertEquals("学生评价", activity.tabLayout.getTabAt(2).getText());

        // the detail tab: texts, pictures and the QQ group, whose number is copied without QQ
        View detail = page(activity, 0);
        assertEquals("想学好初二数学秋季直播班的初中学生", text(detail, R.id.suitable_crowd));
        // Two teacher pictures and two course pictures, counted without header or footer.
        assertEquals(2, count((RecyclerView) detail.findViewById(R.id.teacher_pictures)));
        assertEquals(2, count((RecyclerView) detail.findViewById(R.id.course_show_pictures)));
        detail.findViewById(R.id.join_qq_group).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("300001111", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the comments tab: newest first, 20 a page, then the last 5
        activity.tabLayout.getTabAt(2).select();
        RecyclerView comments = list(activity, 2);
        // Course 101 has 25 comments on the server: the first page brings 20, topped by number 25.
        awaitCount(comments, 20);
        View newest = row(comments, 0);
        assertEquals("小强25", text(newest, R.id.student_name));
        assertEquals("第25条评价", text(newest, R.id.comment_content));
        assertEquals("讲得清楚、回放方便", text(newest, R.id.comment_label));
        // A scroll far past the end brings the last row into view and fetches the next page; a
        // second one after all 25 shows the no-more footer instead.
        comments.scrollBy(0, 100000);
        awaitCount(comments, 25);
        comments.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(comments, "没有更多了"));
    }

    @Test
    public void headerActionsShareConsultCallAndGoBackToTop() {
        CourseDetailActivity activity = open("101");
        // The share button is the first child of the LinearLayout that find returns from the
        // toolbar.
        View share = find(activity.getViewHelper().getToolBar(), LinearLayout.class).getChildAt(0);
        share.performClick();
        Intent chooser = awaitStarted(activity, Intent.class);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT; its text ends with the course's
        // path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("course/101"));

        activity.findViewById(R.id.consultation_layout).performClick();
        // Consultation opens in the app's web view.
        awaitStarted(activity, WebViewActivity.class);

        // the call is placed once the phone permission is granted
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.call_customer).performClick();
        ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打").getParent()).performClick();
        Intent call = awaitStarted(activity, Intent.class);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        // Scrolling down 100 px shows the back-to-top button at once; the idle then runs what the
        // scroll posted before the tap.
        activity.suspendedLayout.scrollTo(0, 100);
        assertEquals(View.VISIBLE, activity.scrollToTop.getVisibility());
        ShadowLooper.idleMainLooper();
        activity.scrollToTop.performClick();
        // the next frame after the scroll's time
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // computeScroll applies the scroller's position at the advanced clock, after which the
        // page is at 0 and the button hidden again.
        activity.suspendedLayout.computeScroll();
        assertEquals(0, activity.suspendedLayout.getScrollY());
        assertEquals(View.GONE, activity.scrollToTop.getVisibility());
    }

    @Test
    public void failedLoadShowsTheErrorViewWhoseReloadBringsTheCourse() throws Exception {
        // The server is already running before the host is turned away from it, so the get call
        // after the error only has to point the app back.
        TestServer.get();
        CourseDetailActivity activity;
        // A loopback socket that listens but never accepts: the first load waits on it, and the
        // test then waits for the error that follows.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("hq.host", "http://127.0.0.1:" + silent.getLocalPort());
            activity = start(CourseDetailActivity.class, intent("101")).get();
            // Checked inside the block, while the request can still be waiting on the silent port.
            assertEquals(DataStateMaskView.STATUS.LOADING, mask(activity).getStatus());
        }
        TestServer.await(() -> mask(activity).getStatus() == DataStateMaskView.STATUS.ERROR);
        TestServer.get();
        activity.findViewById(R.id.reload_btn).performClick();
        TestServer.await(() -> activity.tabLayout.getTabCount() == 3);
        assertEquals(DataStateMaskView.STATUS.HAVE_DATA, mask(activity).getStatus());
    }

    @Test
    public void theOutlinesAnswerAfterThePageWasLeftIsDropped() {
        CourseDetailActivity activity = open("101");
        // Removed from controllers so tearDown does not destroy this activity a second time.
        ActivityController<?> controller = controllers.remove(0);
        // The outline tab's request leaves before the destroy, so its answer comes to a page that
        // is already gone.
        activity.tabLayout.getTabAt(1).select();
        controller.pause().stop().destroy();
        // The late answer is delivered here; the test passes when its handling throws nothing.
        TestServer.awaitRequests();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void aCommentRowShowsNoNameOrLabelsOfTheCommentItShowedBefore() {
        Comment named = new Comment();
        named.setStudentName("小明");
        named.setEvaluateLabelList(Arrays.asList("讲得清楚"));
        named.setEvaluateType("good");
        Comment bare = new Comment();
        bare.setEvaluateType("good");
        Context context = RuntimeEnvironment.getApplication();
        CommentListAdapter adapter = new CommentListAdapter(context, Arrays.asList(named, bare));
        // One holder bound twice, as a recycled row is: first to the named comment with a label,
        // then to the bare one, whose empty name and labels must replace the old texts.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.student_name));
        assertEquals("", text(holder.itemView, R.id.comment_label));
    }

    @Test
    public void outlineLessonsOpenOnlyForALoggedInStudentWhoJoinedTheCourse() {
        ActivityController<CourseDetailActivity> controller = build("101");
        CourseDetailActivity activity = controller.get();
        TestServer.await(() -> activity.tabLayout.getTabCount() == 3);
        activity.tabLayout.getTabAt(1).select();
        RecyclerView lessons = list(activity, 1);
        awaitCount(lessons, 4);
        // Of course 101's four lessons, row 0 is finished with a replay, row 1 is live and row 2
        // has not started, as the clicks below show.
        assertEquals("直播中", text(row(lessons, 1), R.id.live_state_text));
        clickRow(lessons, 1);
        // Logged out, a tap on the live lesson only toasts.
        assertEquals("登录后才能观看噢~", ShadowToast.getTextOfLatestToast());

        // logged in (the page reloads on its return), but not joined
        String uid = TestServer.logIn("13700000001", true);
        // Posting the event and then pausing and resuming the controller is what makes the page
        // reload for the new account.
        EventBus.getDefault().post("LOGIN_SUCCEED");
        controller.pause().resume();
        TestServer.await(() -> mask(activity).getStatus() == DataStateMaskView.STATUS.HAVE_DATA);
        clickRow(lessons, 1);
        assertEquals("报名后才能观看噢~", ShadowToast.getTextOfLatestToast());

        // joined: the reload stamps the page and opens the lessons
        TestServer.get().courses.join(uid, "101");
        // Joining on the server alone changes nothing on screen until this event and the resume.
        EventBus.getDefault().post("ORDER_CREATED");
        controller.pause().resume();
        TestServer.await(() -> mask(activity).getStatus() == DataStateMaskView.STATUS.HAVE_DATA);
        assertEquals(View.VISIBLE, activity.imageHasJoined.getVisibility());
        assertEquals("立即学习", activity.courseTypeButton.getText().toString());
        clickRow(lessons, 2);
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
        clickRow(lessons, 1);
        // The live lesson opens the live player with its own id, 10102 for row 1 of course 101.
        assertEquals("10102", awaitStarted(activity, LivePlayActivity.class).getStringExtra("lesson_id"));
        clickRow(lessons, 0);
        // The finished lesson opens the replay player.
        awaitStarted(activity, ReplayActivity.class);

        // a finished lesson whose replay is not ready yet
        TestServer.get().courses.join(uid, "104");
        // Course 104 is joined before its page opens, so its lessons are open from the first load;
        // row 2 of its three is that lesson.
        CourseDetailActivity other = open("104");
        other.tabLayout.getTabAt(1).select();
        awaitCount(list(other, 1), 3);
        clickRow(list(other, 1), 2);
        assertEquals("正在努力生成回放ing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeCourseSignUpJoinsItAndItShowsUnderMyCoursesAndOnItsHomePage() {
        CourseDetailActivity activity = open("103");
        activity.courseTypeButton.performClick();
        // Logged out, the sign-up button leads to login.
        awaitStarted(activity, LoginActivity.class);

        TestServer.logIn("13700000002", true);
        // Logging in through TestServer and one idle are enough for the next tap to go ahead as
        // this account.
        ShadowLooper.idleMainLooper();
        activity.courseTypeButton.performClick();
        // Course 103 is free, so the tap goes straight to the success page; its PayInfo carries
        // the course id in the name field and 0 as the amount.
        Intent success = awaitStarted(activity, PaySuccessActivity.class);
        PayInfo payInfo = success.getParcelableExtra(ActivityNavigator.EXTRA_PARAM);
        assertEquals("103", payInfo.getCourseName());
        assertEquals(0, payInfo.getPayMoney());

        // the success page leads to the course home page with the course's lessons
        PaySuccessActivity paid = start(PaySuccessActivity.class, success).get();
        assertEquals("恭喜您报名成功", text(paid.getWindow().getDecorView(), R.id.success_tips));
        TestServer.await(() -> paid.findViewById(R.id.join_qq_group_button).getVisibility() == View.VISIBLE);
        paid.findViewById(R.id.confirm_button).performClick();
        CourseHomePageActivity home = start(CourseHomePageActivity.class,
                awaitStarted(paid, CourseHomePageActivity.class)).get();
        // awaitRows waits until the container's list holds course 103's three lessons.
        RecyclerView lessons = awaitRows(home.findViewById(R.id.fragment_container), 3);
        assertEquals("中考物理冲刺", text(row(lessons, 0), R.id.course_title_text));

        // and under my courses
        MainActivity main = start(MainActivity.class, null).get();
        main.findViewById(R.id.second_tab).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView mine = awaitRows(main.findViewById(R.id.my_courses_container), 1);
        assertEquals("中考物理冲刺", text(row(mine, 0), R.id.course_title_text));

        // the detail page now leads to the course home page
        CourseDetailActivity again = open("103");
        assertEquals(View.VISIBLE, again.imageHasJoined.getVisibility());
        again.courseTypeButton.performClick();
        // Once the course is joined, the button opens the course home page with the id under the
        // extra named "course id".
        assertEquals("103", awaitStarted(again, CourseHomePageActivity.class).getStringExtra("course id"));
    }

    @Test
    public void paidCourseOpensPaymentAndItsUnpaidOrderIsCheckedBeforePayingAgain() {
        TestServer.logIn("13700000003", true);
        ActivityController<CourseDetailActivity> controller = build("105");
        CourseDetailActivity activity = controller.get();
        TestServer.await(() -> activity.tabLayout.getTabCount() == 3);
        activity.courseTypeButton.performClick();
        PayInfo payInfo = awaitStarted(activity, PayActivity.class).getParcelableExtra(ActivityNavigator.EXTRA_PARAM);
        assertEquals("105", payInfo.getCourseName());
        // Course 105's fee is 9900, shown as ￥99.00, and no order exists yet, so the order id is
        // empty.
        assertEquals(9900, payInfo.getPayMoney());
        assertEquals("初三化学实验专题", payInfo.getOrderDetail());
        assertEquals("", payInfo.getOrderId());

        // the pay page makes the order and says so; back on the detail page it waits for payment
        boolean[] made = new boolean[1];
        // Made from the test with the detail activity as context; made[0] flips only if the server
        // took the order, so otherwise the wait below times out.
        new CreateOrderTask(activity, new TaskListener<CreateOrderResult>() {
            public void onTaskStart(TaskListener<CreateOrderResult> task) {
            }

            public void onTaskComplete(TaskListener<CreateOrderResult> task, CreateOrderResult result, Exception e) {
                made[0] = result.isSuccess();
            }

            public void onCancel() {
            }
        }, CreateOrderResult.class, "105").execute();
        TestServer.await(() -> made[0]);
        EventBus.getDefault().post("ORDER_CREATED");
        // The event and the resume make the page reload and find the unpaid order.
        controller.pause().resume();
        TestServer.await(() -> "去支付".equals(activity.courseTypeButton.getText().toString()));
        // Runs what the reload posted before the tap.
        ShadowLooper.idleMainLooper();
        activity.courseTypeButton.performClick();
        payInfo = awaitStarted(activity, PayActivity.class).getParcelableExtra(ActivityNavigator.EXTRA_PARAM);
        // an order id that the server's unpaid check took
        assertFalse(payInfo.getOrderId().isEmpty());
        assertEquals(9900, payInfo.getPayMoney());
    }

    @Test
    public void aPriceChangedMeanwhileIsTheOnePaidAndTheDetailReloads() {
        TestServer.logIn("13700000006", true);
        CourseDetailActivity activity = open("113");
        assertEquals("￥119.00", activity.nowPrice.getText().toString());
        // Reaches into the server's course record by reflection and changes its fee in place, so
        // the page still shows 119 when the button is tapped.
        JsonObject course = ReflectionHelpers.callInstanceMethod(TestServer.get().courses, "course",
                ReflectionHelpers.ClassParameter.from(String.class, "113"));
        course.addProperty("fee", "8800");

        activity.courseTypeButton.performClick();
        PayInfo payInfo = awaitStarted(activity, PayActivity.class).getParcelableExtra(ActivityNavigator.EXTRA_PARAM);
        // The pay page gets the new fee, and the detail page reloads to show ￥88.00.
        assertEquals(8800, payInfo.getPayMoney());
        TestServer.await(() -> "￥88.00".equals(activity.nowPrice.getText().toString()));
    }

    @Test
    public void courseThatFilledUpMeanwhileAnswers60004AndTheDetailReloads() {
        TestServer.logIn("13700000004", true);
        CourseDetailActivity activity = open("112");
        assertEquals("立即报名", activity.courseTypeButton.getText().toString());
        // A second account, with no profile, fills course 112 on the server after its page loaded
        // with places open.
        String other = TestServer.get().accounts.signUp("13700000005", MD5Util.getMD5("123456"), null)[0];
        TestServer.get().courses.join(other, "112");

        activity.courseTypeButton.performClick();
        // The server answers the sign-up with code 60004; the page toasts and reloads, and the
        // button shows the course as full.
        TestServer.await(() -> "报名人数已满".equals(activity.courseTypeButton.getText().toString()));
        assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
        // A full course leaves the button disabled.
        assertFalse(activity.courseTypeButton.isEnabled());
    }
}
