/*
 * Connects EditProfileActivity's annotated fields to views found by id in a source view. It routes
 * clicks on the two gender toggles and the birthday, address and grade views to the activity's
 * onClick. Each click listener is a butterknife DebouncingOnClickListener, which drops a click
 * that arrives while another is being handled. unbind reverses this: it nulls the activity's view
 * fields, removes the listeners and forgets the target, so the binding can be cleared only once.
 */
package com.zennotor.live.activity.editprofile.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.core.widget.CircleImageView;
import com.zennotor.live.R;

public class EditProfileActivity_ViewBinding<T extends EditProfileActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View viewGenderBoy;

  private View viewGenderGirl;

  private View viewBirthdayText;

  private View viewAddressText;

  private View viewGradeText;

  /**
   * Must run on the UI thread. Each required lookup passes a description of the field for Utils to
   * report if the view is absent.
   */
  @UiThread
  public EditProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
    // Views that have both a field and a click handler are looked up once as View and then cast to
    // the field type, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.gender_boy, "field 'genderBoy' and method 'onClick'");
    target.genderBoy = Utils.castView(view, R.id.gender_boy, "field 'genderBoy'", TextView.class);
    viewGenderBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_girl, "field 'genderGirl' and method 'onClick'");
    target.genderGirl = Utils.castView(view, R.id.gender_girl, "field 'genderGirl'", TextView.class);
    viewGenderGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_text, "field 'birthdayText' and method 'onClick'");
    target.birthdayText = Utils.castView(view, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    viewBirthdayText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_text, "field 'addressText' and method 'onClick'");
    target.addressText = Utils.castView(view, R.id.address_text, "field 'addressText'", TextView.class);
    viewAddressText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.school_text, "field 'schoolText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.grade_text, "field 'gradeText' and method 'onClick'");
    target.gradeText = Utils.castView(view, R.id.grade_text, "field 'gradeText'", TextView.class);
    viewGradeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.parentNameText = Utils.findRequiredViewAsType(source, R.id.parent_name_text, "field 'parentNameText'", EditText.class);
    target.parentPhoneText = Utils.findRequiredViewAsType(source, R.id.parent_phone_text, "field 'parentPhoneText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.nameEditText = null;
    target.genderBoy = null;
    target.genderGirl = null;
    target.birthdayText = null;
    target.addressText = null;
    target.schoolText = null;
    target.gradeText = null;
    target.parentNameText = null;
    target.parentPhoneText = null;

    // Listeners are cleared through the saved references, because the target's fields were nulled
    // just above.
    viewGenderBoy.setOnClickListener(null);
    viewGenderBoy = null;
    viewGenderGirl.setOnClickListener(null);
    viewGenderGirl = null;
    viewBirthdayText.setOnClickListener(null);
    viewBirthdayText = null;
    viewAddressText.setOnClickListener(null);
    viewAddressText = null;
    viewGradeText.setOnClickListener(null);
    viewGradeText = null;

    this.target = null;
  }
}
