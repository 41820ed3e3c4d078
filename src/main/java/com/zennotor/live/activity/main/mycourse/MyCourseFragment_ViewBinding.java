/*
 * Binds the single placeholder view into MyCourseFragment.fakeStatusBar and clears it on unbind.
 * findRequiredView throws if the layout lacks the id, and a second unbind throws
 * IllegalStateException.
 */
package com.zennotor.live.activity.main.mycourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class MyCourseFragment_ViewBinding<T extends MyCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fakeStatusBar = null;

    this.target = null;
  }
}
