/*
 * Binds each Order in the base adapter's item list to an item_order row: course name, price
 * followed by "元", a time and its label chosen by status, and status text and color. The pay
 * button is visible only for orders waiting for payment. Tapping it forwards the order to the
 * OnPayClickListener given by MyOrderActivity, and tapping the row opens OrderDetailActivity when
 * the order has an id. Both taps log analytics events.
 */
package com.zennotor.live.activity.order.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.util.MoneyConverter;
import com.zennotor.core.util.time.TimeFormatter;
import com.zennotor.core.widget.ViewClickListener;
import com.zennotor.live.R;
import com.zennotor.live.activity.order.detail.OrderDetailActivity;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.model.order.Order;
import com.umeng.analytics.MobclickAgent;

public class MyOrderListAdapter extends BaseListAdapter {

    private MyOrderActivity activity;
    private OnPayClickListener listener;


    public MyOrderListAdapter(MyOrderActivity activity, OnPayClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, because RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        // Assumes every item in the base list is an Order; any other type fails this cast.
        final Order order = (Order) getItems().get(position);

        viewHolder.courseTitleText.setText(order.getCourseName());


        // Paid orders show the payment time, the others (waiting, cancelled) the creation time.
        if (order.isPayed()) {
            viewHolder.orderCreateTimeText.setText(TimeFormatter.formatTime(order.getPayTime()));
        } else {
            viewHolder.orderCreateTimeText.setText(TimeFormatter.formatTime(order.getCreateTime()));
        }


        viewHolder.totalPriceCountText.setText(this.formatPrice(order.getPayMoney()));

        // Reset first because holders are recycled; a row that showed the button for an unpaid
        // order must not keep it when rebound to a paid one.
        viewHolder.payButton.setVisibility(View.GONE);
        // Waiting and any status that is neither waiting nor paid use the "下单时间" label, which
        // matches the creation time set above; paid orders use "支付时间".
        if (order.isWaitForPay()) {
            viewHolder.timeType.setText("下单时间");
            viewHolder.payButton.setVisibility(View.VISIBLE);
        } else if (order.isPayed()) {
            viewHolder.timeType.setText("支付时间");
            viewHolder.payButton.setVisibility(View.GONE);

        } else {
            viewHolder.timeType.setText("下单时间");
        }


        // A new listener is set on each bind so it captures this position's order and not the one
        // the recycled holder showed before.
        viewHolder.payButton.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                MobclickAgent.onEvent(activity, "CLICK_MY_ORDER_CONFIRM_PAY");
                // With no listener the tap only logs the event.
                if (listener != null) {
                    listener.onPayClick(order);
                }
            }
        });


        viewHolder.containerOrderItem.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                MobclickAgent.onEvent(activity, "CLICK_MY_ORDER_ITEM");

                // A null id skips opening the detail screen; the tap is still logged.
                if (order.getOrderId() != null) {
                    OrderDetailActivity.start(activity, order.getOrderId());
                }

            }
        });


        viewHolder.statusView.setText(order.getOrderStatusText());
        // getOrderStatusColor yields a color resource id, which is resolved here through the
        // activity's resources.
        viewHolder.statusView.setTextColor(activity.getResources().getColor(order.getOrderStatusColor()));
    }


    /**
     * Appends "元" to the text that MoneyConverter.formatMoney makes from the price string.
     */
    private String formatPrice(String price) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(MoneyConverter.formatMoney(price)).append("元");
        return stringBuilder.toString();
    }

    @Override
    public int getItemCount() {
        // Row count follows the base item list, so an empty list gives zero rows.
        return this.getItems().size();
    }


    /**
     * Fields are package-visible so the binding class can assign them; ButterKnife.bind fills them
     * in the constructor.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_title_text)
        TextView courseTitleText;
        @BindView(R.id.status_view)
        TextView statusView;
        @BindView(R.id.order_create_time_text)
        TextView orderCreateTimeText;
        @BindView(R.id.total_price_count_text)
        TextView totalPriceCountText;
        @BindView(R.id.pay_button)
        TextView payButton;
        @BindView(R.id.container_order_item)
        LinearLayout containerOrderItem;
        @BindView(R.id.time_type)
        TextView timeType;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * MyOrderActivity implements this to run the unpaid check before opening payment.
     */
    public interface OnPayClickListener {

        void onPayClick(Order order);
    }
}
