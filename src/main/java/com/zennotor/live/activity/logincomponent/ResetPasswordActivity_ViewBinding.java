/*
 * Connects a ResetPasswordActivity to its layout. The constructor finds each required view by id,
 * checks its type and stores it in the matching field of target. No click handlers are wired here.
 * unbind nulls every field and may be called only once.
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

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public ResetPasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // class.
        target.phoneNumEditText = Utils.findRequiredViewAsType(source, R.id.phone_num_edit_text, "field 'phoneNumEditText'", HQEditText.class);
        target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'verifyCodeEditText'", HQEditText.class);
        target.obtainVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_verify_code_btn, "field 'obtainVerifyCodeBtn'", TextView.class);
        target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.pwd_edit_text, "field 'pwdEditText'", HQEditText.class);
        target.switchPwdVisibilityBtn = Utils.findRequiredViewAsType(source, R.id.peep_password_btn, "field 'switchPwdVisibilityBtn'", ImageView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        target.phoneUnderLine = Utils.findRequiredView(source, R.id.phone_under_line, "field 'phoneUnderLine'");
        target.verifyUnderLine = Utils.findRequiredView(source, R.id.verify_under_line, "field 'verifyUnderLine'");
        target.pwdUnderLine = Utils.findRequiredView(source, R.id.pwd_under_line, "field 'pwdUnderLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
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

        // Dropping target lets the activity be released even while this binder object is still
        // referenced.
        this.target = null;
    }
}
