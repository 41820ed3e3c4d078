/*
 * Connects a LiveQuestionAnswerFragment's view fields to the views inside an inflated layout, and
 * later releases them. The constructor looks up each view by id in source and writes it straight
 * into the target's fields. For the only-see-mine image and the send button it also installs click
 * listeners that forward to target.onClick. unbind is the counterpart: it nulls every field the
 * constructor set, detaches both listeners and clears target, so it can run only once per binding.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelRelativeLayout;

import com.zennotor.live.R;

public class LiveQuestionAnswerFragment_ViewBinding<T extends LiveQuestionAnswerFragment> implements Unbinder {
  /**
   * Held until unbind, where a null here marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can still reach this view to remove its click listener after the typed
   * field on target has been nulled.
   */
  private View onlySeeMyView;

  /**
   * Same role as onlySeeMyView, for the send button.
   */
  private View sendMessageButtonView;

  @UiThread
  public LiveQuestionAnswerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent from source or the
    // view is not of the given class; the quoted text names the field in that error.
    target.liveQuestionFragmentEmptyTip = Utils.findRequiredViewAsType(source, R.id.live_question_fragment_empty_tip, "field 'liveQuestionFragmentEmptyTip'", TextView.class);
    target.layoutLiveQuestionFragmentEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_live_question_fragment_empty_view, "field 'layoutLiveQuestionFragmentEmptyView'", LinearLayout.class);
    target.liveQuestionRecyclerview = Utils.findRequiredViewAsType(source, R.id.live_question_recyclerview, "field 'liveQuestionRecyclerview'", RecyclerView.class);
    View view;
    // The raw View is found once and used three ways: cast into the typed field, stored for
    // unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.live_question_fragment_only_see_my, "field 'liveQuestionFragmentOnlySeeMy' and method 'onClick'");
    target.liveQuestionFragmentOnlySeeMy = Utils.castView(view, R.id.live_question_fragment_only_see_my, "field 'liveQuestionFragmentOnlySeeMy'", ImageView.class);
    onlySeeMyView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable has run on the
    // main looper, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The same target.onClick receives clicks from both views, so the passed view is the only
        // way to tell which one was tapped.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_question_fragment_send_message_button, "field 'liveQuestionFragmentSendMessageButton' and method 'onClick'");
    target.liveQuestionFragmentSendMessageButton = Utils.castView(view, R.id.live_question_fragment_send_message_button, "field 'liveQuestionFragmentSendMessageButton'", TextView.class);
    sendMessageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.questionFragmentEmoji = Utils.findRequiredViewAsType(source, R.id.question_fragment_emoji, "field 'questionFragmentEmoji'", ImageView.class);
    target.questionEdittext = Utils.findRequiredViewAsType(source, R.id.question_edittext, "field 'questionEdittext'", EditText.class);
    target.emojiRecyclerview = Utils.findRequiredViewAsType(source, R.id.emoji_recyclerview, "field 'emojiRecyclerview'", RecyclerView.class);
    target.layoutLiveQuestionFragmentBottom = Utils.findRequiredViewAsType(source, R.id.layout_live_question_fragment_bottom, "field 'layoutLiveQuestionFragmentBottom'", LinearLayout.class);
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", KPSwitchFSPanelRelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveQuestionFragmentEmptyTip = null;
    target.layoutLiveQuestionFragmentEmptyView = null;
    target.liveQuestionRecyclerview = null;
    target.liveQuestionFragmentOnlySeeMy = null;
    target.liveQuestionFragmentSendMessageButton = null;
    target.questionFragmentEmoji = null;
    target.questionEdittext = null;
    target.emojiRecyclerview = null;
    target.layoutLiveQuestionFragmentBottom = null;
    target.panelRoot = null;

    // Removing the listeners drops the anonymous classes' captured reference to target, so the
    // views no longer keep the fragment reachable.
    onlySeeMyView.setOnClickListener(null);
    onlySeeMyView = null;
    sendMessageButtonView.setOnClickListener(null);
    sendMessageButtonView = null;

    // Cleared last so the null check above rejects any later call.
    this.target = null;
  }
}
