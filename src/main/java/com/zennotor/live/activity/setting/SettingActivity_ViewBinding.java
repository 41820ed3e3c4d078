/*
 * Binds SettingActivity's five view fields and sends clicks from five views to its single onClick.
 * The constructor looks up each id with required lookups, which fail on a missing view or, for
 * typed lookups, on a view of another class. Ids that are both a field and a click target are
 * looked up once, cast to the field type, and also kept in a private view field. unbind clears the
 * target's fields, detaches all five listeners through those private fields, and nulls the target,
 * so a second call throws.
 */
package com.zennotor.live.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can detach their listeners. The reset password, check
   * version and about views have no field on the target.
   */
  private View notificationSwitcherView;
  private View loginOrLogoutView;
  private View resetPasswordView;
  private View checkVersionView;
  private View aboutUsView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.accountContainer = Utils.findRequiredViewAsType(source, R.id.account_container, "field 'accountContainer'", LinearLayout.class);
    View view;
    // The message names both the field and the method, so a missing view reports every binding
    // that needs it.
    view = Utils.findRequiredView(source, R.id.notification_switcher, "field 'notificationSwitcher' and method 'onClick'");
    // castView fails unless the view is a SwitchCompat.
    target.notificationSwitcher = Utils.castView(view, R.id.notification_switcher, "field 'notificationSwitcher'", SwitchCompat.class);
    notificationSwitcherView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick, which dispatches on the view id.
        target.onClick(v);
      }
    });
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version_text_view, "field 'versionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_or_logout_btn, "field 'loginOrLogoutBtn' and method 'onClick'");
    target.loginOrLogoutBtn = Utils.castView(view, R.id.login_or_logout_btn, "field 'loginOrLogoutBtn'", TextView.class);
    loginOrLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userPhoneText = Utils.findRequiredViewAsType(source, R.id.user_phone_text, "field 'userPhoneText'", TextView.class);
    // Click-only binding: the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.reset_password_item, "method 'onClick'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version_item, "method 'onClick'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_item, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountContainer = null;
    target.notificationSwitcher = null;
    target.versionTextView = null;
    target.loginOrLogoutBtn = null;
    target.userPhoneText = null;

    // Removing each listener stops the views from holding the target through the anonymous
    // listeners.
    notificationSwitcherView.setOnClickListener(null);
    notificationSwitcherView = null;
    loginOrLogoutView.setOnClickListener(null);
    loginOrLogoutView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;

    // Clearing the target marks the binding as unbound for the check above.
    this.target = null;
  }
}
