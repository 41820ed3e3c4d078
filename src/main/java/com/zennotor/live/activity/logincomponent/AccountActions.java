/*
 * Account actions for the login screens: log in, register, send verify codes, recover, reset or
 * log out a password account, plus helpers for the input fields. Login has two steps. The login
 * request saves the uid and session id, then a profile request builds a Student. finishLogin then
 * caches that Student, posts LOGIN_SUCCEED on EventBus and runs the stored pending action if the
 * profile is complete. Every network call runs an HTTP task whose listener forwards to a
 * ResultCallback. Passwords are always sent as MD5 digests. The validate methods return true for
 * bad input and show a toast.
 */
package com.zennotor.live.activity.logincomponent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.MoneyConverter;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.net.HttpResult;
import com.zennotor.live.HQApplication;
import com.zennotor.live.R;
import com.zennotor.live.activity.editprofile.necessary.CompleteProfileActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.http.HttpTaskListener;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.model.Student;
import com.zennotor.live.sdk.pay.wechat.MD5Util;
import com.zennotor.live.task.common.captcha.send.SendVerifyCodeTask;
import com.zennotor.live.task.student.forget.FindPasswordTask;
import com.zennotor.live.task.student.info.detail.HRUserInfoResult;
import com.zennotor.live.task.student.info.detail.UserInfoTask;
import com.zennotor.live.task.student.login.LoginTask;
import com.zennotor.live.task.student.logout.LogoutTask;
import com.zennotor.live.task.student.register.LoginResult;
import com.zennotor.live.task.student.register.RegisterTask;
import com.zennotor.live.task.student.resetpwd.ResetPasswordTask;

import org.greenrobot.eventbus.EventBus;

public enum AccountActions {
    /**
     * The single shared instance. Because the pending action lives here, every screen sees and
     * replaces the same slot.
     */
    INSTANCE;

    /**
     * Holds at most one deferred action. setPendingAction overwrites any earlier one, and
     * runPendingAction clears it after one run.
     */
    private Runnable pendingAction;

