/*
 * Binds AboutUsActivity's two view fields from a source view when constructed and clears them on
 * unbind; the required lookups throw if an id is missing from the layout.
 */
package com.zennotor.live.activity.aboutus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version_text_view, "field 'versionTextView'", TextView.class);
    target.checkoutVersionInfo = Utils.findRequiredView(source, R.id.check_out_version_info, "field 'checkoutVersionInfo'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.versionTextView = null;
    target.checkoutVersionInfo = null;

    this.target = null;
  }
}
