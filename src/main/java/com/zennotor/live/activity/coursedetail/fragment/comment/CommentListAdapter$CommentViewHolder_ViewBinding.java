/*
 * Fills a CommentViewHolder's fields from the views of one comment row and clears them on unbind.
 * Every lookup is required, so a row layout that lacks any of the seven ids, or has the wrong view
 * type under one, fails when the row is created. No listeners are attached, so unbind only sets
 * the fields and the target to null.
 */
package com.zennotor.live.activity.coursedetail.fragment.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class CommentListAdapter$CommentViewHolder_ViewBinding<T extends CommentListAdapter.CommentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentListAdapter$CommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.favicon = Utils.findRequiredViewAsType(source, R.id.student_favicon, "field 'favicon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.comment_level, "field 'level'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'content'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.comment_label, "field 'label'", TextView.class);
    // Looked up as a plain View with no cast, since the holder only changes its visibility.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.favicon = null;
    target.name = null;
    target.level = null;
    target.time = null;
    target.content = null;
    target.label = null;
    target.dividerView = null;

    this.target = null;
  }
}
