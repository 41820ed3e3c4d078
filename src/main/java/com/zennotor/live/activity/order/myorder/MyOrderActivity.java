/*
 * Shows the user's orders by giving BaseListActivity an order-list request, an adapter and an
 * empty-state setup. When a row's pay button is tapped, IsUnPaidTask first checks that order with
 * the server. On success it builds a PayInfo from the order and opens PayActivity. Otherwise it
 * shows the server message, and for two state codes it also reloads the list. A "refresh" string
 * posted on the default EventBus sets a flag, and onResume reloads the list while that flag is
 * true. The subscription lives from onCreate to onDestroy.
 */
package com.zennotor.live.activity.order.myorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;
import com.zennotor.core.util.MoneyConverter;
import com.zennotor.live.R;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.pay.pay.PayActivity;
import com.zennotor.live.activity.pay.pay.PayInfo;
import com.zennotor.live.base.list.baselist.BaseListActivity;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.base.list.baselist.EmptyViewConfig;
import com.zennotor.live.base.list.baselist.RequestClassPair;
import com.zennotor.live.model.order.Order;
import com.zennotor.live.task.student.order.IsUnPaidTask;
import com.zennotor.live.task.student.order.OrderListResult;
import com.zennotor.live.task.student.order.OrderListTask;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单
 */

@SuppressLint("WrongActivitySuperClass")
public class MyOrderActivity extends BaseListActivity {


    @Override
    protected RequestClassPair createListTask() {
        // The pair tells the base list which task to run and which result class the response is
        // parsed into.
        return new RequestClassPair(OrderListTask.class, OrderListResult.class);
    }


    @Override
    protected CharSequence getTitleText() {
        return "我的订单";
    }


    /**
     * Logs the entry analytics event before launching, so every entry through this method is
     * counted.
     */
    public static void start(Context context) {

        MobclickAgent.onEvent(context, "ENTRY_MY_ORDER");

        context.startActivity(new Intent(context, MyOrderActivity.class));
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // The pay callback does not open payment directly; it first asks the server whether this
        // order is still unpaid.
        return new MyOrderListAdapter(this, new MyOrderListAdapter.OnPayClickListener() {
            @Override
            public void onPayClick(final Order order) {

                // Loading is shown on start and hidden on both completion and cancel, so the
                // spinner cannot outlive the request.
                TaskListener taskListener = new TaskListener() {

                    @Override
                    public void onTaskStart(TaskListener listener) {
                        vHelper.showLoading();
                    }

                    @Override
                    public void onTaskComplete(TaskListener listener, Object response, Exception exception) {
                        // The raw listener and response are cast to the HttpResult types that
                        // IsUnPaidTask was created with.
                        handleResult((TaskListener<HttpResult>) listener, (HttpResult) response, exception);
                    }

                    public void handleResult(TaskListener<HttpResult> listener, HttpResult httpResult, Exception exception) {
                        vHelper.hideLoading();

                        // A null result is treated as a network failure and shows the generic
                        // network tip instead of a server message.
                        if (httpResult != null) {
                            if (httpResult.isSuccess()) {
                                PayInfo payInfo = new PayInfo();
                                payInfo.setOrderId(order.getOrderId());
                                // The order carries its amount as a string;
                                // MoneyConverter.parseMoney turns it into the long that
                                // PayActivity later formats with PriceFormatter.
                                payInfo.setPayMoney(MoneyConverter.parseMoney(order.getPayMoney()));
                                payInfo.setOrderDetail(order.getCourseName());

                                // PayInfo is handed over as a Parcelable parameter, and
                                // PayActivity receives it in takeOutYourParam.
                                ActivityNavigator.startActivity(MyOrderActivity.this, PayActivity.class, payInfo);
                            } else {
                                // For states 60001 and 60002 the message is shown and the list is
                                // reloaded, so the row picks up the server's current status; any
                                // other failing state only shows the message.
                                if (httpResult.getState() == 60001) {
                                    vHelper.showToast(httpResult.getMessage());
                                    refreshList(true);
                                } else if (httpResult.getState() == 60002) {
                                    vHelper.showToast(httpResult.getMessage());
                                    refreshList(true);
                                } else {
                                    vHelper.showToast(httpResult.getMessage());

                                }

                            }
                        } else {
                            vHelper.showToast(getString(R.string.network_error_tips));
                        }


                    }


                    @Override
                    public void onCancel() {
                        vHelper.hideLoading();
                    }
                };

                // Sends only the order id; the reply is parsed as a plain HttpResult because only
                // success and state are read.
                new IsUnPaidTask(MyOrderActivity.this, taskListener, HttpResult.class, order.getOrderId()).execute();


            }
        });
    }


    /**
     * Adds no query parameters, so the list request uses only what the base class puts in.
     */
    @Override
    protected void addRequestParams(Map<String, Object> params) {

    }

    @Override
    protected EmptyViewConfig createEmptyView() {
        EmptyViewConfig emptyViewConfig = new EmptyViewConfig();
        emptyViewConfig.setEmptyText("这位少年，你还木有报名课程...");
        emptyViewConfig.setEmptyBtnText("去选课");
        // Leaves for the main screen on tab index 0 and finishes this screen, so Back does not
        // return to the empty order list.
        emptyViewConfig.setEmptyBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //skip to MainActivity
                MainActivity.startWithTab(MyOrderActivity.this, 0);
                finish();
            }
        });
        return emptyViewConfig;
    }


    /**
     * Set by onEvent when a "refresh" event arrives; onResume reloads the list while it is true.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so the bus holds this
        // activity only while it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because the flag is read in onResume. Every String posted on
     * the default bus arrives here, and only "refresh" has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {

        switch (event) {
            case "refresh":
                needRefresh = true;
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading is deferred to resume, so a refresh posted while another screen is in front is
        // applied when the user comes back.
        if (needRefresh) {
            refreshList(true);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
