/*
 * Sets HomeFragment's status-bar spacer and content container from the inflated view, failing if
 * either id is absent, and clears both fields on unbind so the fragment lets go of the views.
 */
package com.zennotor.live.activity.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.homeContentContainer = Utils.findRequiredViewAsType(source, R.id.home_content_container, "field 'homeContentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fakeStatusBar = null;
    target.homeContentContainer = null;

    this.target = null;
  }
}
