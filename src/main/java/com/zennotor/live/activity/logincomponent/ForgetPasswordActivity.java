/*
 * Password-reset screen where the user enters a phone number, a verification code and a new
 * password. A LoginPresenter created with the find-password code type drives the inputs, the code
 * button and the submit button. On submit, it calls the listener set here, which logs an analytics
 * event and forwards the values to AccountActions.findPassword. The screen closes when a
 * "LOGIN_SUCCEED" string arrives over EventBus; the registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.zennotor.live.activity.logincomponent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.live.R;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.task.common.captcha.send.SendVerifyCodeTask;
import com.zennotor.live.widget.edittext.HQEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：忘记密码页
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.phone_num_edit_text)
    HQEditText phoneNumEditText;
    @BindView(R.id.verify_code_edit_text)
    HQEditText verifyCodeEditText;
    @BindView(R.id.get_verify_code_btn)
    TextView obtainVerifyCodeBtn;
    @BindView(R.id.pwd_edit_text)
    HQEditText pwdEditText;
    @BindView(R.id.peep_password_btn)
    ImageView switchPwdVisibilityBtn;
    @BindView(R.id.phone_under_line)
    View phoneUnderLine;
    @BindView(R.id.verify_under_line)
    View verifyUnderLine;
    @BindView(R.id.pwd_under_line)
    View pwdUnderLine;

    LoginPresenter controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before they are passed to bindUnderLine and to the presenter.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        AccountActions.bindUnderLine(phoneNumEditText, phoneUnderLine);
        AccountActions.bindUnderLine(verifyCodeEditText, verifyUnderLine);
        AccountActions.bindUnderLine(pwdEditText, pwdUnderLine);
        // SendVerifyCodeTask.TYPE_FIND_PWD tells the presenter which kind of verification code to
        // request.
        controller = new LoginPresenter(
                phoneNumEditText,
                verifyCodeEditText,
                obtainVerifyCodeBtn,
                pwdEditText,
                switchPwdVisibilityBtn,
                submitBtn,
                this,
                SendVerifyCodeTask.TYPE_FIND_PWD
        );
        controller.setLoginListener(new LoginPresenter.LoginRequestListener() {
            @Override
            public void request(String phone, String pwd, String verifyCode, ResultCallback callback) {
                MobclickAgent.onEvent(getActivity(), "CLICK_FORGET_PWD_SUBMIT_BTN");
                AccountActions.INSTANCE.findPassword(getActivity(), phone, pwd, verifyCode, callback);
            }
        });
        MobclickAgent.onEvent(getActivity(), "ENTRY_FORGET_PWD");
    }

    /**
     * Delivered on the main thread so that finish runs on the UI thread; any other string event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("LOGIN_SUCCEED".equals(event)) {
            finish();
        }

    }


    @Override
    protected int getContentView() {
        // Returned to BaseActivity as the layout for this screen.
        return R.layout.activity_forget_password;
    }

    @Override
    protected CharSequence getTitleText() {
        // Title text meaning "set new password".
        return "设置新密码";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; an activity left registered would keep receiving
        // events after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSafeBack() {
        // Logs a back analytics event after the base class has handled the back action.
        super.onSafeBack();
        MobclickAgent.onEvent(getActivity(), "CLICK_FORGET_PWD_BACK");
    }
}
