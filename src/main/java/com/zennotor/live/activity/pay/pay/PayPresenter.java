/*
 * Runs the payment flow for the view. confirmPay creates an order when PayInfo has no order id,
 * then asks the own server for pre-pay; its result code decides whether the view is told of
 * success, sent back to the course, shown a changed price, or handed to a third-party pay SDK.
 * After the SDK reports a result that is not a failure, a delayed check asks the own server
 * whether the order is paid and reports success or failure to the view. Every step reads and
 * updates the single PayInfo held by the model, which response handlers change in place.
 */
package com.zennotor.live.activity.pay.pay;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zennotor.core.helper.simplifier.SimpleTaskListener;
import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.core.util.DataUtils;
import com.zennotor.live.model.enumeration.PayWay;
import com.zennotor.live.model.pay.WeChatPayInfo;
import com.zennotor.live.sdk.pay.thirdpartpay.ThirdPartPay;
import com.zennotor.live.sdk.pay.thirdpartpay.ThirdPartPayFactory;
import com.zennotor.live.sdk.pay.thirdpartpay.ThirdPartPayParam;
import com.zennotor.live.sdk.pay.thirdpartpay.ThirdPayResult;
import com.zennotor.live.sdk.pay.thirdpartpay.exception.PayException;
import com.zennotor.live.sdk.pay.thirdpartpay.exception.WeChatClientErrorException;
import com.zennotor.live.task.ispayed.HRIsPayed;
import com.zennotor.live.task.pay.HRPrePay;
import com.zennotor.live.task.student.order.CreateOrderResult;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class PayPresenter implements PayContract.PayPresenter {
    private PayContract.PayView view;
    private ViewHelper viewHelper;
    private PayContract.Model model;
    private Activity activity;

    public PayPresenter(PayContract.PayView view, ViewHelper viewHelper, Activity activity) {
        this.view = view;
        this.viewHelper = viewHelper;
        this.activity = activity;
        // The model starts empty; initPayInfo must be called before start() or any other method
        // that reads payInfo.
        this.model = new PayModel(activity);
    }

    @Override
    public void initPayInfo(PayInfo payInfo) {
        model.initPayInfo(payInfo);
    }

    @Override
    public void start() {
        handleFreeOrder();
        view.showPayInfo(model.getPayInfo());
    }

    private void handleFreeOrder() {
        //如果，价格为0.0,说明是免费的订单，直接给回调
        if (model.getPayInfo().getPayMoney() == 0
                && TextUtils.isEmpty(model.getPayInfo().getOrderId())) {
            view.onPaySuccess(model.getPayInfo());
        }
    }

    @Override
    public void exitPay() {
        activity.finish();
    }

    @Override
    public void updatePayWay(PayWay payWay) {
        model.getPayInfo().setPayWay(payWay);
        model.updateLocalPayWay(payWay);
        view.showPayWay(model.getPayInfo());
    }

    @Override
    public void confirmPay() {
        if (TextUtils.isEmpty(model.getPayInfo().getOrderId())) {
            model.createOrder(new SimpleTaskListener<CreateOrderResult>(viewHelper) {
                @Override
                public void onFinish() {
                    viewHelper.hideLoading();
                    viewHelper.hideLoadingView();
                }

                @Override
                public boolean handleErrorCode(int code, @NonNull String message, @NonNull CreateOrderResult result) {
                    switch (code) {
                        case 60004:
                        case 60005:
                            viewHelper.hideLoading();
                            viewHelper.showToast(message);
                            view.navigateToCourse(model.getPayInfo());
                            return true;
                    }
                    return false;
                }

                @Override
                public void onSuccess(@NonNull CreateOrderResult t) {
                    model.getPayInfo().setOrderId(t.getData().getOrder_id());
                    viewHelper.postEvent("ORDER_CREATED");
                    //课程费用为0，则说明是免费课程
                    if (DataUtils.toInt(t.getData().getFee()) == 0) {
                        viewHelper.hideLoading();
                        view.onPaySuccess(model.getPayInfo());
                    } else {
                        requestPrePay(false);
                    }
                }

                @Override
                public void onFailure(@NonNull String message) {
                    viewHelper.showToast(message);
                    viewHelper.hideLoading();
                }

                @Override
                public void onComplete(@Nullable CreateOrderResult result, @Nullable Exception e) {

                }
            });
        } else {
            requestPrePay(true);
        }
    }

    /**
     * 请求预支付结果
     */
    private void requestPrePay(final boolean showProgressWhenStart) {
        model.getPrePayResultFromServer(new SimpleTaskListener<HRPrePay>(viewHelper) {
            @Override
            public void onStart() {
                if (showProgressWhenStart) {
                    viewHelper.showLoading();
                }
            }

            @Override
            public void onFinish() {
                viewHelper.hideLoadingView();
            }

            @Override
            public void onSuccess(@NonNull HRPrePay hrPrePay) {
                view.onPaySuccess(model.getPayInfo());
            }

            @Override
            public boolean handleErrorCode(int code, @NonNull String message, @NonNull HRPrePay hrPrePay) {
                // Runs before the switch, so every branch, including the SDK parameters read for
                // 60001 and the price shown for 60006, sees PayInfo after this response was
                // applied.
                hrPrePay.updatePayInfo(model.getPayInfo());
                switch (code) {
                    case 60002:
                    case 60003:
                    case 60004:
                    case 60005:
                        viewHelper.showToast(message);
                        view.navigateToCourse(model.getPayInfo());
                        return true;
                    case 60001:
                        //需要结合第三方的 支付，进行支付处理
                        startThirdPartPay();
                        return true;
                    case 60006:
                        view.showTotalPrice(model.getPayInfo().getPayMoney());
                        view.showOrderChangedDialog();
                        return true;
                }
                return false;
            }
        });
    }

    private void startThirdPartPay() {
        // The handler is chosen by the pay way id; a WeChat client error is shown to the user,
        // while any other PayException is only printed.
        ThirdPartPay payHandler = ThirdPartPayFactory.create(model.getPayInfo().getPayWay().id, activity);
        ThirdPartPayParam thirdPartPayParam = buildPayParam();
        try {
            payHandler.pay(thirdPartPayParam, new PresenterObserver(this));
        } catch (WeChatClientErrorException weChatClientErrorException) {
            view.showWeChatError(weChatClientErrorException);
        } catch (PayException pe) {
            pe.printStackTrace();
        }
    }

    private ThirdPartPayParam buildPayParam() {
        // ALI sends a single order string; any other pay way takes the WeChat branch and needs
        // WeChatPayInfo on PayInfo.
        PayInfo payInfo = model.getPayInfo();
        ThirdPartPayParam thirdPartPayParam = new ThirdPartPayParam();
        thirdPartPayParam.mActivity = activity;
        thirdPartPayParam.mExtra = payInfo;
        if (payInfo.getPayWay() == PayWay.ALI) {
            thirdPartPayParam.orderInfo = payInfo.getAliPayInfo().getAliOrderInfo();
        } else {
            WeChatPayInfo weChatPayInfo = payInfo.getWeChatPayInfo();
            thirdPartPayParam.mPrePayId = weChatPayInfo.getPrepayId();
            thirdPartPayParam.nonceStr = weChatPayInfo.getNonceStr();
            thirdPartPayParam.timeStamp = weChatPayInfo.getTimeStamp();
            thirdPartPayParam.sign = weChatPayInfo.getSign();
        }
        return thirdPartPayParam;
    }

    /**
     * Keeps the presenter only weakly, so the pay SDK holding this observer does not keep the
     * presenter and its activity alive; once the presenter is collected, results are dropped.
     */
    public static class PresenterObserver implements Observer {
        private WeakReference<PayPresenter> presenterRef;

        public PresenterObserver(PayPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void update(Observable o, Object arg) {
            if (null != presenterRef && null != presenterRef.get()) {
                presenterRef.get().onPayResult(arg);
            }
        }
    }

    private void onPayResult(Object arg) {
        // The argument must be a ThirdPayResult; a result that is not failed is not taken as paid,
        // it only starts the server check.
        ThirdPayResult payResult = (ThirdPayResult) arg;
        if (payResult.isFailed()) {
            showMessage(payResult.mMessage);
        } else {
            schedulePayCheck();
        }
    }

    private void showMessage(String message) {
        viewHelper.showToast(message);
    }

    private void schedulePayCheck() {
        // Loading is shown, then queryPayedStatus runs after the delay of 5000 given to
        // postDelayed, giving the own server time before it is asked.
        viewHelper.showLoading();
        viewHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayedStatus();
            }
        }, 5000l);
    }

    private void queryPayedStatus() {
        model.isPayedAtOwnServer(new SimpleTaskListener<HRIsPayed>(viewHelper) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                viewHelper.hideLoadingView();
            }

            @Override
            public void onFailure(@NonNull String s) {
                view.onPayFailed(model.getPayInfo());
            }

            @Override
            public void onSuccess(@NonNull HRIsPayed hrIsPayed) {
                // Non-null data counts as paid; its courseId is stored as the course name before
                // the view is told.
                if (DataUtils.isNotNull(hrIsPayed.data)) {
                    model.getPayInfo().setCourseName(DataUtils.asString(hrIsPayed.data.courseId));
                    view.onPaySuccess(model.getPayInfo());
                } else {
                    // An answer without the paid order's data confirms no payment.
                    view.onPayFailed(model.getPayInfo());
                }
            }
        });
    }
}
