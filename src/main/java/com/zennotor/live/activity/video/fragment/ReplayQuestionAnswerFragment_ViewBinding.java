/*
 * Links the question replay fragment's four view fields to views found by id in its layout, and
 * unlinks them. No listeners are installed, so unbind only nulls the four fields and target; a
 * second unbind throws because target is then null.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class ReplayQuestionAnswerFragment_ViewBinding<T extends ReplayQuestionAnswerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReplayQuestionAnswerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the
    // view's class does not match.
    target.replayQuestionFragmentEmptyTip = Utils.findRequiredViewAsType(source, R.id.replay_question_fragment_empty_tip, "field 'replayQuestionFragmentEmptyTip'", TextView.class);
    target.layoutReplayQuestionFragmentEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_replay_question_fragment_empty_view, "field 'layoutReplayQuestionFragmentEmptyView'", LinearLayout.class);
    target.replayQuestionRecyclerview = Utils.findRequiredViewAsType(source, R.id.replay_question_recyclerview, "field 'replayQuestionRecyclerview'", RecyclerView.class);
    target.layoutReplayQuestionFragment = Utils.findRequiredViewAsType(source, R.id.layout_replay_question_fragment, "field 'layoutReplayQuestionFragment'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replayQuestionFragmentEmptyTip = null;
    target.layoutReplayQuestionFragmentEmptyView = null;
    target.replayQuestionRecyclerview = null;
    target.layoutReplayQuestionFragment = null;

    // Cleared last so the null check above rejects any later call.
    this.target = null;
  }
}
