/*
 * Payment screen and the view half of PayContract. A PayPresenter is created in
 * onViewHelperCreate, gets the incoming PayInfo through takeOutYourParam, and is started at the
 * end of onCreate once views are bound and clicks wired. Pay-way taps, confirm and back are
 * forwarded to the presenter. It answers through the show, navigate and onPay methods, which
 * update views or open the success, failure or course screens. takeOutYourParam uses the
 * presenter, so the presenter must exist when the base class calls it.
 */
package com.zennotor.live.activity.pay.pay;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.util.format.PriceFormatter;
import com.zennotor.core.widget.DataStateMaskView;
import com.zennotor.core.widget.ViewClickListener;
import com.zennotor.live.R;
import com.zennotor.live.activity.coursedetail.activity.CourseDetailActivity;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.pay.payfailed.PayFailedActivity;
import com.zennotor.live.activity.pay.paysuccess.PaySuccessActivity;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.model.enumeration.PayWay;
import com.zennotor.live.sdk.pay.thirdpartpay.exception.WeChatClientErrorException;
import com.zennotor.live.widget.dialog.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class PayActivity extends BaseActivity implements PayContract.PayView {

    @BindView(R.id.order_detail_tv)
    TextView orderDetailTv;
    @BindView(R.id.total_price_view)
    TextView totalPriceView;
    @BindView(R.id.ali_pay_show_view)
    RadioButton aliPayShowView;
    @BindView(R.id.chat_pay_show_view)
    RadioButton chatPayShowView;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.ali_pay_btn_view)
    LinearLayout aliPayBtnView;

    @BindView(R.id.chat_pay_btn_view)
    LinearLayout chatPayBtnView;


    private PayContract.PayPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_pay;
    }

    @Override
    protected CharSequence getTitleText() {
        // Taken from getPayTitle, so overriding that one method changes the title.
        return getPayTitle();
    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable params) throws ClassCastException {
        // Any other Parcelable type is ignored, and the presenter then receives no PayInfo.
        if (params instanceof PayInfo) {
            presenter.initPayInfo((PayInfo) params);
        }
    }

    protected String getPayTitle() {
        return "支付";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the click setup below, which uses the bound views.
        ButterKnife.bind(this);

        MobclickAgent.onEvent(getActivity(), "ENTRY_PAY");


        // bind click event
        bindPayWayClicks();
        bindConfirmClick();

        // Called last so the views and listeners are ready when the presenter starts pushing data.
        presenter.start();
    }

    @Override
    protected void onViewHelperCreate() {
        // The presenter gets this activity as its view, plus the view helper and the activity
        // context.
        presenter = new PayPresenter(this, this.vHelper, this.getActivity());
    }

    @Override
    protected void onSafeBack() {
        MobclickAgent.onEvent(getActivity(), "CLICK_PAY_BACK");

        // Before data is shown the screen is left at once; with data shown the user must confirm
        // leaving in a dialog first.
        if (vHelper.getDataStateMaskView().getStatus() != DataStateMaskView.STATUS.HAVE_DATA) {
            presenter.exitPay();
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this.getActivity());
            confirmDialog.showCancelAndConfirm(false, "", "支付未完成，确定离开吗？", "狠心离开", "继续支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.exitPay();
                }
            }, null);

        }
    }


    private void bindPayWayClicks() {

        // The clickable rows are the containers; the radio buttons are only checked or cleared
        // through showPayWay.
        aliPayBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updatePayWay(PayWay.ALI);
            }
        });

        chatPayBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updatePayWay(PayWay.WE_CHAT);
            }
        });

    }

    private void bindConfirmClick() {
        // Confirm uses ViewClickListener and logs the analytics event before asking the presenter
        // to pay.
        confirmButton.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                MobclickAgent.onEvent(getActivity(), "CLICK_CONFIRM_PAY");
                presenter.confirmPay();
            }
        });
    }

    @Override
    public void showPayInfo(PayInfo payInfo) {

        // Fills the order detail and price first, then the pay-way selection.
        this.showOrderDetail(payInfo);
        this.showPayWay(payInfo);

    }

    /**
     * 显示要支付的课程
     */
    private void showOrderDetail(PayInfo payInfo) {
        orderDetailTv.setText(payInfo.getOrderDetail());
        this.showTotalPrice(payInfo.getPayMoney());
    }


    @Override
    public void showPayWay(PayInfo payInfo) {

        // Both buttons are cleared first, so at most one is checked; a PayWay other than ALI or
        // WE_CHAT leaves both unchecked.
        this.clearPayWaySelection();

        switch (payInfo.getPayWay()) {
            case ALI:
                aliPayShowView.setChecked(true);
                break;
            case WE_CHAT:
                chatPayShowView.setChecked(true);
                break;
            default:
                break;
        }

    }

    /**
     * 清空上次的支付选择
     */
    private void clearPayWaySelection() {
        aliPayShowView.setChecked(false);
        chatPayShowView.setChecked(false);
    }

    @Override
    public void showTotalPrice(long totalPrice) {

        // The price is the long amount carried in PayInfo; PriceFormatter produces the displayed
        // text.
        totalPriceView.setText(PriceFormatter.format(totalPrice));
    }

    @Override
    public void showOrderChangedDialog() {

        ConfirmDialog confirmDialog = new ConfirmDialog(this.getActivity());
        // Informational only, with no confirm action attached.
        confirmDialog.showConfirm(false, "", "订单总价发生变化，请重新确认", null);

    }

    @Override
    public void showWeChatError(WeChatClientErrorException error) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this.getActivity());
        confirmDialog.showConfirm(false, error.getMessage(), "支付失败", null);
    }

    @Override
    public void navigateToCourse(PayInfo payInfo) {
        // Opens the main screen on tab 0 and then the course detail on top of it, so Back from the
        // course lands on the main screen.
        MainActivity.startWithTab(getActivity(), 0);
        CourseDetailActivity.start(this, payInfo.getCourseName());
    }

    @Override
    public void onPaySuccess(PayInfo payInfo) {
        // The success event is posted on the bus before the success screen opens.
        this.vHelper.postEvent("PAY_SUCCESS");
        ActivityNavigator.startActivity(this.getActivity(), PaySuccessActivity.class, payInfo);
        // Must follow startActivity: the new screen slides in from the bottom while this one holds
        // still.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold_static);
    }

    @Override
    public void onPayFailed(PayInfo payInfo) {

        ActivityNavigator.startActivity(this.getActivity(), PayFailedActivity.class, payInfo);
        // Same transition as success, so both result screens appear the same way.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold_static);

    }
}
