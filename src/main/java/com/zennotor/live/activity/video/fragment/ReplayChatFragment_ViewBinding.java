/*
 * Attaches the chat replay fragment's fields to the views of its layout, and detaches them. The
 * constructor finds six views by id and writes each into the target. It also gives the
 * only-see-teacher image a debounced click listener that calls target.onClick, whose switch maps
 * that id to the mode toggle. unbind nulls the same fields, removes that listener and clears
 * target, and it throws if called again.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class ReplayChatFragment_ViewBinding<T extends ReplayChatFragment> implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on this.
   */
  protected T target;

  /**
   * Kept so unbind can reach the view whose listener it must remove after the typed field on
   * target is nulled.
   */
  private View onlySeeTeacherView;

  @UiThread
  public ReplayChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is not in source or the view's
    // class differs from the one given.
    target.replayChatFragmentEmptyTip = Utils.findRequiredViewAsType(source, R.id.replay_chat_fragment_empty_tip, "field 'replayChatFragmentEmptyTip'", TextView.class);
    target.layoutReplayChatFragmentEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_replay_chat_fragment_empty_view, "field 'layoutReplayChatFragmentEmptyView'", LinearLayout.class);
    target.replayChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.replay_chat_recyclerview, "field 'replayChatRecyclerView'", RecyclerView.class);
    target.replayTeacherChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.replay_teacher_chat_recyclerview, "field 'replayTeacherChatRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.replay_chat_fragment_only_see_teacher, "field 'replayChatFragmentOnlySeeTeacher' and method 'onClick'");
    target.replayChatFragmentOnlySeeTeacher = Utils.castView(view, R.id.replay_chat_fragment_only_see_teacher, "field 'replayChatFragmentOnlySeeTeacher'", ImageView.class);
    onlySeeTeacherView = view;
    // Debounced so repeated taps before clicks are re-enabled produce one toggle, not two that
    // cancel each other out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutReplayChatFragment = Utils.findRequiredViewAsType(source, R.id.layout_replay_chat_fragment, "field 'layoutReplayChatFragment'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replayChatFragmentEmptyTip = null;
    target.layoutReplayChatFragmentEmptyView = null;
    target.replayChatRecyclerView = null;
    target.replayTeacherChatRecyclerView = null;
    target.replayChatFragmentOnlySeeTeacher = null;
    target.layoutReplayChatFragment = null;

    // Removing the listener releases the reference to target that the anonymous class captured.
    onlySeeTeacherView.setOnClickListener(null);
    onlySeeTeacherView = null;

    // Cleared last so any later unbind call is rejected by the check above.
    this.target = null;
  }
}
