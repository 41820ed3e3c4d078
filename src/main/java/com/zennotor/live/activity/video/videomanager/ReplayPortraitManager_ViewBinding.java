/*
 * Sixteen views under source are resolved by id in the constructor, one target field each;
 * replayActionBarContainer is taken as a plain View with no cast. The constructor runs once per
 * manager, from ButterKnife.bind in ReplayPortraitManager, and must run on the UI thread. unbind
 * undoes the work: it nulls all sixteen target fields, detaches the six listeners and releases the
 * target, after which any further call throws.
 */
package com.zennotor.live.activity.video.videomanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;
import com.zennotor.live.widget.ColumnView;

/**
 * Binds the portrait replay views into the target's fields and sends clicks on six of them to
 * onReplayPortraitClick. Those six views are also kept here so unbind can detach their listeners.
 */
public class ReplayPortraitManager_ViewBinding<T extends ReplayPortraitManager> implements Unbinder {
  /**
   * Null after unbind, which uses that as its already-cleared signal.
   */
  protected T target;

  /**
   * The six view fields below are kept only so unbind can detach listeners; they refer to the same
   * views as the matching target fields.
   */
  private View viewReplayCommentButton;

  private View viewReplayPortraitEnlargeButton;

  private View viewLayoutReplayPortraitMask;

  private View viewBackIcon;

  private View viewReplayShareButton;

  private View viewLayoutReplayPortrait;

  /**
   * Lookups throw if an id is missing or a typed view has another class, so the layout must
   * contain all sixteen ids with the expected widget types.
   */
  @UiThread
  public ReplayPortraitManager_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, which needs a find, a cast and a listener.
    View view;
    target.replayPortraitProgressbar = Utils.findRequiredViewAsType(source, R.id.replay_portrait_progressbar, "field 'replayPortraitProgressbar'", ColumnView.class);
    target.replayPortraitProgressText = Utils.findRequiredViewAsType(source, R.id.replay_portrait_progress_text, "field 'replayPortraitProgressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_replay_portrait_mask, "field 'layoutReplayPortraitMask' and method 'onReplayPortraitClick'");
    target.layoutReplayPortraitMask = Utils.castView(view, R.id.layout_replay_portrait_mask, "field 'layoutReplayPortraitMask'", LinearLayout.class);
    viewLayoutReplayPortraitMask = view;
    // The debounced wrapper ignores a click that arrives before its re-enable step has run on the
    // main thread, so a fast double tap reaches onReplayPortraitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayPortraitClick(v);
      }
    });
    // Bound as View without a cast, so any widget type at this id is accepted.
    target.replayActionBarContainer = Utils.findRequiredView(source, R.id.replay_action_bar_container, "field 'replayActionBarContainer'");
    // A click on the back icon ends in activity.onSafeBack through the manager's handler.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onReplayPortraitClick'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", FrameLayout.class);
    viewBackIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayPortraitClick(v);
      }
    });
    // The comment and share buttons route to the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.replay_comment_button, "field 'replayCommentButton' and method 'onReplayPortraitClick'");
    target.replayCommentButton = Utils.castView(view, R.id.replay_comment_button, "field 'replayCommentButton'", ImageView.class);
    viewReplayCommentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayPortraitClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_share_button, "field 'replayShareButton' and method 'onReplayPortraitClick'");
    target.replayShareButton = Utils.castView(view, R.id.replay_share_button, "field 'replayShareButton'", ImageView.class);
    viewReplayShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayPortraitClick(v);
      }
    });
    // From here on, the bars and playback widgets get fields but no listeners; the manager drives
    // them itself.
    target.layoutReplayPortraitTop = Utils.findRequiredViewAsType(source, R.id.layout_replay_portrait_top, "field 'layoutReplayPortraitTop'", LinearLayout.class);
    target.replayPortraitPlayButton = Utils.findRequiredViewAsType(source, R.id.replay_portrait_play_button, "field 'replayPortraitPlayButton'", ImageView.class);
    target.replayPortraitCurrentTime = Utils.findRequiredViewAsType(source, R.id.replay_portrait_current_time, "field 'replayPortraitCurrentTime'", TextView.class);
    target.replayPortraitSeekbar = Utils.findRequiredViewAsType(source, R.id.replay_portrait_seekbar, "field 'replayPortraitSeekbar'", SeekBar.class);
    target.replayPortraitTotalTime = Utils.findRequiredViewAsType(source, R.id.replay_portrait_total_time, "field 'replayPortraitTotalTime'", TextView.class);
    target.replayPortraitSpeedButton = Utils.findRequiredViewAsType(source, R.id.replay_portrait_speed_button, "field 'replayPortraitSpeedButton'", TextView.class);
    // The enlarge button leads to the landscape orientation request in the manager.
    view = Utils.findRequiredView(source, R.id.replay_portrait_enlarge_button, "field 'replayPortraitEnlargeButton' and method 'onReplayPortraitClick'");
    target.replayPortraitEnlargeButton = Utils.castView(view, R.id.replay_portrait_enlarge_button, "field 'replayPortraitEnlargeButton'", ImageView.class);
    viewReplayPortraitEnlargeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayPortraitClick(v);
      }
    });
    target.layoutReplayPortraitBottom = Utils.findRequiredViewAsType(source, R.id.layout_replay_portrait_bottom, "field 'layoutReplayPortraitBottom'", LinearLayout.class);
    // The whole-layout listener lets a tap anywhere on the player toggle the bars, as a tap on the
    // mask does.
    view = Utils.findRequiredView(source, R.id.layout_replay_portrait, "field 'layoutReplayPortrait' and method 'onReplayPortraitClick'");
    target.layoutReplayPortrait = Utils.castView(view, R.id.layout_replay_portrait, "field 'layoutReplayPortrait'", RelativeLayout.class);
    viewLayoutReplayPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayPortraitClick(v);
      }
    });
  }

  /**
   * Call once when the views are discarded; a subclass overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are cleared, no manager method that touches a view may run.
    target.replayPortraitProgressbar = null;
    target.replayPortraitProgressText = null;
    target.layoutReplayPortraitMask = null;
    target.replayActionBarContainer = null;
    target.backIcon = null;
    target.replayCommentButton = null;
    target.replayShareButton = null;
    target.layoutReplayPortraitTop = null;
    target.replayPortraitPlayButton = null;
    target.replayPortraitCurrentTime = null;
    target.replayPortraitSeekbar = null;
    target.replayPortraitTotalTime = null;
    target.replayPortraitSpeedButton = null;
    target.replayPortraitEnlargeButton = null;
    target.layoutReplayPortraitBottom = null;
    target.layoutReplayPortrait = null;

    // Detaching each listener drops the view's reference to the target held by the anonymous
    // listener.
    viewLayoutReplayPortraitMask.setOnClickListener(null);
    viewLayoutReplayPortraitMask = null;
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
    viewReplayCommentButton.setOnClickListener(null);
    viewReplayCommentButton = null;
    viewReplayShareButton.setOnClickListener(null);
    viewReplayShareButton = null;
    viewReplayPortraitEnlargeButton.setOnClickListener(null);
    viewReplayPortraitEnlargeButton = null;
    viewLayoutReplayPortrait.setOnClickListener(null);
    viewLayoutReplayPortrait = null;

    // Cleared last; from here on unbind throws.
    this.target = null;
  }
}
