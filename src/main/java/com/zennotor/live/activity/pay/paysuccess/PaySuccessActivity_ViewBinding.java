/*
 * Binds the three view fields of PaySuccessActivity from a source view and clears them on unbind.
 * The constructor uses required lookups, which fail when an id is missing or, for typed lookups,
 * when the view has another class. unbind nulls the fields and the stored target, so a second call
 * throws.
 */
package com.zennotor.live.activity.pay.paysuccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PaySuccessActivity_ViewBinding(T target, View source) {
        this.target = target;

        // confirmBtn is typed as View, so no cast check is needed here.
        target.confirmBtn = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmBtn'");
        target.successTips = Utils.findRequiredViewAsType(source, R.id.success_tips, "field 'successTips'", TextView.class);
        target.joinQqGroupButton = Utils.findRequiredViewAsType(source, R.id.join_qq_group_button, "field 'joinQqGroupButton'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.confirmBtn = null;
        target.successTips = null;
        target.joinQqGroupButton = null;

        this.target = null;
    }
}
