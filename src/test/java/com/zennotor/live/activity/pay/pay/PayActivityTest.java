/*
 * Tests the pay page from sign-up through the WeChat and Alipay outcomes, and holds the static
 * helpers that the other order and pay tests import. build and start create activities and
 * remember their controllers in a static list that destroyAll tears down. next waits for a started
 * intent while moving the main looper's clock on, and payInfo, shown, clickDialog and dialogShows
 * read intents, text views and the latest dialog. WeChat is made present by installing its package
 * in the shadow package manager. Its answer reaches the app by creating WXPayEntryActivity from
 * the intent the app starts.
 */
package com.zennotor.live.activity.pay.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.widget.DataStateMaskView;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.coursedetail.activity.CourseDetailActivity;
import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.order.detail.OrderDetailActivity;
import com.zennotor.live.activity.order.myorder.MyOrderActivity;
import com.zennotor.live.activity.pay.payfailed.PayFailedActivity;
import com.zennotor.live.activity.pay.paysuccess.PaySuccessActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.model.enumeration.PayWay;
import com.zennotor.live.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.zennotor.live.activity.main.home.HomeFragmentTest.awaitRows;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.row;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.text;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Static so that other test classes can use build; every class that does must call destroyAll
     * after each test, or its activities stay alive.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        destroyAll();
    }

    /** Destroys the activities that build() made. */
    public static void destroyAll() {
        for (ActivityController<?> controller : controllers) {
            // setup() left each activity resumed, which is the state this pause, stop and destroy
            // chain starts from.
            controller.pause().stop().destroy();
        }
        // Emptied so a later destroyAll does not destroy the same activities a second time.
        controllers.clear();
    }

    /** The activity of this intent, destroyed by destroyAll. */
    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return build(type, intent).get();
    }

    /** The screen the app asked for last, waited for with the main looper's clock running (the pay check waits 5 s). */
    public static Intent next(Class<?> type) {
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] started = new Intent[1];
        TestServer.await(() -> {
            // Each poll moves the looper's clock on by a second, so a 5 s delayed check runs after
            // about five polls, not five real seconds.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // getNextStartedActivity takes the intent off the queue, so it is kept before the null
            // check.
            return (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        // Fails if the page started is not the one expected; where the app starts several pages,
        // next must be called once for each, in order.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    public static PayInfo payInfo(Intent intent) {
        return intent.getParcelableExtra(ActivityNavigator.EXTRA_PARAM);
    }

    public static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button of this text on the dialog last shown. */
    public static void clickDialog(String button) {
        // Only the latest dialog is searched; buttons of an earlier dialog cannot be reached.
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) withText(decor, button).getParent()).performClick();
        // Runs what the click posted, such as dismissing the dialog and the button's follow-up.
        ShadowLooper.idleMainLooper();
    }

    public static boolean dialogShows(String text) {
        // The null and isShowing checks come first, because no dialog may have been shown yet or
        // the last one may already be closed.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        // Registers a package named com.tencent.mm so the app finds WeChat installed; the
        // changed-total test skips this and gets the missing-WeChat dialog.
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The WeChat client's answer reaches the app through its entry activity. */
    private static void answerFromWeChat() {
        // The entry activity is only created, not set up or tracked in controllers; creating it is
        // enough to deliver the answer.
        Robolectric.buildActivity(WXPayEntryActivity.class, next(WXPayEntryActivity.class)).create();
    }

    /** The pay page that the course detail page's sign-up button opens. */
    private static PayActivity signUp(String courseId) {
        CourseDetailActivity detail = start(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("course_id", courseId));
        // Three tabs mean the course detail has loaded, and only then is its sign-up button used.
        TestServer.await(() -> ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabCount() == 3);
        detail.findViewById(R.id.course_type_button).performClick();
        return start(PayActivity.class, next(PayActivity.class));
    }

    private static void confirm(PayActivity pay) {
        pay.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void paidCourseSignUpPaysUnpaidWithEachProviderAndLandsOnPayFailed() {
        TestServer.logIn("13800000101", true);
        PayActivity pay = signUp("113");
        assertEquals("几何入门第1期", shown(pay, R.id.order_detail_tv));
        assertEquals("119.00", shown(pay, R.id.total_price_view));
        // WeChat is the method selected when the page opens.
        assertTrue(((RadioButton) pay.findViewById(R.id.chat_pay_show_view)).isChecked());

        // WeChat: the order is made, the client answers cancelled, the app's server finds it unpaid
        installWeChat();
        confirm(pay);
        answerFromWeChat();
        Intent failedIntent = next(PayFailedActivity.class);
        PayInfo failed = payInfo(failedIntent);
        // 11900 is the page's 119.00 × 100.
        assertEquals(11900, failed.getPayMoney());

        // Alipay, the choice kept on the student: the client's result is unconfirmed, and unpaid
        pay.findViewById(R.id.ali_pay_btn_view).performClick();
        assertTrue(((RadioButton) pay.findViewById(R.id.ali_pay_show_view)).isChecked());
        // The Alipay choice is also stored on the session's student.
        assertEquals(PayWay.ALI, UserSession.getInstance().getStudent().getPayWay());
        confirm(pay);
        // The Alipay attempt reuses the order that was made for WeChat, so both failed pages carry
        // the same order id.
        assertEquals(failed.getOrderId(), payInfo(next(PayFailedActivity.class)).getOrderId());

        // pay failed: its re-check finds it unpaid; back leads to the order's detail over my orders
        PayFailedActivity page = start(PayFailedActivity.class, failedIntent);
        page.findViewById(R.id.confirm_button).performClick();
        // Its re-check ends with the page's data mask in the error state, because the order is
        // still unpaid.
        TestServer.await(() -> page.getViewHelper().getDataStateMaskView().getStatus() == DataStateMaskView.STATUS.ERROR);
        // Back starts three pages in turn: the order's detail, my orders, and the main screen
        // asked for tab index 2.
        page.onBackPressed();
        assertEquals(failed.getOrderId(), next(OrderDetailActivity.class).getStringExtra("order_id"));
        next(MyOrderActivity.class);
        assertEquals(2, next(MainActivity.class).getIntExtra("EXTRA_TARGET_TAB_INDEX", -1));

        // leaving the pay page asks first
        pay.onBackPressed();
        // Back on the unfinished pay page asks for confirmation before leaving.
        assertTrue(dialogShows("支付未完成，确定离开吗？"));
        clickDialog("狠心离开");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void providerSetToPaidReachesPaySuccessAndTheCourseIsUnderMyCourses() {
        TestServer.logIn("13800000102", true);
        PayActivity pay = signUp("105");
        installWeChat();
        // The next WeChat result is set to paid before confirming.
        WXAPIFactory.setNextResultPaid(true);
        confirm(pay);
        answerFromWeChat();
        Intent success = next(PaySuccessActivity.class);
        assertEquals("105", payInfo(success).getCourseName());

        PaySuccessActivity page = start(PaySuccessActivity.class, success);
        assertEquals("恭喜您支付成功", shown(page, R.id.success_tips));
        // The group button is shown only after a load, so it is waited for.
        TestServer.await(() -> page.findViewById(R.id.join_qq_group_button).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.confirm_button).performClick();
        assertEquals("105", next(CourseHomePageActivity.class).getStringExtra("course id"));

        // A null intent gives the main screen its default start.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.second_tab).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView mine = awaitRows(main.findViewById(R.id.my_courses_container), 1);
        // The paid course now shows as the only row under my courses.
        assertEquals("初三化学实验专题", text(row(mine, 0), R.id.course_title_text));
    }

    @Test
    public void changedTotalShowsTheNewTotalAndMissingWeChatItsErrorDialog() {
        // the seeded student's order of course 104 was made at 299.00; the course costs 199.00 now
        TestServer.logIn("13800000000", false);
        PayActivity pay = signUp("104");
        // Signing up for course 104 reuses the seeded student's unpaid order rather than making a
        // new one.
        assertEquals("900021", pay.getIntent().<PayInfo>getParcelableExtra(ActivityNavigator.EXTRA_PARAM).getOrderId());
        // The page first shows the course's current price, 199.00.
        assertEquals("199.00", shown(pay, R.id.total_price_view));
        confirm(pay);
        // On confirm the server reports the order's total of 299.00, and the page shows it after
        // the dialog appears.
        TestServer.await(() -> dialogShows("订单总价发生变化，请重新确认"));
        assertEquals("299.00", shown(pay, R.id.total_price_view));
        clickDialog("我知道了");

        // WeChat was never installed in this test, so a second confirm ends in the missing-WeChat
        // dialog.
        confirm(pay);
        TestServer.await(() -> dialogShows("未安装微信或微信版本过低"));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付失败"));
    }
}
