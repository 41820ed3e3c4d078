/*
 * Holds the PayInfo for one payment screen and starts the network tasks the presenter needs: order
 * creation by course name, the pre-pay request with the whole PayInfo, and the paid-status check
 * by order id. The pay way starts from the student cached in UserSession, falling back to WeChat,
 * and later choices are saved back to that session. initPayInfo must run first, since the task
 * methods and getPayInfo read the stored PayInfo.
 */
package com.zennotor.live.activity.pay.pay;

import android.content.Context;

import com.zennotor.core.net.TaskListener;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.model.Student;
import com.zennotor.live.model.enumeration.PayWay;
import com.zennotor.live.task.ispayed.HRIsPayed;
import com.zennotor.live.task.ispayed.IsPayedTask;
import com.zennotor.live.task.pay.HRPrePay;
import com.zennotor.live.task.pay.PrePayTask;
import com.zennotor.live.task.student.order.CreateOrderResult;
import com.zennotor.live.task.student.order.CreateOrderTask;

public class PayModel implements PayContract.Model {
    private Context context;
    private PayInfo payInfo;

    public PayModel(Context context) {
        this.context = context;
    }

    @Override
    public void initPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
        initPayWayFromLocal();
    }

    /**
     * Overwrites whatever pay way the incoming PayInfo carried; if no student is cached, or the
     * cached one has no saved choice, WeChat is used.
     */
    private void initPayWayFromLocal() {
        PayWay payWayInCloud = PayWay.WE_CHAT;
        Student student = UserSession.getInstance().getStudent();
        if (student != null && student.getPayWay() != null) {
            payWayInCloud = student.getPayWay();
        }
        payInfo.setPayWay(payWayInCloud);
    }

    @Override
    public void updateLocalPayWay(PayWay payWay) {
        Student student = UserSession.getInstance().getStudent();
        if (student != null) {
            student.setPayWay(payWay);
            UserSession.getInstance().saveStudent(student);
        }
    }

    @Override
    public PayInfo getPayInfo() {
        return payInfo;
    }

    @Override
    public void getPrePayResultFromServer(TaskListener<HRPrePay> hrPrePayTaskListener) {
        new PrePayTask(context, hrPrePayTaskListener, this.payInfo).execute();
    }

    @Override
    public void isPayedAtOwnServer(TaskListener<HRIsPayed> hrIsPayedTaskListener) {
        new IsPayedTask(context, hrIsPayedTaskListener, this.payInfo.getOrderId()).execute();
    }

    @Override
    public void createOrder(TaskListener<CreateOrderResult> createOrderResultTaskListener) {
        // Only the course name is sent; the returned order id is stored on PayInfo by the caller.
        new CreateOrderTask(context, createOrderResultTaskListener, CreateOrderResult.class, payInfo.getCourseName()).execute();
    }
}
