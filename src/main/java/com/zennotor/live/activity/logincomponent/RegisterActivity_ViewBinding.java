/*
 * Connects a RegisterActivity to its layout. The constructor finds each required view in source by
 * id, checks its type and assigns it to the matching field of target. It also routes clicks on
 * user_agreement_tv to target.onClick through a debouncing listener. unbind reverses all of this
 * and must be called at most once.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View userAgreementView;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class, so a layout mismatch fails here rather than later.
        target.phoneNumEditText = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEditText'", HQEditText.class);
        target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'pwdEditText'", HQEditText.class);
        target.switchPwdVisibilityBtn = Utils.findRequiredViewAsType(source, R.id.peep_password_btn, "field 'switchPwdVisibilityBtn'", ImageView.class);
        target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", TextView.class);
        target.obtainVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_verify_code_btn, "field 'obtainVerifyCodeBtn'", TextView.class);
        target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'verifyCodeEditText'", HQEditText.class);
        target.phoneUnderLine = Utils.findRequiredView(source, R.id.phone_under_line, "field 'phoneUnderLine'");
        target.verifyUnderLine = Utils.findRequiredView(source, R.id.verify_under_line, "field 'verifyUnderLine'");
        target.pwdUnderLine = Utils.findRequiredView(source, R.id.pwd_under_line, "field 'pwdUnderLine'");
        View view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onClick'");
        userAgreementView = view;
        // The debouncing listener ignores clicks that follow a previous one too closely, so rapid
        // taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.phoneNumEditText = null;
        target.pwdEditText = null;
        target.switchPwdVisibilityBtn = null;
        target.registerBtn = null;
        target.obtainVerifyCodeBtn = null;
        target.verifyCodeEditText = null;
        target.phoneUnderLine = null;
        target.verifyUnderLine = null;
        target.pwdUnderLine = null;

        // Removing the listener stops the view from holding the activity through target.
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;

        this.target = null;
    }
}
