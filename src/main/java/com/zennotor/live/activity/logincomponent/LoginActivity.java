/*
 * Login screen that takes a phone number and a password. Typing in either field re-checks whether
 * the login button is enabled, the eye icon toggles password visibility through AccountActions,
 * and a toolbar button opens registration. Pressing login checks the phone format, shows a loading
 * view and calls AccountActions.login, and an error message is shown as a toast. The screen closes
 * only when a "LOGIN_SUCCEED" string arrives over EventBus, not inside the success callback.
 */
package com.zennotor.live.activity.logincomponent;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.util.MoneyConverter;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.widget.BaseToolBar;
import com.zennotor.live.R;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.model.Student;
import com.zennotor.live.widget.edittext.HQEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_activity_login)
    TextView loginButton;
    @BindView(R.id.login_activity_phone)
    HQEditText phoneNumEditText;
    @BindView(R.id.login_activity_password)
    HQEditText pwdEditText;
    @BindView(R.id.login_activity_password_visible)
    ImageView pwdVisibilitySwitcher;
    @BindView(R.id.login_activity_phone_under_line)
    View loginActivityPhoneUnderLine;
    @BindView(R.id.login_activity_password_under_line)
    View loginActivityPasswordUnderLine;
    /**
     * Shared AccountActions instance used for both login and password-visibility toggling.
     */
    private AccountActions loginHelper = AccountActions.INSTANCE;


    /**
     * Current password visibility: togglePasswordVisibility receives the old value and returns the
     * new one, which is stored back here.
     */
    private boolean pwdVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered at the start of onCreate and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initToolbar();
        // initToolbar uses vHelper rather than bound fields, so it can run before binding;
        // bindInputs uses bound fields and must run after.
        ButterKnife.bind(this);
        bindInputs();
        MobclickAgent.onEvent(getActivity(), "ENTRY_LOGIN");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("LOGIN_SUCCEED".equals(event)) {
            finish();
        }

    }

    private void initToolbar() {
        BaseToolBar toolBar = vHelper.getToolBar();
        // The toolbar button labelled "register" opens RegisterActivity for a result with request
        // code 1001.
        toolBar.addButton("注册", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "CLICK_LOGIN_RIGHT_TOP_BTN");
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, 1001);
            }
        });
        toolBar.showToolBarBtns();
        toolBar.setBackBtCloseIcon();
    }

    private void bindInputs() {
        phoneNumEditText.addTextChangedListener(textWatcher);
        pwdEditText.addTextChangedListener(textWatcher);

        AccountActions.bindUnderLine(phoneNumEditText, loginActivityPhoneUnderLine);
        AccountActions.bindUnderLine(pwdEditText, loginActivityPasswordUnderLine);
        // Called once here so the button starts in the correct state, which is disabled while both
        // fields are empty.
        updateLoginButton();
    }

    /**
     * As a field initializer, this is assigned before onCreate, so bindInputs never adds a null
     * watcher.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateLoginButton();
        }
    };

    private void updateLoginButton() {
        // Both fields must be non-empty: for example, a phone number with an empty password keeps
        // the button disabled. The phone format is checked only when login is clicked.
        boolean isInputCompleted = pwdEditText.getText().length() > 0 && phoneNumEditText.getText().length() > 0;
        loginButton.setEnabled(isInputCompleted);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected CharSequence getTitleText() {
        return "登录";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that come back with RESULT_OK are examined.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:

                    break;
            }
        }
    }

    @OnClick({R.id.login_activity_password_visible, R.id.login_activity_login, R.id.login_activity_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_activity_password_visible:
                pwdVisible = loginHelper.togglePasswordVisibility(pwdEditText, pwdVisible, pwdVisibilitySwitcher);
                break;

            case R.id.login_activity_forget_password:
                MobclickAgent.onEvent(getActivity(), "CLICK_LOGIN_FORGET_PWD_BTN");
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // Opens the reset screen for a result with request code 1002.
                startActivityForResult(intent, 1002);
                break;

            case R.id.login_activity_login:
                MobclickAgent.onEvent(getActivity(), "CLICK_LOGIN_LOGIN_BTN");
                String phoneNum = phoneNumEditText.getText().toString();
                // An invalid number returns here with a toast before loading is shown, so this
                // path needs no hideLoading.
                if (!MoneyConverter.isMobileNumber(phoneNum)) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                String pwd = pwdEditText.getText().toString();
                vHelper.showLoading();
                // Each branch of the callback hides the loading view again; on success nothing
                // else happens in this screen until the EventBus event arrives.
                loginHelper.login(getActivity(), phoneNum, pwd, new ResultCallback<Student>() {
                    @Override
                    public void onSuccess(Student res) {
                        vHelper.hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        vHelper.hideLoading();
                        // Shows the message passed to the error callback unchanged.
                        ToastUtils.show(getActivity(), msg);
                    }
                });
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so a destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        // Logs a close analytics event after the base class has handled the back action.
        MobclickAgent.onEvent(getActivity(), "CLICK_LOGIN_CLOSE");
    }
}
