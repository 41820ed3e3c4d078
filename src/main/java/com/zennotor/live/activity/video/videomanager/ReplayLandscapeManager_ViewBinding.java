/*
 * Connects the landscape replay layout to a ReplayLandscapeManager. The constructor looks up
 * thirteen views under source by id and stores each in a field of the target. It routes clicks on
 * four of them (mask, back icon, shrink button and the whole layout) to
 * target.onReplayLandscapeClick, and keeps those four in private fields so unbind can detach their
 * listeners. unbind must be called once after construction: it nulls every target field, removes
 * the listeners and drops the target, and a second call throws.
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
 * The type parameter lets the same binding serve ReplayLandscapeManager or a subclass, since it
 * only uses target fields and onReplayLandscapeClick reachable through that type.
 */
public class ReplayLandscapeManager_ViewBinding<T extends ReplayLandscapeManager> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  protected T target;

  /**
   * Holds the mask view only so unbind can remove its click listener; the other three view fields
   * below play the same role.
   */
  private View viewLayoutReplayLandscapeMask;

  private View viewReplayLandscapeBackIcon;

  private View viewLayoutReplayLandscape;

  private View viewReplayLandscapeShinkButton;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing under source, or if a typed
   * view has another class, so a layout change that drops or retypes one of these views breaks
   * construction.
   */
  @UiThread
  public ReplayLandscapeManager_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for the four clickable views, which each need a find, a cast and a
    // listener.
    View view;
    target.replayLandscapeProgressbar = Utils.findRequiredViewAsType(source, R.id.replay_landscape_progressbar, "field 'replayLandscapeProgressbar'", ColumnView.class);
    target.replayLandscapeProgressText = Utils.findRequiredViewAsType(source, R.id.replay_landscape_progress_text, "field 'replayLandscapeProgressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_replay_landscape_mask, "field 'layoutReplayLandscapeMask' and method 'onReplayLandscapeClick'");
    target.layoutReplayLandscapeMask = Utils.castView(view, R.id.layout_replay_landscape_mask, "field 'layoutReplayLandscapeMask'", LinearLayout.class);
    viewLayoutReplayLandscapeMask = view;
    // The debouncing wrapper ignores a click that arrives before its re-enable step has run on the
    // main thread, so a fast double tap reaches onReplayLandscapeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayLandscapeClick(v);
      }
    });
    // The back icon shares the same handler, so onReplayLandscapeClick must tell its sources apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.replay_landscape_back_icon, "field 'replayLandscapeBackIcon' and method 'onReplayLandscapeClick'");
    target.replayLandscapeBackIcon = Utils.castView(view, R.id.replay_landscape_back_icon, "field 'replayLandscapeBackIcon'", FrameLayout.class);
    viewReplayLandscapeBackIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayLandscapeClick(v);
      }
    });
    target.layoutReplayLandscapeTop = Utils.findRequiredViewAsType(source, R.id.layout_replay_landscape_top, "field 'layoutReplayLandscapeTop'", LinearLayout.class);
    target.replayLandscapePlayButton = Utils.findRequiredViewAsType(source, R.id.replay_landscape_play_button, "field 'replayLandscapePlayButton'", ImageView.class);
    target.replayLandscapeCurrentTime = Utils.findRequiredViewAsType(source, R.id.replay_landscape_current_time, "field 'replayLandscapeCurrentTime'", TextView.class);
    target.replayLandscapeSeekbar = Utils.findRequiredViewAsType(source, R.id.replay_landscape_seekbar, "field 'replayLandscapeSeekbar'", SeekBar.class);
    target.replayLandscapeTotalTime = Utils.findRequiredViewAsType(source, R.id.replay_landscape_total_time, "field 'replayLandscapeTotalTime'", TextView.class);
    target.replayLandscapeSpeedButton = Utils.findRequiredViewAsType(source, R.id.replay_landscape_speed_button, "field 'replayLandscapeSpeedButton'", TextView.class);
    // The shrink button is the third view routed to the handler.
    view = Utils.findRequiredView(source, R.id.replay_landscape_shink_button, "field 'replayLandscapeShinkButton' and method 'onReplayLandscapeClick'");
    target.replayLandscapeShinkButton = Utils.castView(view, R.id.replay_landscape_shink_button, "field 'replayLandscapeShinkButton'", ImageView.class);
    viewReplayLandscapeShinkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayLandscapeClick(v);
      }
    });
    target.layoutReplayLandscapeBottom = Utils.findRequiredViewAsType(source, R.id.layout_replay_landscape_bottom, "field 'layoutReplayLandscapeBottom'", LinearLayout.class);
    // The whole landscape layout is the fourth; taps on it reach the same handler as taps on the
    // mask.
    view = Utils.findRequiredView(source, R.id.layout_replay_landscape, "field 'layoutReplayLandscape' and method 'onReplayLandscapeClick'");
    target.layoutReplayLandscape = Utils.castView(view, R.id.layout_replay_landscape, "field 'layoutReplayLandscape'", RelativeLayout.class);
    viewLayoutReplayLandscape = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayLandscapeClick(v);
      }
    });
  }

  /**
   * Call once when the manager's views go away; a subclass overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target fields lets these views be collected even if the manager outlives them.
    target.replayLandscapeProgressbar = null;
    target.replayLandscapeProgressText = null;
    target.layoutReplayLandscapeMask = null;
    target.replayLandscapeBackIcon = null;
    target.layoutReplayLandscapeTop = null;
    target.replayLandscapePlayButton = null;
    target.replayLandscapeCurrentTime = null;
    target.replayLandscapeSeekbar = null;
    target.replayLandscapeTotalTime = null;
    target.replayLandscapeSpeedButton = null;
    target.replayLandscapeShinkButton = null;
    target.layoutReplayLandscapeBottom = null;
    target.layoutReplayLandscape = null;

    // Removing each listener breaks the view's reference to the target held inside the anonymous
    // listener.
    viewLayoutReplayLandscapeMask.setOnClickListener(null);
    viewLayoutReplayLandscapeMask = null;
    viewReplayLandscapeBackIcon.setOnClickListener(null);
    viewReplayLandscapeBackIcon = null;
    viewReplayLandscapeShinkButton.setOnClickListener(null);
    viewReplayLandscapeShinkButton = null;
    viewLayoutReplayLandscape.setOnClickListener(null);
    viewLayoutReplayLandscape = null;

    // Cleared last, so the null check above rejects every later call.
    this.target = null;
  }
}
