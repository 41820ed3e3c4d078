/*
 * Binds CourseDetailFragment's annotated view fields to the views of its inflated layout and
 * routes the join button's clicks to onClick. The constructor fills the fields and installs the
 * listener, and unbind reverses both. unbind can run only once: it clears target, and a second
 * call finds it null and throws.
 */
package com.zennotor.live.activity.coursedetail.fragment.coursedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class CourseDetailFragment_ViewBinding<T extends CourseDetailFragment> implements Unbinder {
  protected T target;

  private View joinQQGroupButton;

  @UiThread
  public CourseDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id and casts it to the field's type. If the id is missing or
    // the type differs, it fails with an exception that names the field.
    target.joinQQGroupContainer = Utils.findRequiredViewAsType(source, R.id.container_join_qq_group, "field 'joinQQGroupContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.teacherPictures = Utils.findRequiredViewAsType(source, R.id.teacher_pictures, "field 'teacherPictures'", RecyclerView.class);
    target.suitableCrowd = Utils.findRequiredViewAsType(source, R.id.suitable_crowd, "field 'suitableCrowd'", TextView.class);
    target.studyTarget = Utils.findRequiredViewAsType(source, R.id.study_target, "field 'studyTarget'", TextView.class);
    target.courseSpecial = Utils.findRequiredViewAsType(source, R.id.course_special, "field 'courseSpecial'", TextView.class);
    target.courseShowPictures = Utils.findRequiredViewAsType(source, R.id.course_show_pictures, "field 'courseShowPictures'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.join_qq_group, "method 'onClick'");
    // The button is kept in a field only so that unbind can remove its listener.
    joinQQGroupButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.joinQQGroupContainer = null;
    target.scrollView = null;
    target.teacherPictures = null;
    target.suitableCrowd = null;
    target.studyTarget = null;
    target.courseSpecial = null;
    target.courseShowPictures = null;

    // Clearing the listener stops the button from calling back into a fragment whose view has been
    // destroyed.
    joinQQGroupButton.setOnClickListener(null);
    joinQQGroupButton = null;

    this.target = null;
  }
}
