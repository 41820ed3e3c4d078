/*
 * Wires FeedBackActivity's views by id, sends submit-button clicks to submitFeedback and
 * reload-button clicks to reloadData. unbind clears all of these. The reload button is bound only
 * for its click, with no field, so the activity keeps no reference to it.
 */
package com.zennotor.live.activity.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.core.widget.tagview.TagContainerLayout;
import com.zennotor.live.R;
import com.zennotor.live.widget.edittext.HQEditText;
import com.zennotor.live.widget.edittext.HQEditTextArea;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the submit listener.
   */
  private View viewSubmitFeedback;

  private View viewReloadBtn;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.feedbackTypeTags = Utils.findRequiredViewAsType(source, R.id.feedback_type_tags, "field 'feedbackTypeTags'", TagContainerLayout.class);
    target.feedbackEditView = Utils.findRequiredViewAsType(source, R.id.feedback_edit_view, "field 'feedbackEditView'", HQEditTextArea.class);
    target.phoneEditView = Utils.findRequiredViewAsType(source, R.id.phone_edit_view, "field 'phoneEditView'", HQEditText.class);
    // One lookup gives both the submitFeedback field and the view that gets the listener. A
    // missing id fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.submit_feedback, "field 'submitFeedback' and method 'submitFeedback'");
    target.submitFeedback = Utils.castView(view, R.id.submit_feedback, "field 'submitFeedback'", TextView.class);
    viewSubmitFeedback = view;
    // Debouncing drops a second tap that arrives before the first is handled, which keeps a double
    // tap from sending two submit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitFeedback();
      }
    });
    // The reload button lives in the error layout and must still be found in the same source view,
    // or binding fails.
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'reloadData'");
    viewReloadBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedbackTypeTags = null;
    target.feedbackEditView = null;
    target.phoneEditView = null;
    target.submitFeedback = null;

    // Detaching the listeners removes the inner classes that hold target, so the views stop
    // referring to the activity.
    viewSubmitFeedback.setOnClickListener(null);
    viewSubmitFeedback = null;
    viewReloadBtn.setOnClickListener(null);
    viewReloadBtn = null;

    this.target = null;
  }
}
