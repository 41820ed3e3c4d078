/*
 * Looks up the seven views of the payment screen by resource id and assigns them to PayActivity's
 * fields: two text views, two radio buttons for the pay way, the confirm button and the two
 * clickable pay-way rows. unbind sets them back to null. findRequiredViewAsType fails with a
 * message naming the field when a view is missing or mistyped, and a second unbind throws because
 * the target has already been cleared.
 */
package com.zennotor.live.activity.pay.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same activity's fields.
    this.target = target;

    target.orderDetailTv = Utils.findRequiredViewAsType(source, R.id.order_detail_tv, "field 'orderDetailTv'", TextView.class);
    target.totalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price_view, "field 'totalPriceView'", TextView.class);
    target.aliPayShowView = Utils.findRequiredViewAsType(source, R.id.ali_pay_show_view, "field 'aliPayShowView'", RadioButton.class);
    target.chatPayShowView = Utils.findRequiredViewAsType(source, R.id.chat_pay_show_view, "field 'chatPayShowView'", RadioButton.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.aliPayBtnView = Utils.findRequiredViewAsType(source, R.id.ali_pay_btn_view, "field 'aliPayBtnView'", LinearLayout.class);
    target.chatPayBtnView = Utils.findRequiredViewAsType(source, R.id.chat_pay_btn_view, "field 'chatPayBtnView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderDetailTv = null;
    target.totalPriceView = null;
    target.aliPayShowView = null;
    target.chatPayShowView = null;
    target.confirmButton = null;
    target.aliPayBtnView = null;
    target.chatPayBtnView = null;

    // Clearing the reference marks the binding as spent and releases the activity.
    this.target = null;
  }
}
