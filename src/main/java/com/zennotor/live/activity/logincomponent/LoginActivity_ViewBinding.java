/*
 * Butter Knife binding for LoginActivity. The constructor looks up each view by id, assigns the
 * six annotated fields, and attaches click listeners to the login button, the password-visibility
 * icon and the forget-password link. Each listener forwards the click to target.onClick, where the
 * view id selects the action. It keeps its own references to those three clickable views so unbind
 * can detach their listeners after clearing the fields, and a second unbind throws.
 */
package com.zennotor.live.activity.logincomponent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;
import com.zennotor.live.widget.edittext.HQEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the target's own field is cleared
   * separately.
   */
  private View loginView;

  private View pwdVisibilityView;

  private View forgetPwdView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id reports everything that
    // depended on it.
    view = Utils.findRequiredView(source, R.id.login_activity_login, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.login_activity_login, "field 'loginButton'", TextView.class);
    loginView = view;
    // The debouncing listener drops a rapid second tap, so a double tap cannot send two login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneNumEditText = Utils.findRequiredViewAsType(source, R.id.login_activity_phone, "field 'phoneNumEditText'", HQEditText.class);
    target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.login_activity_password, "field 'pwdEditText'", HQEditText.class);
    view = Utils.findRequiredView(source, R.id.login_activity_password_visible, "field 'pwdVisibilitySwitcher' and method 'onClick'");
    target.pwdVisibilitySwitcher = Utils.castView(view, R.id.login_activity_password_visible, "field 'pwdVisibilitySwitcher'", ImageView.class);
    pwdVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginActivityPhoneUnderLine = Utils.findRequiredView(source, R.id.login_activity_phone_under_line, "field 'loginActivityPhoneUnderLine'");
    target.loginActivityPasswordUnderLine = Utils.findRequiredView(source, R.id.login_activity_password_under_line, "field 'loginActivityPasswordUnderLine'");
    // For the forget-password link only the click method is bound and no field is set, so the view
    // is found but never cast.
    view = Utils.findRequiredView(source, R.id.login_activity_forget_password, "method 'onClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginButton = null;
    target.phoneNumEditText = null;
    target.pwdEditText = null;
    target.pwdVisibilitySwitcher = null;
    target.loginActivityPhoneUnderLine = null;
    target.loginActivityPasswordUnderLine = null;

    // These views are still held here after the target's fields are nulled, so their listeners can
    // be removed; this stops the views from keeping the target alive.
    loginView.setOnClickListener(null);
    loginView = null;
    pwdVisibilityView.setOnClickListener(null);
    pwdVisibilityView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;

    // Clearing target makes a repeated unbind hit the exception above.
    this.target = null;
  }
}
