/*
 * Fills the five view fields of a MyCoursesAdapter row holder from its item view and nulls them
 * again on unbind. findRequiredViewAsType throws if an id is missing or the view is not the
 * declared class, so a mismatched item layout fails when the holder is created rather than during
 * binding. No click listeners are attached here, so unbind only has fields to clear, and a second
 * call throws IllegalStateException.
 */
package com.zennotor.live.activity.main.mycourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class MyCoursesAdapter$MyCoursesVH_ViewBinding<T extends MyCoursesAdapter.MyCoursesVH> implements Unbinder {
  protected T target;

  @UiThread
  public MyCoursesAdapter$MyCoursesVH_ViewBinding(T target, View source) {
    this.target = target;

    target.courseTitleText = Utils.findRequiredViewAsType(source, R.id.course_title_text, "field 'courseTitleText'", TextView.class);
    target.courseDateText = Utils.findRequiredViewAsType(source, R.id.course_date_text, "field 'courseDateText'", TextView.class);
    target.courseCountText = Utils.findRequiredViewAsType(source, R.id.course_count_text, "field 'courseCountText'", TextView.class);
    target.teachersContainer = Utils.findRequiredViewAsType(source, R.id.teachers_container, "field 'teachersContainer'", LinearLayout.class);
    target.livingStatusInfo = Utils.findRequiredViewAsType(source, R.id.living_status_info, "field 'livingStatusInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseTitleText = null;
    target.courseDateText = null;
    target.courseCountText = null;
    target.teachersContainer = null;
    target.livingStatusInfo = null;

    this.target = null;
  }
}
