/*
 * Binds the picture holder's coursePicture field to the course_picture ImageView in each item
 * view, and clears it again on unbind.
 */
package com.zennotor.live.activity.coursedetail.fragment.coursedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class CoursePictureAdapter$PictureViewHolder_ViewBinding<T extends CoursePictureAdapter.PictureViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CoursePictureAdapter$PictureViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.coursePicture = Utils.findRequiredViewAsType(source, R.id.course_picture, "field 'coursePicture'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coursePicture = null;

    this.target = null;
  }
}
