/*
 * MVP contract for the payment screen. Model holds the PayInfo and reports pre-pay, order creation
 * and paid-state checks through TaskListener callbacks. PayPresenter receives PayActivity's user
 * actions, and PayView is what the presenter calls to show data or navigate. initPayInfo appears
 * in both Model and PayPresenter, so the PayInfo that the view receives passes through the
 * presenter into the model.
 */
package com.zennotor.live.activity.pay.pay;

import com.zennotor.core.net.TaskListener;
import com.zennotor.live.model.enumeration.PayWay;
import com.zennotor.live.sdk.pay.thirdpartpay.exception.WeChatClientErrorException;
import com.zennotor.live.task.ispayed.HRIsPayed;
import com.zennotor.live.task.pay.HRPrePay;
import com.zennotor.live.task.student.order.CreateOrderResult;

public interface PayContract {


    interface Model {

        /**
         * 从RemoteServer请求PrepareOrder相关信息
         */
        void getPrePayResultFromServer(TaskListener<HRPrePay> listener);

        /**
         * 创建订单
         */
        void createOrder(TaskListener<CreateOrderResult> listener);


        /**
         * 自己Server查看的支付状况
         */
        void isPayedAtOwnServer(TaskListener<HRIsPayed> listener);


        /**
         * Stores the PayInfo that the other model calls work from.
         */
        void initPayInfo(PayInfo payInfo);


        PayInfo getPayInfo();


        /**
         * Changes only the stored PayInfo's pay way.
         */
        void updateLocalPayWay(PayWay payWay);

    }

    interface PayPresenter {

        // Load 从其他Activity传递过来的所有参数

        void initPayInfo(PayInfo payInfo);

        /**
         * PayActivity calls this at the end of onCreate, after views are bound.
         */
        void start();

        /**
         * 更新支付方式
         *
         * @param payWay {@link PayWay}
         */
        void updatePayWay(PayWay payWay);


        /**
         * 点击退出的时候
         */
        void exitPay();


        /**
         * Triggered by the confirm button in PayActivity.
         */
        void confirmPay();
    }

    interface PayView {
        void showPayInfo(PayInfo payInfo);

        void showPayWay(PayInfo payInfo);

        /**
         * Takes the same long amount as PayInfo.getPayMoney.
         */
        void showTotalPrice(long price);


        void showWeChatError(WeChatClientErrorException exception);


        void navigateToCourse(PayInfo payInfo);

        void onPaySuccess(PayInfo payInfo);

        void onPayFailed(PayInfo payInfo);

        void showOrderChangedDialog();


    }

}
