/*
 * Shows the result screen after a course payment or a free enrollment, built from a PayInfo that
 * carries the course name and the amount. start packs those two values into a PayInfo for the
 * navigator, and takeOutYourParam stores it. setupViews and every later handler read payInfo, so
 * it must be set before onCreate reaches setupViews. An amount of zero marks a direct enrollment,
 * which switches the title, the tip text and every analytics event name. The confirm button and
 * back navigation both open the course home page and finish this screen, and a QQ info request for
 * the course decides whether the join-group button appears.
 */
package com.zennotor.live.activity.pay.paysuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.net.TaskListener;
import com.zennotor.core.widget.ViewClickListener;
import com.zennotor.live.R;
import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.activity.pay.pay.PayInfo;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.task.course.qqinfo.QQInfoResult;
import com.zennotor.live.task.course.qqinfo.QQInfoTask;
import com.zennotor.live.util.QqGroupUtil;
import com.umeng.analytics.MobclickAgent;

public class PaySuccessActivity extends BaseActivity {

    /**
     * Set only when the passed parcel is a PayInfo; isDirectPay, setupViews and goToCourseHomePage
     * all read it.
     */
    private PayInfo payInfo;

    @BindView(R.id.success_tips)
    TextView successTips;

    @BindView(R.id.confirm_button)
    View confirmBtn;

    @BindView(R.id.join_qq_group_button)
    LinearLayout joinQqGroupButton;

    @Override
    protected CharSequence getTitleText() {
        // The base title is an empty string; the visible title is set later in setupViews from
        // getResultMessage.
        return getFallbackTitle();
    }

    /**
     * A payMoney of 0 makes this screen use the direct-enrollment wording and event names.
     */
    public static void start(Context context, long payMoney, String courseName) {
        PayInfo payInfo = new PayInfo();
        payInfo.setCourseName(courseName);
        payInfo.setPayMoney(payMoney);
        ActivityNavigator.startActivity(context, PaySuccessActivity.class, payInfo);
    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable parcelable) throws ClassCastException {
        // Any other Parcelable type is ignored and leaves payInfo unchanged.
        if (parcelable instanceof PayInfo) {
            payInfo = (PayInfo) parcelable;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_success;
    }

    protected String getFallbackTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onSafeBack() {
        // Back logs a close event named by payment mode, then leaves the same way the confirm
        // button does.
        if (!isDirectPay()) {
            MobclickAgent.onEvent(getActivity(), "CLICK_PAY_SUCCESS_CLOSE");
        } else {
            MobclickAgent.onEvent(getActivity(), "CLICK_DIRECT_PAY_SUCCESS_CLOSE");
        }
        goToCourseHomePage();
    }

    private void setupViews() {
        vHelper.initView();
        // Title and tip share one message, so a paid order shows 支付成功 as the title and 恭喜您支付成功 as
        // the tip.
        vHelper.setTitle(getResultMessage());
        successTips.setText("恭喜您" + getResultMessage());
        confirmBtn.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (isDirectPay()) {
                    MobclickAgent.onEvent(getActivity(), "CLICK_DIRECT_PAY_SUCCESS_CHECKOUT_COURSE");
                } else {
                    MobclickAgent.onEvent(getActivity(), "CLICK_PAY_SUCCESS_CHECKOUT_COURSE");
                }
                goToCourseHomePage();
            }
        });
        // Stays hidden unless the QQ info request returns a successful result with a non-empty
        // group number; a null result, a failure or an empty number leave it hidden.
        joinQqGroupButton.setVisibility(View.GONE);
        new QQInfoTask(this, new TaskListener() {
            @Override
            public void onTaskComplete(TaskListener listener, Object result, Exception error) {
                // The raw result is cast to QQInfoResult before it is passed on, and the error is
                // forwarded without being read.
                onQqInfoLoaded(listener, (QQInfoResult) result, error);
            }

            @Override
            public void onTaskStart(TaskListener listener) {
            }

            public void onQqInfoLoaded(TaskListener<QQInfoResult> resultTaskListener, final QQInfoResult result, Exception error) {
                if (result != null && result.isSuccess() && !TextUtils.isEmpty(result.getQQGroupNum())) {
                    joinQqGroupButton.setVisibility(View.VISIBLE);
                    joinQqGroupButton.setOnClickListener(new ViewClickListener() {
                        @Override
                        protected void onViewClick(View v) {
                            if (isDirectPay()) {
                                MobclickAgent.onEvent(getActivity(), "CLICK_DIRECT_PAY_SUCCESS_ADD_QQ_GROUP");
                            } else {
                                MobclickAgent.onEvent(getActivity(), "CLICK_PAY_SUCCESS_ADD_QQ_GROUP");
                            }
                            // result is final, so the click uses the group number and code from
                            // this response.
                            QqGroupUtil.joinQqGroup(getActivity(), result.getQQGroupNum(), result.getQQGroupCode());
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
            }
        }, payInfo.getCourseName()).execute();
    }

    private String getResultMessage() {
        return isDirectPay() ? "报名成功" : "支付成功";
    }

    private boolean isDirectPay() {
        // Only an amount of exactly 0 counts as a direct enrollment. For example, 0 gives 报名成功 and
        // the DIRECT_ event names, while any other value counts as paid.
        return payInfo.getPayMoney() == 0;
    }

    private void goToCourseHomePage() {
        Intent intent = new Intent(this, CourseHomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The course name travels under the course id extra, together with a flag that marks
        // arrival from the pay result.
        intent.putExtra("course id", payInfo.getCourseName());
        intent.putExtra("is from pay result", true);
        startActivity(intent);
        // Finishing removes this screen, so back from the course home page does not return to it.
        finish();
    }

}
