/*
 * Screen shown when a payment was not confirmed, working on the PayInfo passed in as its
 * parameter. The confirm button asks the own server again, by order id, whether the order is paid;
 * non-null data opens the pay-success screen, anything else shows the error view. Going back
 * builds a path of main screen, order list and this order's detail, then closes this screen.
 * Analytics events mark entry, reload taps and close.
 */
package com.zennotor.live.activity.pay.payfailed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.helper.simplifier.SimpleTaskListener;
import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.util.DataUtils;
import com.zennotor.core.widget.ViewClickListener;
import com.zennotor.live.R;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.order.detail.OrderDetailActivity;
import com.zennotor.live.activity.order.myorder.MyOrderActivity;
import com.zennotor.live.activity.pay.pay.PayInfo;
import com.zennotor.live.activity.pay.paysuccess.PaySuccessActivity;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.task.ispayed.HRIsPayed;
import com.zennotor.live.task.ispayed.IsPayedTask;
import com.umeng.analytics.MobclickAgent;

public class PayFailedActivity extends BaseActivity {

    @BindView(R.id.confirm_button)
    TextView confirmButton;
    private PayInfo payInfo;

    /**
     * @return 页面标题
     */
    @Override
    protected CharSequence getTitleText() {
        return pageTitle();
    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable parcelable) throws ClassCastException {
        // Parcelables of any other type leave payInfo null, while reloadPayStatus and
        // goBackToOrders both read it.
        if (parcelable instanceof PayInfo) {
            this.payInfo = (PayInfo) parcelable;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_failed;
    }

    /**
     * getTitleText delegates here for the page title.
     */
    protected String pageTitle() {
        return "支付失败";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MobclickAgent.onEvent(getActivity(), "ENTRY_PAY_FAILED");
        setupListeners();
    }

    private void setupListeners() {
        // The content view is shown at once, since nothing is requested until the button is
        // tapped.
        vHelper.showContentView();
        confirmButton.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                MobclickAgent.onEvent(getActivity(), "CLICK_PAY_FAILED_RELOAD");
                reloadPayStatus();
            }
        });
    }

    private void reloadPayStatus() {
        new IsPayedTask(getActivity(), new SimpleTaskListener<HRIsPayed>(vHelper) {
            @Override
            public void onFinish() {
                vHelper.hideLoadingView();
            }

            @Override
            public void onFailure(@NonNull String s) {
                vHelper.showErrorView();
            }

            @Override
            public void onSuccess(@NonNull HRIsPayed hrIsPayed) {
                // Same rule as the presenter's paid check: non-null data means paid, and courseId
                // becomes the course name passed on to the success screen.
                if (DataUtils.isNotNull(hrIsPayed.data)) {
                    payInfo.setCourseName(DataUtils.asString(hrIsPayed.data.courseId));
                    goToPaySuccess();
                } else {
                    vHelper.showErrorView();
                }
            }
        }, payInfo.getOrderId()).execute();
    }

    private void goToPaySuccess() {
        // This screen is not finished here, so it stays below the success screen.
        ActivityNavigator.startActivity(getActivity(), PaySuccessActivity.class, payInfo);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold_static);
    }


    @Override
    protected void onSafeBack() {
        MobclickAgent.onEvent(getActivity(), "CLICK_PAY_FAILED_CLOSE");
        goBackToOrders();
    }

    private void goBackToOrders() {
        // The three screens are started in this order so the order detail ends on top, with the
        // order list and main screen beneath it, before this screen finishes.
        MainActivity.startWithTab(getActivity(), 2);
        MyOrderActivity.start(getActivity());
        OrderDetailActivity.start(this, payInfo.getOrderId());
        finish();
    }
}
