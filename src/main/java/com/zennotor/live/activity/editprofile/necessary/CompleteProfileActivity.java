/*
 * Collects the required name and region, plus an optional avatar, for the student in UserSession,
 * and hands them to ProfileUpdater for saving. onCreate reads the student, fills the fields from
 * it and starts a location lookup whose result fills the region only while the region view is
 * still empty. The city picker and the location callback both write the chosen Address into the
 * shared student object, and collectProfile adds the typed name just before save. close, one of
 * the ProfileUpdateListener callbacks, either runs the pending account action or opens
 * MainActivity, depending on the flag passed to start.
 */
package com.zennotor.live.activity.editprofile.necessary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.image.ImageLoader;
import com.zennotor.core.util.CollectionUtil;
import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.core.widget.CircleImageView;
import com.zennotor.live.HQApplication;
import com.zennotor.live.R;
import com.zennotor.live.activity.editprofile.ProfileUpdater;
import com.zennotor.live.activity.logincomponent.AccountActions;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.activity.selectpicture.SelectPictureLauncher;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.model.Address;
import com.zennotor.live.model.Student;
import com.zennotor.live.sdk.location.LocationManager;
import com.zennotor.live.widget.dialog.ConfirmDialog;
import com.zennotor.live.widget.picker.PickerUtils;
import com.zennotor.live.widget.picker.listener.OnCitySelectedListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CompleteProfileActivity extends BaseActivity implements ProfileUpdater.ProfileUpdateListener {

    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.name_edit_text)
    EditText nameEditText;
    @BindView(R.id.city_text_view)
    TextView addressTextView;
    @BindView(R.id.submit_btn)
    TextView submitBtn;

    /**
     * Local path of the picture chosen in onActivityResult. It stays null when no new avatar was
     * picked and is passed to save as it is.
     */
    private String selectedAvatarPath;
    /**
     * The session's student, edited in place by the picker, the location callback and
     * collectProfile. The same instance is handed to save.
     */
    private Student student;

    @Override
    protected int getContentView() {
        return R.layout.activity_complete_profile;
    }

    @Override
    protected CharSequence getTitleText() {
        return "完善个人信息";
    }

    /**
     * Fills the region only if the view is still empty, so a late location fix does not overwrite
     * an address loaded by populateFields or chosen in the picker.
     */
    private LocationManager.LocateCallback locateCallback = new LocationManager.LocateCallback() {

        @Override
        public void onSucceed(Address address) {
            if (TextUtils.isEmpty(addressTextView.getText().toString())) {
                student.setAddress(address);
                addressTextView.setText(address.toString());
            }
        }

        @Override
        public void onFailed() {
        }
    };
    private ProfileUpdater presenter;
    /**
     * Taken from the start extra. In close it chooses between running the pending account action
     * and opening MainActivity.
     */
    private boolean hasPendingAction;

    public static void start(Context context, boolean hasPendingAction) {
        Intent intent = new Intent(context, CompleteProfileActivity.class);
        // The key must match the one read in onCreate, or the flag silently falls back to false.
        intent.putExtra("EXTRA_HAS_PENDING_ACTION", hasPendingAction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // With the back button hidden, the toolbar gives no way to leave this screen.
        vHelper.getToolBar().hideBackBtn();
        student = UserSession.getInstance().getStudent();

        // The screen needs a student in the session and stops at once without one, before any
        // field is touched.
        if (student == null) throw new AssertionError();

        Intent intent = getIntent();
        hasPendingAction = intent.getBooleanExtra("EXTRA_HAS_PENDING_ACTION", false);

        // The activity serves as both the context and the listener, and ProfileUpdater calls back
        // into setLoading and close.
        presenter = new ProfileUpdater(this, this);

        populateFields();

        // The lookup starts after populateFields, so the callback's empty check already sees any
        // region loaded from the student.
        LocationManager.getInstance().startLocate(this, locateCallback);

        MobclickAgent.onEvent(getActivity(), "ENTRY_COMPLETE_BASE_INFO");
    }

    private void populateFields() {
        if (!TextUtils.isEmpty(student.getImgUrl())) {
            ImageLoader.load(this, student.getImgUrl(), userAvatar);
        }

        if (!TextUtils.isEmpty(student.getName())) {
            nameEditText.setText(student.getName());
        }

        // getNoNullAddress avoids a null check, and only a completed address is shown, as city
        // then district joined by a space.
        if (student.getNoNullAddress().isCompleted()) {
            addressTextView.setText(
                    student.getNoNullAddress().getCity() + " " + student.getNoNullAddress()
                            .getDistrict());
        }
    }

    @OnClick({R.id.city_text_view, R.id.submit_btn})
    public void onClick(View view) {
        // Hides the keyboard before either the picker opens or a validation toast appears.
        vHelper.hideKeyboard();
        switch (view.getId()) {
            case R.id.city_text_view:
                // The picker opens at the student's current address. A null selection leaves both
                // the view and the student unchanged.
                PickerUtils.showCityPicker(this, new OnCitySelectedListener() {

                    @Override
                    public void onCityPickerSelected(Address address) {
                        if (address != null) {
                            addressTextView.setText(address.toString());
                            student.setAddress(address);
                        }
                    }
                }, student.getAddress());
                break;
            case R.id.submit_btn:
                MobclickAgent.onEvent(getActivity(), "CLICK_COMPLETE_BASE_INFO_SUBMIT_BTN");
                // validateInputs returns true when something is empty, so save runs only when both
                // checks pass. Because || short-circuits, with both fields empty only the name
                // toast appears.
                if (!validateInputs()) {
                    presenter.save(selectedAvatarPath, collectProfile());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the typed name into the session student and returns that same instance.
     */
    private Student collectProfile() {
        student.setName(nameEditText.getText().toString());
        return student;
    }

    /**
     * 如果有空值则返回true
     */
    private boolean validateInputs() {
        return checkFieldEmpty(nameEditText, "请填写姓名")
                || checkFieldEmpty(addressTextView, "请选择所在地区");
    }

    /**
     * 如果有空字段则返回true
     */
    private boolean checkFieldEmpty(TextView fieldTextView, String errorMsg) {
        // The region check reads the view's text, not the student's address, so text from
        // populateFields, the location fix or the picker all count.
        if (TextUtils.isEmpty(fieldTextView.getText().toString())) {
            vHelper.showToast(errorMsg);
            return true;
        }
        return false;
    }

    /**
     * Request code 1000 must match the one checked in onActivityResult.
     */
    public void onAvatarClick(View view) {
        MobclickAgent.onEvent(getActivity(), "CLICK_COMPLETE_BASE_INFO_UPLOAD_IMG");
        SelectPictureLauncher.from(this)
                .setCropEnabled(true)
                .setCameraEnabled(true)
                .startForResult(1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored, and any earlier avatar choice is
        // kept.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            List<String> paths = SelectPictureLauncher.getResultPaths(data);
            if (!CollectionUtil.isEmpty(paths)) {
                // Only the first returned path is used, even if several come back.
                selectedAvatarPath = paths.get(0);
                ImageLoader
                        .load(this, selectedAvatarPath, userAvatar, R.drawable.ic_default_avatar);
            }
        }
    }

    @Override
    protected void onSafeBack() {
        // Only one button has a listener: it logs the user out and finishes every activity. The
        // other button just closes the dialog.
        new ConfirmDialog(this)
                .showCancelAndConfirm(false, null, "确定要退出吗？\n退出后信息将无法保存", "退出", "再留一会", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UserSession.getInstance().logout(getActivity());
                        HQApplication.finishAllActivities();
                    }
                }, null);
    }

    @Override
    public void close() {
        if (hasPendingAction) {
            AccountActions.INSTANCE.runPendingAction();
        } else {
            ActivityNavigator.startActivity(this, MainActivity.class);
        }
        // Finishes after starting the next step, so this screen does not stay on the back stack.
        finish();
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            vHelper.showLoading();
        } else {
            vHelper.hideLoading();
        }
    }
}
