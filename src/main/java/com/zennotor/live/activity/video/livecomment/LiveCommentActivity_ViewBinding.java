/*
 * Connects LiveCommentActivity's annotated fields and click methods to the views found inside the
 * given source view, and undoes this in unbind. The constructor looks up each required view by id,
 * failing if one is absent, assigns it to the target's field, and installs debouncing click
 * listeners that call submitComment and reloadCommentTagData. unbind clears the fields and
 * listeners and may run only once; a second call throws.
 */
package com.zennotor.live.activity.video.livecomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.core.widget.tagview.TagContainerLayout;
import com.zennotor.live.R;
import com.zennotor.live.widget.edittext.HQEditTextArea;

public class LiveCommentActivity_ViewBinding<T extends LiveCommentActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener even after the target's field is cleared.
   */
  private View viewSubmitComment;

  /**
   * The reload button has no field on the activity, so this reference is the only way to reach it
   * in unbind.
   */
  private View viewReloadBtn;

  @UiThread
  public LiveCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.commentTypeTags = Utils.findRequiredViewAsType(source, R.id.comment_type_tags, "field 'commentTypeTags'", TagContainerLayout.class);
    target.commentEditView = Utils.findRequiredViewAsType(source, R.id.comment_edit_view, "field 'commentEditView'", HQEditTextArea.class);
    target.anonymousCheckBox = Utils.findRequiredViewAsType(source, R.id.anonymous_check_box, "field 'anonymousCheckBox'", CheckBox.class);
    // The same view serves as both a field and a click target, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.submit_comment, "field 'submitComment' and method 'submitComment'");
    target.submitComment = Utils.castView(view, R.id.submit_comment, "field 'submitComment'", TextView.class);
    viewSubmitComment = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps sends one
    // submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'reloadCommentTagData'");
    viewReloadBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadCommentTagData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.commentTypeTags = null;
    target.commentEditView = null;
    target.anonymousCheckBox = null;
    target.submitComment = null;

    // Removing the listeners stops clicks from calling into an activity whose fields are now null.
    viewSubmitComment.setOnClickListener(null);
    viewSubmitComment = null;
    viewReloadBtn.setOnClickListener(null);
    viewReloadBtn = null;

    this.target = null;
  }
}
