/*
 * Registration screen. onCreate binds the views, links each field to its focus underline, and
 * builds a LoginPresenter with SendVerifyCodeTask.TYPE_REGISTER. The presenter receives the phone,
 * code, password, eye and submit widgets. Its request listener logs an analytics event and hands
 * the inputs to AccountActions.register. The activity listens on EventBus and closes itself when
 * LOGIN_SUCCEED is posted.
 */
package com.zennotor.live.activity.logincomponent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.live.R;
import com.zennotor.live.activity.webview.WebViewActivity;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.task.common.captcha.send.SendVerifyCodeTask;
import com.zennotor.live.widget.edittext.HQEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.phone_num_et)
    HQEditText phoneNumEditText;
    @BindView(R.id.verify_code_edit_text)
    HQEditText verifyCodeEditText;
    @BindView(R.id.password_edit)
    HQEditText pwdEditText;
    @BindView(R.id.peep_password_btn)
    ImageView switchPwdVisibilityBtn;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.get_verify_code_btn)
    TextView obtainVerifyCodeBtn;
    @BindView(R.id.phone_under_line)
    View phoneUnderLine;
    @BindView(R.id.verify_under_line)
    View verifyUnderLine;
    @BindView(R.id.pwd_under_line)
    View pwdUnderLine;
    /**
     * Receives the input, code and submit widgets in onCreate; the listener set below supplies the
     * registration request.
     */
    LoginPresenter accountController;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected CharSequence getTitleText() {
        return "注册";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because the underline and presenter setup below read the bound
        // fields.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the bus does not keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        AccountActions.bindUnderLine(phoneNumEditText, phoneUnderLine);
        AccountActions.bindUnderLine(verifyCodeEditText, verifyUnderLine);
        AccountActions.bindUnderLine(pwdEditText, pwdUnderLine);

        accountController = new LoginPresenter(phoneNumEditText, verifyCodeEditText,
                obtainVerifyCodeBtn, pwdEditText, switchPwdVisibilityBtn, registerBtn, this, SendVerifyCodeTask.TYPE_REGISTER);
        accountController.setLoginListener(new LoginPresenter.LoginRequestListener() {
            @Override
            public void request(String phoneNum, String pwd, String verifyCode, ResultCallback callback) {
                MobclickAgent.onEvent(getActivity(), "CLICK_REGISTER_REGISTER_BTN");
                AccountActions.INSTANCE.register(getActivity(), phoneNum, pwd, verifyCode, callback);
            }
        });
        MobclickAgent.onEvent(getActivity(), "ENTRY_REGISTER");
    }

    /**
     * Delivered on the main thread; any string other than LOGIN_SUCCEED is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("LOGIN_SUCCEED".equals(event)) {
            finish();
        }
    }

    /**
     * Opens the user agreement page in WebViewActivity titled "用户协议", after logging a click event.
     */
    @OnClick(R.id.user_agreement_tv)
    public void onClick() {
        MobclickAgent.onEvent(getActivity(), "CLICK_REGISTER_USER_AGREEMENT");
        WebViewActivity.startWebView(this, "http://wx.edu-live.example/live.html#!/user-agreement", "用户协议");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        MobclickAgent.onEvent(getActivity(), "CLICK_REGISTER_BACK");
    }
}
