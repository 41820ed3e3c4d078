/*
 * Runs the settings screen: account row, push-notification switch, version check, about page and
 * login or logout. onCreate binds the views, registers on the default EventBus and fills the
 * account section from UserSession and the switch from PushSettings; onDestroy undoes the
 * registration. A LOGIN_SUCCEED string event refreshes the account section after a login
 * elsewhere. Every click goes through one onClick that switches on the view id, and each branch
 * sends an analytics event before it acts.
 */
package com.zennotor.live.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.MoneyConverter;
import com.zennotor.live.R;
import com.zennotor.live.activity.aboutus.AboutUsActivity;
import com.zennotor.live.activity.logincomponent.LoginGuard;
import com.zennotor.live.activity.logincomponent.ResetPasswordActivity;
import com.zennotor.live.cache.AppUpdateHelper;
import com.zennotor.live.cache.PushSettings;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.model.Student;
import com.zennotor.live.model.app.Version;
import com.zennotor.live.widget.dialog.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.account_container)
    LinearLayout accountContainer;

    @BindView(R.id.notification_switcher)
    SwitchCompat notificationSwitcher;

    @BindView(R.id.version_text_view)
    TextView versionTextView;

    @BindView(R.id.login_or_logout_btn)
    TextView loginOrLogoutBtn;

    @BindView(R.id.user_phone_text)
    TextView userPhoneText;

    /**
     * Mirrors the stored push preference and changes only when the preference is written, not when
     * the switch moves, so onClick sees the state from before the tap.
     */
    private boolean notificationOn;
    /**
     * Cached by refreshAccountView; decides whether the bottom button logs out or leads to login.
     */
    private boolean loggedIn;
    private Student student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets onEvent receive login notifications, and onDestroy must undo it so the
        // bus drops its reference to this activity.
        EventBus.getDefault().register(this);
        refreshAccountView();
        notificationOn = PushSettings.getInstance().isReceivePushMessage();
        notificationSwitcher.setChecked(notificationOn);
        versionTextView.setText("当前版本v" + AppUpdateHelper.getVersionName());
        MobclickAgent.onEvent(getActivity(), "ENTRY_SETTING");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Only this exact string triggers a refresh, and other string events are ignored. Delivery
        // on the main thread lets the handler touch views.
        if ("LOGIN_SUCCEED".equals(msg)) {
            refreshAccountView();
        }
    }

    private void refreshAccountView() {
        loggedIn = UserSession.getInstance().isLoggedIn();
        student = UserSession.getInstance().getStudent();
        if (loggedIn) {
            accountContainer.setVisibility(View.VISIBLE);
            // The phone row is filled only when logged in, and student is read as non-null in that
            // case.
            userPhoneText.setText(MoneyConverter.formatPhone(DataUtils.format(student.getPhoneNumber())));
            loginOrLogoutBtn.setText("退出登录");
        } else {
            accountContainer.setVisibility(View.GONE);
            loginOrLogoutBtn.setText("登录");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected CharSequence getTitleText() {
        return "设置";
    }

    @OnClick({R.id.reset_password_item, R.id.notification_switcher, R.id.check_version_item,
            R.id.about_us_item, R.id.login_or_logout_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_password_item:
                MobclickAgent.onEvent(getActivity(), "CLICK_SETTING_RESET_PWD");
                ActivityNavigator.startActivity(this, ResetPasswordActivity.class);
                break;
            case R.id.notification_switcher:
                MobclickAgent.onEvent(getActivity(), "CLICK_SETTING_NOTIFICATION_BTN");
                // The switch has already flipped when the click arrives, so turning it off asks
                // first. Cancel checks the switch again, and confirm writes false.
                if (notificationOn) {
                    new ConfirmDialog(getActivity()).showCancelAndConfirm(null, "关闭后将不能及时查看消息信息",
                            "取消", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 取消
                            notificationSwitcher.setChecked(true);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 确认
                            PushSettings.getInstance().setReceivePushMessage(false);
                            notificationOn = false;
                        }
                    });
                } else {
                    // Turning notifications on needs no confirmation.
                    PushSettings.getInstance().setReceivePushMessage(true);
                    notificationOn = true;
                }
                break;
            case R.id.check_version_item:
                MobclickAgent.onEvent(getActivity(), "CLICK_SETTING_CHECK_VERSION");
                // The loading indicator stays until either callback hides it.
                vHelper.showLoading();
                AppUpdateHelper.checkForUpdateWithCallback(this, new ResultCallback<Version>() {
                    @Override
                    public void onSuccess(Version version) {
                        vHelper.hideLoading();
                        AppUpdateHelper.showUpdateDialog(getActivity(), version);
                    }

                    @Override
                    public void onError(String msg) {
                        vHelper.hideLoading();
                        vHelper.showToast(msg);
                    }
                });
                break;
            case R.id.about_us_item:
                MobclickAgent.onEvent(getActivity(), "CLICK_SETTING_ABOUT_US");
                MobclickAgent.onEvent(getActivity(), "ENTRY_ABOUT_US");
                ActivityNavigator.startActivity(this, AboutUsActivity.class);
                break;
            case R.id.login_or_logout_btn:
                MobclickAgent.onEvent(getActivity(), "CLICK_SETTING_LOGIN_BTN");
                if (loggedIn) {
                    finish();
                    // Settings closes first, and then the session is cleared through UserSession.
                    UserSession.getInstance().logout(getActivity());
                } else {
                    // When a later login posts LOGIN_SUCCEED, onEvent refreshes the account
                    // section.
                    LoginGuard.redirectToLoginIfNeeded(getActivity());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