    /**
     * Sends the phone number with the MD5 digest of the password, never the plain text. The caller
     * hears success only after fetchUserInfo has also loaded the profile.
     */
    void login(final Context context, String phoneNum, String pwd, final ResultCallback<Student> callback) {
        new LoginTask(context, new HttpTaskListener<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (result.data != null) {
                    // Saved before fetchUserInfo runs. If that later fails, handleLoginError calls
                    // UserSession.logout, so a half-finished login is dropped again.
                    UserSession.getInstance().saveLoginCache(result.data.uid, result.data.session_id);
                    fetchUserInfo(context, callback);
                } else {
                    // A reply without data goes through this listener's own onError, so the caller
                    // gets the generic network error text.
                    onError(context.getString(R.string.network_error_tips));
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, phoneNum, MD5Util.getMD5(pwd)).execute();
    }

    private void fetchUserInfo(final Context context, final ResultCallback<Student> callback) {
        new UserInfoTask(context, new HttpTaskListener<HRUserInfoResult>() {
            @Override
            public void onSuccess(HRUserInfoResult result) {
                Student student = result.convertToStudent();
                // A null conversion is treated like a failed request: the saved session is dropped
                // and the caller gets the generic network error.
                if (student == null) {
                    handleLoginError(context, context.getString(R.string.network_error_tips), callback);
                } else {
                    // The caller is told first; only then does finishLogin cache the student and
                    // post the success event.
                    callback.onSuccess(student);
                    finishLogin(context, student);
                }
            }

            @Override
            public void onError(String error) {
                handleLoginError(context, error, callback);
            }
        }).execute();
    }

    /**
     * Logs the session out before reporting, so a failed profile load leaves no saved uid or
     * session id behind.
     */
    private void handleLoginError(Context context, String error, ResultCallback callback) {
        UserSession.getInstance().logout(context);
        callback.onError(error);
    }

    /**
     * Order: cache the student, request push authorization, then post LOGIN_SUCCEED.
     * RegisterActivity and ResetPasswordActivity finish when they receive that event.
     */
    private void finishLogin(Context context, @NonNull Student student) {
        UserSession.getInstance().saveStudent(student);
        HQApplication.getInstance().getPushAuthorizer().requestAuthorization();
        EventBus.getDefault().post("LOGIN_SUCCEED");

        // The pending action runs only for a complete profile. Otherwise the profile screen opens
        // and the action stays stored until something calls runPendingAction.
        if (student.isProfileCompleted()) {
            runPendingAction();
        } else {
            CompleteProfileActivity.start(context, true);
        }
    }

    /**
     * Unlike login, success saves no session here. result.data goes straight to the callback, and
     * any further step is up to the caller.
     */
    void register(final Context context, String phoneNum, String pwd, String verifyCode, final ResultCallback<Object> callback) {
        new RegisterTask(context, new HttpTaskListener<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (result.data != null) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onError(context.getString(R.string.network_error_tips));
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, phoneNum, MD5Util.getMD5(pwd), verifyCode).execute();
    }

    /**
     * Passes opType through unchanged and forwards the raw HttpResult on success.
     */
    void sendVerifyCode(Context context, String phoneNum, String opType, final ResultCallback<Object> callback) {
        new SendVerifyCodeTask(context, new HttpTaskListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, phoneNum, opType).execute();
    }

    /**
     * The new password is sent as its MD5 digest, together with the phone number and verify code.
     */
    void findPassword(Context context, String phoneNum, String pwd, String verifyCode, final ResultCallback<Object> callback) {
        new FindPasswordTask(context, new HttpTaskListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, phoneNum, MD5Util.getMD5(pwd), verifyCode).execute();
    }

    // Runs the action that was waiting for login, then forgets it.
    public void runPendingAction() {
        // Does nothing when no action is waiting.
        if (pendingAction != null) {
            try {
                pendingAction.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally, so the action runs at most once even if it threw.
                pendingAction = null;
            }
        }
    }

    /**
     * Takes the current state and returns the new one. With false it shows the eye-open icon and
     * plain text and returns true; with true it masks the text again and returns false.
     */
    boolean togglePasswordVisibility(EditText editText, boolean isPwdVisible, ImageView switchButton) {
        if (!isPwdVisible) {
            switchButton.setImageResource(R.drawable.ic_eye_open);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            switchButton.setImageResource(R.drawable.ic_eye_close);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.postInvalidate();
        CharSequence text = editText.getText();
        if (text != null) {
            // Places the cursor after the last character (position 8 for an 8-character password),
            // so typing continues at the end.
            Selection.setSelection((Spannable) text, text.length());
        }
        return !isPwdVisible;
    }

    void setPendingAction(Runnable action) {
        this.pendingAction = action;
    }

    /**
     * Returns true, after showing a toast, when the text fails MoneyConverter.isPhoneNumber; false
     * means the input can be used.
     */
    boolean validatePhone(EditText phoneEt) {
        boolean isInvalid = false;
        String phoneNum = phoneEt.getText().toString();
        if (!MoneyConverter.isPhoneNumber(phoneNum)) {
            ToastUtils.show(phoneEt.getContext(), "请输入正确的手机号");
            isInvalid = true;
        }

        return isInvalid;
    }

    boolean validateVerifyCode(EditText verifyCodeEt) {
        boolean isInvalid = false;
        String verifyCode = verifyCodeEt.getText().toString();
        verifyCode = DataUtils.trimSpaces(verifyCode);
        // Needs exactly four characters after trimSpaces: 3 or 5 characters fail, and so does an
        // empty field.
        if (verifyCode.length() != 4) {
            ToastUtils.show(verifyCodeEt.getContext(), "请输入4位验证码");
            isInvalid = true;
        }

        return isInvalid;
    }

    /**
     * Uses the same rule as the other checks, where true means invalid. The toast uses the
     * application context rather than the field's context.
     */
    boolean validatePassword(EditText pwdEt) {
        final boolean isInvalid;
        String pwd = pwdEt.getText().toString();
        pwd = DataUtils.trimSpaces(pwd);
        isInvalid = isPasswordLengthInvalid(pwd);
        if (isInvalid) {
            ToastUtils.show(HQApplication.getInstance(), "请输入6-16位数字/字母/符号");
        }

        return isInvalid;
    }

    /**
     * Valid lengths run from 6 to 16 inclusive: 5 and 17 are invalid, 6 and 16 are valid. A null
     * string throws.
     */
    static boolean isPasswordLengthInvalid(String pwd) {
        return pwd.length() < 6 || pwd.length() > 16;
    }

    /**
     * Fire-and-forget: both outcomes are ignored, and local UserSession state is not changed here.
     */
    public static void logout(Context context) {
        new LogoutTask(context, new HttpTaskListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
            }

            @Override
            public void onError(String error) {
            }
        }).execute();
    }

    /**
     * Sends only the verify code and the MD5 digest of the new password; no phone number is part
     * of this request.
     */
    static void resetPassword(Context context, String verifyCode, String newPassword, final ResultCallback callback) {
        new ResetPasswordTask(context, new HttpTaskListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, verifyCode, MD5Util.getMD5(newPassword)).execute();
    }

    /**
     * Replaces any focus listener already set on the field. The underline takes color c1_1 while
     * focused and c4_4 otherwise, applied only when focus changes, not at bind time.
     */
    public static void bindUnderLine(EditText editText, final View underLine) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    underLine.setBackgroundColor(underLine.getResources().getColor(R.color.c1_1));
                } else {
                    underLine.setBackgroundColor(underLine.getResources().getColor(R.color.c4_4));
                }
            }
        });
    }
}
