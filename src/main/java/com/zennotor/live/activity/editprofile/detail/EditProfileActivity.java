/*
 * Screen for editing the logged-in student's profile. It draws the session student, refreshes it
 * from the server through EditProfilePresenter, lets the user change fields by typing, gender
 * toggles and pickers, and saves through the presenter's inherited save. A picked avatar is kept
 * only as a local path and previewed until save uploads it. Leaving the page compares the
 * collected input with originalStudent by toString and asks before discarding changes. Loading,
 * retry and closing are driven by the presenter through the EditProfileView methods.
 */
package com.zennotor.live.activity.editprofile.detail;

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
import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.time.TimeFormatter;
import com.zennotor.core.widget.BaseToolBar;
import com.zennotor.core.widget.CircleImageView;
import com.zennotor.live.R;
import com.zennotor.live.activity.selectpicture.SelectPictureLauncher;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.model.Address;
import com.zennotor.live.model.Gender;
import com.zennotor.live.model.Grade;
import com.zennotor.live.model.Student;
import com.zennotor.live.widget.dialog.ConfirmDialog;
import com.zennotor.live.widget.picker.PickerUtils;
import com.zennotor.live.widget.picker.listener.OnCitySelectedListener;
import com.zennotor.live.widget.picker.listener.OnGradeSelectedListener;
import com.zennotor.live.widget.picker.listener.OnTimeSelectedListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits a clone of the session student, which a save publishes. The pickers write birthday,
 * address and grade straight into student, while the text fields and gender are copied in by
 * collectInput.
 */
