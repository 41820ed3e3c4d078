/*
 * Loads the seeded student's order list and checks how each row's status, time label, time, price
 * and pay button follow its order's state. It scrolls to fetch the second page, rebinds one view
 * holder to cover view reuse, and follows the pay button and the row click. Pages come from
 * PayActivityTest.start and are torn down by its destroyAll.
 */
package com.zennotor.live.activity.order.myorder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennotor.core.util.time.TimeFormatter;
import com.zennotor.live.R;
import com.zennotor.live.TestServer;
import com.zennotor.live.activity.order.detail.OrderDetailActivity;
import com.zennotor.live.activity.pay.pay.PayActivity;
import com.zennotor.live.activity.pay.pay.PayActivityTest;
import com.zennotor.live.activity.pay.pay.PayInfo;
import com.zennotor.live.base.list.baselist.BaseListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zennotor.live.activity.main.home.HomeFragmentTest.awaitRows;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.row;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.rows;
import static com.zennotor.live.activity.main.home.HomeFragmentTest.text;
import static com.zennotor.live.activity.pay.pay.PayActivityTest.next;
import static com.zennotor.live.activity.pay.pay.PayActivityTest.payInfo;
import static com.zennotor.live.activity.pay.pay.PayActivityTest.start;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @After
    public void tearDown() {
        PayActivityTest.destroyAll();
    }

    @Test
    public void ordersPageByTwentyShowTheirStateAndAnUnpaidOneLeadsToPayAndToItsDetail() {
        // the seeded student's 21 orders, newest first
        TestServer.logIn("13800000000", false);
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        // The first page stops at 20 of the 21 orders.
        RecyclerView list = awaitRows(orders.findViewById(android.R.id.list), 20);
        View unpaid = row(list, 0);
        assertEquals("英语阅读提升", text(unpaid, R.id.course_title_text));
        assertEquals("待支付", text(unpaid, R.id.status_view));
        assertEquals("下单时间", text(unpaid, R.id.time_type));
        // The expected text is made by the same TimeFormatter from the server's seconds value, so
        // no format is hard-coded here.
        assertEquals(TimeFormatter.formatTime("1753056000"), text(unpaid, R.id.order_create_time_text));
        // The same order's PayInfo below gives 29900, which is 299.00 × 100.
        assertEquals("299.00元", text(unpaid, R.id.total_price_count_text));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pay_button).getVisibility());
        View paid = row(list, 1);
        assertEquals("已支付", text(paid, R.id.status_view));
        assertEquals("支付时间", text(paid, R.id.time_type));
        // For a paid order the same view holds the payment time, under the other label.
        assertEquals(TimeFormatter.formatTime("1752969900"), text(paid, R.id.order_create_time_text));
        assertEquals(View.GONE, paid.findViewById(R.id.pay_button).getVisibility());
        // Scrolling far past the end asks for the next page, which brings the 21st row.
        list.scrollBy(0, 100000);
        awaitRows(list, 21);
        assertEquals("初二数学秋季直播班", text(row(list, 20), R.id.course_title_text));

        // a row that showed the paid order, bound again to a cancelled one, shows its order time
        BaseListAdapter adapter = rows(list);
        // A fresh holder is bound first to position 1 (paid) and then to position 2 (cancelled),
        // to check that binding resets the label, time and status and does not keep the paid
        // values.
        RecyclerView.ViewHolder reused = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(reused, 1);
        adapter.onBindViewHolder(reused, 2);
        assertEquals("已取消", text(reused.itemView, R.id.status_view));
        assertEquals("下单时间", text(reused.itemView, R.id.time_type));
        assertEquals(TimeFormatter.formatTime("1752883200"), text(reused.itemView, R.id.order_create_time_text));

        // paying checks the order first
        row(list, 0).findViewById(R.id.pay_button).performClick();
        PayInfo payInfo = payInfo(next(PayActivity.class));
        assertEquals("900021", payInfo.getOrderId());
        assertEquals(29900, payInfo.getPayMoney());
        assertEquals("英语阅读提升", payInfo.getOrderDetail());
        row(list, 0).findViewById(R.id.container_order_item).performClick();
        assertEquals("900021", next(OrderDetailActivity.class).getStringExtra("order_id"));
    }
}
