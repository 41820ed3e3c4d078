/*
 * Fills the question list item holder's fields from an item view and clears them again.
 * ButterKnife.bind in the holder's constructor creates this binding, which looks up six views by
 * id. unbind nulls each of those fields and then target, after which a second unbind throws.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class QuestionAnswerAdapter$QuestionViewHolder_ViewBinding<T extends QuestionAnswerAdapter.QuestionViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionAnswerAdapter$QuestionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // dividerView is looked up untyped, so any View class is accepted; the other lookups throw
    // unless the view matches the given class.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.questionerName = Utils.findRequiredViewAsType(source, R.id.questioner_name, "field 'questionerName'", TextView.class);
    target.questionerTime = Utils.findRequiredViewAsType(source, R.id.questioner_time, "field 'questionerTime'", TextView.class);
    target.questionerContext = Utils.findRequiredViewAsType(source, R.id.questioner_context, "field 'questionerContext'", TextView.class);
    target.answerContainer = Utils.findRequiredViewAsType(source, R.id.answer_container, "field 'answerContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, since target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dividerView = null;
    target.photo = null;
    target.questionerName = null;
    target.questionerTime = null;
    target.questionerContext = null;
    target.answerContainer = null;

    // Cleared last so the check above catches any later call.
    this.target = null;
  }
}
