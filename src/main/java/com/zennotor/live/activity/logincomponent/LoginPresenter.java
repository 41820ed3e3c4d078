/*
 * Wires a login form whose login and get-code buttons are enabled from the contents of the phone,
 * code and password fields. One text watcher is shared by all three fields and reruns both button
 * checks on every edit. The get-code click sends a verification code and starts the countdown on
 * that button once the send succeeds. Submitting hands phone, password and code to the listener
 * set with setLoginListener; only its success leads to the login call, whose success finishes the
 * activity. Each network step toasts any error message it receives.
 */
package com.zennotor.live.activity.logincomponent;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotor.core.helper.view.ViewHelper;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.model.Student;
import com.zennotor.live.widget.edittext.HQEditText;

/**
 * <p> Login page presenter.
 */
class LoginPresenter {
    private final AccountActions loginApi = AccountActions.INSTANCE;
    private EditText codeEdit;
    private EditText phoneEdit;
    private TextView loginButton;
    private HQEditText passwordEdit;
    private ImageView eyeIcon;
    private TextView getCodeButton;
    private BaseActivity activity;
    private CountdownHandler countdownHandler;
    private LoginRequestListener loginListener;
    private ViewHelper loadingHelper;
    private String purpose;
    private boolean passwordVisible;
    /**
     * One watcher instance is added to all three fields, so any edit recomputes both buttons from
     * the current text of every field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 登录按钮状态
            updateLoginButton();
            // 获取验证码状态
            updateGetCodeButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Listeners are bound before the constructor returns, so the form responds as soon as the
     * presenter exists.
     */
    LoginPresenter(EditText phoneEdit, EditText codeEdit, TextView getCodeButton,
                   HQEditText passwordEdit, ImageView eyeIcon,
                   TextView loginButton, BaseActivity activity, String purpose) {
        this.phoneEdit = phoneEdit;
        this.codeEdit = codeEdit;
        this.getCodeButton = getCodeButton;
        this.passwordEdit = passwordEdit;
        this.eyeIcon = eyeIcon;
        this.loginButton = loginButton;
        this.activity = activity;
        this.purpose = purpose;
        this.countdownHandler = new CountdownHandler(getCodeButton);
        // The handler has just enabled the button when this runs; with an empty phone field it is
        // turned off again, matching the rule in updateGetCodeButton.
        countdownHandler.setListener(new CountdownHandler.CountdownListener() {
            @Override
            public void onCountdownFinished() {
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    getCodeButton.setEnabled(false);
                }
            }
        });
        this.loadingHelper = activity.getViewHelper();
        bindListeners();
    }

    private void bindListeners() {
        // Button states are computed once before the watchers are attached, so text already
        // present in the fields is reflected at once.
        updateLoginButton();
        updateGetCodeButton();
        phoneEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);

        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle returns the new visibility, which is stored so the next click flips
                // from it.
                passwordVisible = loginApi.togglePasswordVisibility(passwordEdit, passwordVisible, eyeIcon);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from any validate call ends the click; the checks run phone, code,
                // password in that order and stop at the first true.
                if (loginApi.validatePhone(phoneEdit)) {
                    return;
                }

                if (loginApi.validateVerifyCode(codeEdit)) {
                    return;
                }

                if (loginApi.validatePassword(passwordEdit)) {
                    return;
                }

                submitForm();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is checked here, since the code and password are not needed to
                // request a code.
                if (loginApi.validatePhone(phoneEdit)) {
                    return;
                }
                sendVerificationCode(phoneEdit.getText().toString());
            }
        });
    }

    /**
     * Login runs in two steps. The listener's request goes first, and only its success calls login
     * with phone and password. The loading indicator shown here stays up until login finishes or
     * either step reports an error.
     */
    private void submitForm() {
        final String code = codeEdit.getText().toString();
        final String phone = phoneEdit.getText().toString();
        final String password = passwordEdit.getText().toString();

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                login(phone, password);
            }

            @Override
            public void onError(String errorMessage) {
                loadingHelper.hideLoading();
                showError(errorMessage);
            }
        };

        loadingHelper.showLoading();
        if (loginListener != null) {
            loginListener.request(phone, password, code, resultCallback);
        }
    }

    /**
     * 登录按钮状态
     */
    private void updateLoginButton() {
        boolean enabled = phoneEdit.getText().length() > 0
                && codeEdit.getText().length() > 0
                && passwordEdit.getText().length() > 0;
        loginButton.setEnabled(enabled);
    }

    /**
     * 获取验证码按钮状态
     */
    private void updateGetCodeButton() {
        // While the countdown runs the button stays off even if the phone changes; the countdown's
        // end re-enables it.
        boolean enabled = phoneEdit.getText().length() > 0 && !countdownHandler.isCounting();
        getCodeButton.setEnabled(enabled);
    }

    private void sendVerificationCode(final String phone) {
        loadingHelper.showLoading();
        loginApi.sendVerifyCode(activity, phone, purpose, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                loadingHelper.hideLoading();
                loadingHelper.showToast("验证码已发送到你" + phone + "的手机上，请查看短信");
                // The countdown starts only after a successful send, so a failed send leaves the
                // button usable for a retry.
                countdownHandler.startCountdown();
            }

            @Override
            public void onError(String errorMessage) {
                loadingHelper.hideLoading();
                showError(errorMessage);
            }
        });
    }

    private void login(String phoneNo, String password) {
        loginApi.login(activity, phoneNo, password, new ResultCallback<Student>() {
            @Override
            public void onSuccess(Student result) {
                loadingHelper.hideLoading();
                activity.finish();
            }

            @Override
            public void onError(String errorMessage) {
                loadingHelper.hideLoading();
                showError(errorMessage);
            }
        });
    }

    private void showError(String errorMessage) {
        ToastUtils.show(activity, errorMessage);
    }

    void setLoginListener(LoginRequestListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * The implementation must call onSuccess on the callback to continue to login, or onError to
     * hide the loading indicator and toast the message.
     */
    interface LoginRequestListener {
        void request(String phone, String password, String code, ResultCallback callback);
    }
}
