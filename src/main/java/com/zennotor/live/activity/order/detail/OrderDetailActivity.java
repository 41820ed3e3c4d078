/*
 * Shows one order's details, fetched by the order id from the launching intent, and lets the user
 * cancel or pay that order. onCreate binds the views, reads the id and starts the detail request.
 * The loaded OrderDetail is kept in a field that the course-opening and pay flows read later. The
 * order status decides whether the pay-time row or the bottom action bar is visible. Cancel goes
 * through a confirmation dialog and pay through a server check; each result either reloads the
 * detail, closes the screen after posting "refresh" on EventBus, or shows a toast.
 */
package com.zennotor.live.activity.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.util.time.DateFormatUtil;
import com.zennotor.core.util.NumberUtil;
import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.R;
import com.zennotor.live.activity.coursedetail.activity.CourseDetailActivity;
import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.activity.pay.pay.PayActivity;
import com.zennotor.live.activity.pay.pay.PayInfo;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.model.order.OrderDetail;
import com.zennotor.live.task.student.order.CancelTask;
import com.zennotor.live.task.student.order.IsUnPaidTask;
import com.zennotor.live.task.student.order.OrderDetailResult;
import com.zennotor.live.task.student.order.OrderDetailTask;
import com.zennotor.live.widget.dialog.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.lesson_date)
    TextView lessonDate;
    @BindView(R.id.total_price_count)
    TextView totalPriceCount;
    @BindView(R.id.order_sn)
    TextView orderSn;
    @BindView(R.id.order_create_time)
    TextView orderCreateTime;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.pay_time_container)
    LinearLayout payTimeContainer;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.pay_order)
    TextView payOrder;
    @BindView(R.id.bottom_container)
    LinearLayout bottomContainer;
    @BindView(R.id.layout_order_detail)
    LinearLayout layoutOrderDetail;

    /**
     * Set from the "order_id" extra in onCreate and sent with every request: the detail load, the
     * cancel and the unpaid check.
     */
    private String orderId;
    /**
     * Holds the last successfully loaded detail. A successful reload replaces it, and a failed
     * load leaves the previous value in place.
     */
    private OrderDetail orderDetail;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected CharSequence getTitleText() {
        return "订单详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before loadOrderDetail, because the result callback writes into the
        // bound views.
        ButterKnife.bind(this);
        readOrderId();
        // The full loading view is used only on first entry. Later reloads get the lighter
        // showLoading from onTaskStart.
        vHelper.showLoadingView();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        TaskListener<OrderDetailResult> listener = new TaskListener<OrderDetailResult>() {
            @Override
            public void onTaskStart(TaskListener<OrderDetailResult> listener) {
                vHelper.showLoading();
            }

            @Override
            public void onTaskComplete(TaskListener<OrderDetailResult> listener, OrderDetailResult result, Exception e) {
                vHelper.hideLoading();
                // A null result, an unsuccessful flag or a missing detail all count as failure.
                // Each shows the error view, whose reload_btn calls loadOrderDetail again.
                if (result == null || !result.isSuccess() || result.getOrderDetail() == null) {
                    vHelper.showErrorView();
                } else {
                    vHelper.showContentView();
                    OrderDetail orderDetail = result.getOrderDetail();
                    // The local variable shadows the field, so the qualified name is needed to
                    // store the detail for later clicks.
                    OrderDetailActivity.this.orderDetail = orderDetail;
                    showOrderDetail(orderDetail);
                }
            }

            @Override
            public void onCancel() {
                vHelper.hideLoading();
                vHelper.showErrorView();
            }
        };
        new OrderDetailTask(this, listener, OrderDetailResult.class, orderId).execute();
    }

    private void showOrderDetail(OrderDetail orderDetail) {
        if (orderDetail.getCourseName() != null) {
            courseName.setText(orderDetail.getCourseName());
        }
        status.setText(orderDetail.getOrderStatusText());
        status.setTextColor(getResources().getColor(orderDetail.getOrderStatusColor()));
        // Status codes arrive as strings. "3" shows the pay-time row and hides the action bar; "1"
        // shows the cancel/pay bar; "2" hides both. Any other code leaves both visibilities as
        // they were.
        switch (orderDetail.getOrderStatus()) {
            case "3":
                showPayTime(orderDetail);
                break;
            case "1":
                showBottomBar();
                break;
            case "2":
                hideBottomBar();
                break;
        }
        if (orderDetail.getOrderSn() != null) {
            orderSn.setText(orderDetail.getOrderSn());
        }
        // The price text is shown exactly as the server sent it. The numeric amount for payment is
        // parsed separately in handlePayCheckResult.
        totalPriceCount.setText(orderDetail.getOrderMoney());
        orderCreateTime.setText(DateFormatUtil.formatDateTime(orderDetail.getCreateTime()));
        lessonDate.setText(orderDetail.getFormatTime());
    }

    private void hideBottomBar() {
        payTimeContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
    }

    private void showBottomBar() {
        payTimeContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);
    }

    private void showPayTime(OrderDetail orderDetail) {
        payTimeContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.GONE);
        if (orderDetail.getPayTime() != null) {
            payTime.setText(DateFormatUtil.formatDateTime(orderDetail.getPayTime()));
        }
    }

    private void readOrderId() {
        orderId = getIntent().getStringExtra("order_id");
    }

    /**
     * Entry point for other screens. It logs an analytics event, then stores the id under the same
     * "order_id" key that readOrderId reads.
     */
    public static void start(Activity activity, String orderId) {
        MobclickAgent.onEvent(activity, "ENTRY_ORDER_DETAIL");
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        activity.startActivity(intent);
    }

    /**
     * One handler serves all four ids. The binding class wraps each listener in a debouncer, so
     * rapid double taps do not start two requests.
     */
    @OnClick({R.id.reload_btn, R.id.layout_order_detail, R.id.cancel_order, R.id.pay_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                loadOrderDetail();
                break;
            case R.id.layout_order_detail:
                MobclickAgent.onEvent(this, "CLICK_ORDER_DETAIL_INFO");
                openCourse();
                break;
            case R.id.cancel_order:
                MobclickAgent.onEvent(this, "CLICK_ORDER_DETAIL_CANCEL");
                showCancelDialog();
                break;
            case R.id.pay_order:
                MobclickAgent.onEvent(this, "CLICK_ORDER_DETAIL_CONFIRM_PAY");
                checkUnpaidOrder();
                break;
        }
    }

    /**
     * Unpaid orders open the course detail page and paid ones the course home page. Any other
     * state does nothing on tap.
     */
    private void openCourse() {
        if (orderDetail.isWaitForPay()) {
            CourseDetailActivity.start(this, orderDetail.getCourseId());
        } else if (orderDetail.isPayed()) {
            CourseHomePageActivity.launch(this, orderDetail.getCourseId());
        }
    }

    /**
     * cancelOrder runs only from the listener passed to the dialog, so no cancel request is sent
     * until the user confirms.
     */
    private void showCancelDialog() {
        new ConfirmDialog(getActivity()).
                showCancelAndConfirm(false, "", "确定要取消订单吗？", "去意已决", "我再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }
                }, null);
    }

    private void cancelOrder() {
        TaskListener<HttpResult> listener = new TaskListener<HttpResult>() {
            @Override
            public void onTaskStart(TaskListener<HttpResult> listener) {
                vHelper.showLoading();
            }

            @Override
            public void onTaskComplete(TaskListener<HttpResult> listener, HttpResult httpResult, Exception e) {
                vHelper.hideLoading();
                handleCancelResult(httpResult);
            }

            // A cancelled request only clears the spinner; the screen and the order stay as they
            // were.
            @Override
            public void onCancel() {
                vHelper.hideLoading();
            }
        };
        new CancelTask(this, listener, HttpResult.class, orderId).execute();
    }

    /**
     * On success, "refresh" is posted so that listeners can update before this screen closes.
     * State 60001 does the same after a notice. State 60002 shows a notice and reloads the detail
     * so the shown status catches up. Other failures toast the server's message, and a null result
     * means no response arrived, so the network error text is shown.
     */
    private void handleCancelResult(HttpResult httpResult) {
        if (httpResult != null) {
            if (httpResult.isSuccess()) {
                EventBus.getDefault().post("refresh");
                finish();
            } else {
                if (httpResult.getState() == 60001) {
                    vHelper.showToast("订单已被取消");
                    EventBus.getDefault().post("refresh");
                    finish();
                } else if (httpResult.getState() == 60002) {
                    vHelper.showToast("订单已支付成功");
                    loadOrderDetail();
                } else {
                    vHelper.showToast(httpResult.getMessage());
                }
            }
        } else {
            vHelper.showToast(getString(R.string.network_error_tips));
        }
    }

    /**
     * Asks the server whether the order may still be paid before opening payment. This way the
     * outcome depends on the server's current state rather than on the detail loaded earlier.
     */
    private void checkUnpaidOrder() {
        TaskListener<HttpResult> listener = new TaskListener<HttpResult>() {
            @Override
            public void onTaskStart(TaskListener<HttpResult> listener) {
                vHelper.showLoading();
            }

            @Override
            public void onTaskComplete(TaskListener<HttpResult> listener, HttpResult httpResult, Exception e) {
                vHelper.hideLoading();
                handlePayCheckResult(httpResult);
            }

            @Override
            public void onCancel() {
                vHelper.hideLoading();
            }
        };
        new IsUnPaidTask(this, listener, HttpResult.class, orderId).execute();
    }

    private void handlePayCheckResult(HttpResult httpResult) {
        if (httpResult != null) {
            if (httpResult.isSuccess()) {
                // PayInfo carries the order id, the pay amount parsed from the detail's string,
                // and the course name as the order description. PayActivity receives it through
                // ActivityNavigator.
                PayInfo payInfo = new PayInfo();
                payInfo.setOrderId(orderId);
                payInfo.setPayMoney(NumberUtil.parseNumber(orderDetail.getPayMoney()));
                payInfo.setOrderDetail(orderDetail.getCourseName());
                ActivityNavigator.startActivity(this, PayActivity.class, payInfo);
            } else {
                // States 60001 and 60003 both close the screen after posting "refresh", while
                // 60002 reloads in place. Every failure branch shows the server's own message.
                if (httpResult.getState() == 60001) {
                    vHelper.showToast(httpResult.getMessage());
                    EventBus.getDefault().post("refresh");
                    finish();
                } else if (httpResult.getState() == 60002) {
                    vHelper.showToast(httpResult.getMessage());
                    loadOrderDetail();
                } else if (httpResult.getState() == 60003) {
                    vHelper.showToast(httpResult.getMessage());
                    EventBus.getDefault().post("refresh");
                    finish();
                } else {
                    vHelper.showToast(httpResult.getMessage());
                }
            }
        } else {
            vHelper.showToast(getString(R.string.network_error_tips));
        }
    }
}
