/*
 * Tests the order detail page against orders that are created on the test server. Pages are
 * started with PayActivityTest's start and build helpers, so the destroyAll call in tearDown
 * cleans them up, and next takes each started intent in turn. The first test cancels an unpaid
 * order from a detail opened through my orders, then cancels again from a second detail that still
 * shows it as unpaid. The second test pays from the detail with Alipay and tries to pay again. It
 * then cancels from the stale detail and checks that the page reloads as paid.
 */
package com.zennotor.live.activity.order.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.coursedetail.activity.CourseDetailActivity;
import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.order.myorder.MyOrderActivity;
import com.zennotor.live.activity.pay.pay.PayActivity;
import com.zennotor.live.activity.pay.pay.PayActivityTest;
import com.zennotor.live.activity.pay.paysuccess.PaySuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.zennotor.live.activity.main.home.HomeFragmentTest.awaitRows;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.row;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.text;
import static com.zennotor.live.activity.pay.pay.PayActivityTest.build;
import static com.zennotor.live.activity.pay.pay.PayActivityTest.clickDialog;
import static com.zennotor.live.activity.pay.pay.PayActivityTest.next;
import static com.zennotor.live.activity.pay.pay.PayActivityTest.payInfo;
import static com.zennotor.live.activity.pay.pay.PayActivityTest.shown;
import static com.zennotor.live.activity.pay.pay.PayActivityTest.start;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @After
    public void tearDown() {
        // The controllers live in a static list in PayActivityTest; destroying and clearing it
        // here keeps this test's pages out of the next one.
        PayActivityTest.destroyAll();
    }

    /**
     * Waits until the status text equals the expected label, because the order loads after the
     * page is set up; a page opened twice from one intent gives two separate instances.
     */
    private static OrderDetailActivity open(Intent intent, String status) {
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        TestServer.await(() -> status.equals(shown(detail, R.id.status)));
        return detail;
    }

    private static void cancel(OrderDetailActivity detail) {
        detail.findViewById(R.id.cancel_order).performClick();
        // Confirms on the dialog by its button text; clickDialog then runs the main looper so the
        // request is sent.
        clickDialog("去意已决");
    }

    @Test
    public void unpaidOrderInMyOrdersIsCancelledFromItsDetailAndACancelAgainAnswers60001() throws Exception {
        String uid = TestServer.logIn("13800000105", true);
        // The server's answer for the new order carries the order_id that the detail page must
        // show as its serial.
        String orderId = TestServer.get().orders.order(uid, "119").get("order_id").getAsString();
        ActivityController<MyOrderActivity> orders = build(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        RecyclerView list = awaitRows(orders.get().findViewById(android.R.id.list), 1);
        row(list, 0).findViewById(R.id.container_order_item).performClick();
        // Fails unless the page started is OrderDetailActivity, and keeps the intent so it can
        // open a second page.
        Intent intent = next(OrderDetailActivity.class);
        OrderDetailActivity detail = open(intent, "待支付");
        // The second detail shows the same unpaid order and is kept until after the first one has
        // cancelled it.
        OrderDetailActivity again = open(intent, "待支付");
        assertEquals("生物探究第2期", shown(detail, R.id.course_name));
        assertEquals("179.00元", shown(detail, R.id.total_price_count));
        assertEquals(orderId, shown(detail, R.id.order_sn));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_container).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.pay_time_container).getVisibility());

        cancel(detail);
        // The detail finishes only once the server has answered the cancel.
        TestServer.await(detail::isFinishing);
        // my orders reloads on its return
        orders.pause().resume();
        // The same list object is read again; row 0 now shows the reloaded, cancelled order.
        TestServer.await(() -> "已取消".equals(text(row(list, 0), R.id.status_view)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.pay_button).getVisibility());

        // The stale page still offers cancel; the server refuses, the page still finishes, and a
        // toast explains why.
        cancel(again);
        TestServer.await(again::isFinishing);
        assertEquals("订单已被取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderPaidFromItsDetailWithAlipayThenAnswers60002ToPayAndToCancel() throws Exception {
        String uid = TestServer.logIn("13800000104", true);
        String orderId = TestServer.get().orders.order(uid, "116").get("order_id").getAsString();
        OrderDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_id", orderId), "待支付");
        detail.findViewById(R.id.pay_order).performClick();
        // The pay button only asks for PayActivity, so the test builds that page from the started
        // intent.
        PayActivity pay = start(PayActivity.class, next(PayActivity.class));
        assertEquals("古诗词鉴赏第2期", shown(pay, R.id.order_detail_tv));
        assertEquals("149.00", shown(pay, R.id.total_price_view));
        pay.findViewById(R.id.ali_pay_btn_view).performClick();
        // The next Alipay result is set to paid before confirming, so the confirm leads to
        // PaySuccessActivity.
        PayTask.setNextResultPaid(true);
        pay.findViewById(R.id.confirm_button).performClick();
        assertEquals("116", payInfo(next(PaySuccessActivity.class)).getCourseName());

        // paying again: the course's detail over the main screen
        pay.findViewById(R.id.confirm_button).performClick();
        assertEquals("116", next(CourseDetailActivity.class).getStringExtra("course_id"));
        next(MainActivity.class);
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());

        // the detail page, opened while unpaid, reloads as paid
        cancel(detail);
        TestServer.await(() -> "已支付".equals(shown(detail, R.id.status)));
        assertEquals("订单已支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_time_container).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_container).getVisibility());
        // Tapping the order summary opens the course home page, again under the key with a space.
        detail.findViewById(R.id.layout_order_detail).performClick();
        assertEquals("116", next(CourseHomePageActivity.class).getStringExtra("course id"));
    }
}