public class EditProfileActivity extends BaseActivity implements EditProfilePresenter.EditProfileView {


    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.name_edit_text)
    EditText nameEditText;
    @BindView(R.id.gender_boy)
    TextView genderBoy;
    @BindView(R.id.gender_girl)
    TextView genderGirl;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.school_text)
    EditText schoolText;
    @BindView(R.id.grade_text)
    TextView gradeText;
    @BindView(R.id.parent_name_text)
    EditText parentNameText;
    @BindView(R.id.parent_phone_text)
    EditText parentPhoneText;
    /**
     * The object being edited; the pickers and collectInput write into it, and it is what save
     * receives.
     */
    private Student student;
    /**
     * Local path of the picked avatar; a non-empty value means a new image is pending, which both
     * save and onSafeBack check.
     */
    private String avatarPath;
    private EditProfilePresenter profileUpdater;
    /**
     * Baseline for the unsaved-changes check in onSafeBack; showStudent replaces it with the
     * fetched student.
     */
    private Student originalStudent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        student = UserSession.getInstance().getStudent();
        originalStudent = UserSession.getInstance().getStudent();

        // The page cannot run without a session student, so a null one stops it here.
        if (student == null) throw new AssertionError();

        profileUpdater = new EditProfilePresenter(this, this);

        // The cached profile is drawn before the fetch so the form is filled at once; the fetch
        // redraws it only when the fetched student differs.
        showProfile();
        profileUpdater.loadProfile(this);
        initToolBar();

        MobclickAgent.onEvent(getActivity(), "ENTRY_EDIT_PROFILE");
    }


    private void showProfile() {
        ImageLoader.loadWithPlaceholder(this, DataUtils.toImageUrl(student.getImgUrl()), userAvatar, R.drawable.ic_default_avatar);
        setTextIfNotEmpty(nameEditText, student.getName());

        setGender(student.getGender());

        setTextIfNotEmpty(birthdayText, student.getBirthday());

        Address address = student.getAddress();
        if (address != null) {
            setTextIfNotEmpty(addressText, address.toString());
        }

        setTextIfNotEmpty(schoolText, student.getSchool());

        // UNKNOWN is left blank, so the grade field stays empty and validate asks the user to pick
        // a grade.
        if (student.getGrade() != null && student.getGrade() != Grade.UNKNOWN) {
            setTextIfNotEmpty(gradeText, student.getGrade().getGradeName());
        }

        setTextIfNotEmpty(parentNameText, student.getParentName());

        setTextIfNotEmpty(parentPhoneText, student.getParentNumber());
    }

    private void setTextIfNotEmpty(TextView textView, String text) {
        // Empty values keep the view's existing text, so a redraw with a blank field does not
        // clear what is shown.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private void submit() {
        // validate returns true on a missing field, so save runs only when it is false.
        if (!validate()) {
            profileUpdater.save(avatarPath, collectInput());
        }
    }

    /**
     * Mutates student in place and returns it, so calling it from onSafeBack also writes the
     * current form into student.
     */
    private Student collectInput() {
        student.setName(nameEditText.getText().toString());
        student.setGender(selectedGender());
        student.setSchool(schoolText.getText().toString());


        student.setParentName(parentNameText.getText().toString());
        student.setParentNumber(parentPhoneText.getText().toString());

        return student;
    }

    private Gender selectedGender() {
        // Gender is read back from the toggles' selected state; if neither is selected, the result
        // is UNKNOWN.
        return genderBoy.isSelected() ? Gender.MALE : genderGirl.isSelected() ? Gender.FEMALE : Gender.UNKNOWN;
    }

    // Returns true when a required field is empty
    private boolean validate() {
        // Checks stop at the first empty field, in the order name, address, grade, so only one
        // toast shows. Address and grade are judged by their displayed text, not by student.
        return showErrorIfEmpty(nameEditText, "请填写姓名")
                || showErrorIfEmpty(addressText, "请选择所在地区")
                || showErrorIfEmpty(gradeText, "请选择所在年级")
                ;
    }


    private boolean showErrorIfEmpty(TextView textView, String message) {
        // Trimming makes whitespace-only text count as empty.
        if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            vHelper.showToast(message);
            return true;
        }
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected CharSequence getTitleText() {
        return "基本资料";
    }

    @OnClick({R.id.gender_boy,
            R.id.gender_girl,
            R.id.birthday_text,
            R.id.address_text,
            R.id.grade_text})
    public void onClick(View view) {
        vHelper.hideKeyboard();
        switch (view.getId()) {
            case R.id.gender_boy:
                setGender(Gender.MALE);
                break;

            case R.id.gender_girl:
                setGender(Gender.FEMALE);
                break;

            case R.id.birthday_text:
                PickerUtils.showTimePicker(this, new OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelect(String year, String month, String day) {
                        // Year, month and day are joined by hyphens, with month and day passed
                        // through formatTwoDigits. The same string is shown and stored, and it is
                        // later parsed back to seed the picker.
                        String birthday = year + "-" + TimeFormatter.formatTwoDigits(month) + "-" + TimeFormatter.formatTwoDigits(day);
                        birthdayText.setText(birthday);
                        student.setBirthday(birthday);
                    }
                }, TimeFormatter.parseYear(student.getBirthday()), TimeFormatter.parseMonth(student.getBirthday()), TimeFormatter.parseDay(student.getBirthday()));
                break;

            case R.id.address_text:
                PickerUtils.showCityPicker(this, new OnCitySelectedListener() {
                    @Override
                    public void onCityPickerSelected(Address address) {
                        // A null selection leaves both the shown text and the stored address
                        // unchanged.
                        if (address != null) {
                            addressText.setText(address.toString());
                            student.setAddress(address);
                        }
                    }
                }, student.getAddress());
                break;

            case R.id.grade_text:
                PickerUtils.showGradePicker(this, new OnGradeSelectedListener() {
                    @Override
                    public void onGradeSelected(Grade grade) {
                        // The grade is stored and shown together, so validate sees the new text.
                        student.setGrade(grade);
                        gradeText.setText(grade.getGradeName());
                    }
                }, student.getGrade());
                break;
        }
    }

    public void onAvatarClick(View view) {
        MobclickAgent.onEvent(getActivity(), "CLICK_EDIT_PROFILE_UPLOAD_IMG");
        // Request code 1000 ties this launch to the check in onActivityResult; cropping is on and
        // only one picture may be picked.
        SelectPictureLauncher.from(this)
                .setCropEnabled(true)
                .setMultiSelect(false)
                .startForResult(1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // Only the first returned path is used; the image is previewed from the local file
                // and uploaded only on save.
                List<String> list = SelectPictureLauncher.getResultPaths(data);
                if (!CollectionUtil.isEmpty(list)) {
                    avatarPath = list.get(0);
                    ImageLoader.load(this, avatarPath, userAvatar);
                }
            }
        }
        // super is called for every result, including ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setGender(Gender gender) {
        // Writes the gender and sets the toggles' selected state, which selectedGender later
        // reads; any value other than MALE or FEMALE clears both toggles.
        student.setGender(gender);
        switch (gender) {
            case MALE:
                genderBoy.setSelected(true);
                genderGirl.setSelected(false);
                break;

            case FEMALE:
                genderBoy.setSelected(false);
                genderGirl.setSelected(true);
                break;

            default:
                genderBoy.setSelected(false);
                genderGirl.setSelected(false);
                break;

        }
    }

    @Override
    public void close() {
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

    @Override
    protected void onSafeBack() {
        // No pending avatar and an unchanged toString mean there is nothing to save, so back
        // proceeds; collectInput writes the form into student before the comparison.
        if (TextUtils.isEmpty(avatarPath) && collectInput().toString().equals(originalStudent.toString())) {
            super.onSafeBack();
        } else {
            // The first button finishes without saving; the second runs submit, which still
            // validates and does not leave the page by itself.
            new ConfirmDialog(getActivity()).showCancelAndConfirm(null, "确定不保存吗？", "不保存", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submit();
                }
            });
        }
    }

    @Override
    public void showStudent(Student student) {
        // Only a fetched student that differs by toString replaces the current one, is redrawn and
        // is published to the session. The page edits a clone of it, as of the cached one, and
        // compares with the fetched one.
        if (!student.toString().equals(this.student.toString())) {
            this.student = student.clone();
            originalStudent = student;
            showProfile();
            UserSession.getInstance().saveStudent(student);
            EventBus.getDefault().post("USER_PROFILE_CHANGED");
        }
    }

    @Override
    public void setRetryVisible(boolean visible) {
        // Passing false does nothing, so this method never hides an error view that is already
        // shown.
        if (visible) {
            vHelper.showErrorView();
        }
    }

    public void initToolBar() {
        BaseToolBar toolBar = vHelper.getToolBar();
        // The toolbar save button logs an analytics event and then goes through the same validated
        // submit as the back dialog.
        toolBar.addButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "CLICK_EDIT_PROFILE_SUBMIT_BTN");
                submit();
            }
        });
        toolBar.showToolBarBtns();
    }

}
