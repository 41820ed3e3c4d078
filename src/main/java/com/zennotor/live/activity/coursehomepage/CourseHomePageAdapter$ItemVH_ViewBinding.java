/*
 * Finds the lesson row's four text views in the inflated item layout and assigns them to the
 * holder. unbind nulls them and the target.
 */
package com.zennotor.live.activity.coursehomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class CourseHomePageAdapter$ItemVH_ViewBinding<T extends CourseHomePageAdapter.ItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public CourseHomePageAdapter$ItemVH_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups fail with the field's name when a view is missing or of another type.
    target.lessonIndexText = Utils.findRequiredViewAsType(source, R.id.lesson_index_text, "field 'lessonIndexText'", TextView.class);
    target.lessonTitleText = Utils.findRequiredViewAsType(source, R.id.lesson_title_text, "field 'lessonTitleText'", TextView.class);
    target.lessonInfoText = Utils.findRequiredViewAsType(source, R.id.lesson_info_text, "field 'lessonInfoText'", TextView.class);
    target.liveStateText = Utils.findRequiredViewAsType(source, R.id.live_state_text, "field 'liveStateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeated unbind throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lessonIndexText = null;
    target.lessonTitleText = null;
    target.lessonInfoText = null;
    target.liveStateText = null;

    this.target = null;
  }
}
