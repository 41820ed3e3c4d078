/*
 * Finds the header row's image and three text views in the inflated header layout and assigns them
 * to the holder's fields. unbind nulls those fields and the target.
 */
package com.zennotor.live.activity.coursehomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class CourseHomePageAdapter$HeaderVH_ViewBinding<T extends CourseHomePageAdapter.HeaderVH> implements Unbinder {
  protected T target;

  @UiThread
  public CourseHomePageAdapter$HeaderVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the field's name when the view is missing or of another type.
    target.courseShowImg = Utils.findRequiredViewAsType(source, R.id.course_show_img, "field 'courseShowImg'", ImageView.class);
    target.courseTitleText = Utils.findRequiredViewAsType(source, R.id.course_title_text, "field 'courseTitleText'", TextView.class);
    target.courseDateText = Utils.findRequiredViewAsType(source, R.id.course_date_text, "field 'courseDateText'", TextView.class);
    target.courseCountText = Utils.findRequiredViewAsType(source, R.id.course_count_text, "field 'courseCountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseShowImg = null;
    target.courseTitleText = null;
    target.courseDateText = null;
    target.courseCountText = null;

    this.target = null;
  }
}
