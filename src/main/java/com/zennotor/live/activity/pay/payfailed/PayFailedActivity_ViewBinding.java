/*
 * Binds the layout's confirm_button to the activity's confirmButton field when constructed and
 * clears that field in unbind. unbind works once; a second call throws IllegalStateException
 * because the target has been cleared.
 */
package com.zennotor.live.activity.pay.payfailed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class PayFailedActivity_ViewBinding<T extends PayFailedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayFailedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or one of another type fails here at bind time rather than on first use.
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirmButton = null;

    this.target = null;
  }
}
