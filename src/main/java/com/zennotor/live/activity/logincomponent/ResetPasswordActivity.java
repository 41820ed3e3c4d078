/*
 * Password change screen for a signed-in user. The phone field is filled from UserSession's
 * student and disabled. The LoginPresenter is built with an empty operation type for the same
 * widget set as registration. Its request listener ignores the values it is given and calls
 * resetPassword, which reads the code and password fields itself. A loading indicator covers the
 * request. Success shows a toast and closes the screen, and a LOGIN_SUCCEED event also closes it.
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
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.widget.edittext.HQEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetPasswordActivity extends BaseActivity {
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
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.phone_under_line)
    View phoneUnderLine;
    @BindView(R.id.verify_under_line)
    View verifyUnderLine;
    @BindView(R.id.pwd_under_line)
    View pwdUnderLine;
    LoginPresenter accountController;

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected CharSequence getTitleText() {
        return "修改密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initViews reads UserSession's student, so this screen expects the session to hold one.
        initViews();
        accountController = new LoginPresenter(
                phoneNumEditText,
                verifyCodeEditText,
                obtainVerifyCodeBtn,
                pwdEditText,
                switchPwdVisibilityBtn,
                submitBtn, this, "");
        // Ignores the presenter's arguments and callback; resetPassword uses the fields directly
        // and its own callback.
        accountController.setLoginListener(new LoginPresenter.LoginRequestListener() {
            @Override
            public void request(String phoneNum, String pwd, String verifyCode, ResultCallback callback) {
                resetPassword();
            }
        });
        MobclickAgent.onEvent(getActivity(), "ENTRY_FORGET_PWD");
    }

    private void initViews() {
        // The number is shown read-only, and only the verify-code and password underlines are
        // bound.
        phoneNumEditText.setEnabled(false);
        phoneNumEditText.setText(UserSession.getInstance().getStudent().getPhoneNumber());
        AccountActions.bindUnderLine(verifyCodeEditText, verifyUnderLine);
        AccountActions.bindUnderLine(pwdEditText, pwdUnderLine);
    }

    /**
     * Closes the screen on LOGIN_SUCCEED, as RegisterActivity does; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("LOGIN_SUCCEED".equals(event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        MobclickAgent.onEvent(getActivity(), "CLICK_FORGET_PWD_BACK");
    }

    private void resetPassword() {
        // The loading indicator is hidden on both outcomes, but only success closes the screen.
        vHelper.showLoading();
        AccountActions.resetPassword(this, verifyCodeEditText.getText().toString(), pwdEditText.getText().toString(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                vHelper.hideLoading();
                vHelper.showToast("密码修改成功");
                finish();
            }

            @Override
            public void onError(String error) {
                vHelper.hideLoading();
                vHelper.showToast(error);
            }
        });
    }
}
