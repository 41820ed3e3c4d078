/*
 * Butter Knife binding for GuidanceActivity. The constructor finds the pager and the indicator
 * container in the source view and assigns them to the activity's fields, throwing if either id is
 * missing or has the wrong type. unbind clears them exactly once.
 */
package com.zennotor.live.activity.guidance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

/**
 * 引导页
 */
public class GuidanceActivity_ViewBinding<T extends GuidanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuidanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guidence_view_pager, "field 'mViewPager'", ViewPager.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.indicatorContainer = null;

    this.target = null;
  }
}
