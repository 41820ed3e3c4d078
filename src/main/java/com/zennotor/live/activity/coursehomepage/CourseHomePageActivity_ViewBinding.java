/*
 * Binds the activity's bottom tab container and wires the three tab views to its single onClick
 * through debouncing listeners. unbind reverses this and clears every reference.
 */
package com.zennotor.live.activity.coursehomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class CourseHomePageActivity_ViewBinding<T extends CourseHomePageActivity> implements Unbinder {
  protected T target;

  /**
   * The tab views are kept so unbind can detach their listeners.
   */
  private View firstTabView;

  private View secondTabView;

  private View thirdTabView;

  @UiThread
  public CourseHomePageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the layout lacks the view or it has another type, naming
    // the field in the error.
    target.bottomTabContainer = Utils.findRequiredViewAsType(source, R.id.bottom_tab_container, "field 'bottomTabContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.first_tab, "method 'onClick'");
    firstTabView = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_tab, "method 'onClick'");
    secondTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_tab, "method 'onClick'");
    thirdTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since target is nulled at the end, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomTabContainer = null;

    firstTabView.setOnClickListener(null);
    firstTabView = null;
    secondTabView.setOnClickListener(null);
    secondTabView = null;
    thirdTabView.setOnClickListener(null);
    thirdTabView = null;

    this.target = null;
  }
}
