/*
 * Butter Knife binding for ForgetPasswordActivity. The constructor resolves nine views from the
 * source view by id and stores them in the activity's fields. Six are cast to their declared
 * widget types, and the three underlines are kept as plain View. A missing id, or a view of an
 * unexpected type, throws when binding, so the layout must contain every one of these ids. unbind
 * nulls each field and the stored target so the activity no longer references its views, and a
 * second call throws.
 */
package com.zennotor.live.activity.logincomponent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;
import com.zennotor.live.widget.edittext.HQEditText;

/**
 * 功能：忘记密码页
 */
public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.phoneNumEditText = Utils.findRequiredViewAsType(source, R.id.phone_num_edit_text, "field 'phoneNumEditText'", HQEditText.class);
    target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'verifyCodeEditText'", HQEditText.class);
    target.obtainVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_verify_code_btn, "field 'obtainVerifyCodeBtn'", TextView.class);
    target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.pwd_edit_text, "field 'pwdEditText'", HQEditText.class);
    target.switchPwdVisibilityBtn = Utils.findRequiredViewAsType(source, R.id.peep_password_btn, "field 'switchPwdVisibilityBtn'", ImageView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    // The underlines are only needed as View, so no type check or cast is done for them.
    target.phoneUnderLine = Utils.findRequiredView(source, R.id.phone_under_line, "field 'phoneUnderLine'");
    target.verifyUnderLine = Utils.findRequiredView(source, R.id.verify_under_line, "field 'verifyUnderLine'");
    target.pwdUnderLine = Utils.findRequiredView(source, R.id.pwd_under_line, "field 'pwdUnderLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumEditText = null;
    target.verifyCodeEditText = null;
    target.obtainVerifyCodeBtn = null;
    target.pwdEditText = null;
    target.switchPwdVisibilityBtn = null;
    target.submitBtn = null;
    target.phoneUnderLine = null;
    target.verifyUnderLine = null;
    target.pwdUnderLine = null;

    // Clearing target here is what makes a repeated unbind reach the exception above.
    this.target = null;
  }
}
