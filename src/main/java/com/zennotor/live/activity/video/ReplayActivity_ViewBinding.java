/*
 * Binds ReplayActivity's playback views for the portrait and landscape layouts: TextureView,
 * progress bars and text, masks, seek bars, tab layout and pager. The play and speed buttons in
 * each orientation also send taps to target.onClick(View). The constructor fills the fields and
 * attaches the listeners. unbind nulls the fields, detaches the four listeners and then clears
 * target, so a second call throws.
 */
package com.zennotor.live.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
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

public class ReplayActivity_ViewBinding<T extends ReplayActivity> implements Unbinder {
  protected T target;

  /**
   * The four button fields keep the clicked views so unbind can detach their listeners even after
   * the activity's own fields are nulled.
   */
  private View portraitPlayButtonView;

  private View portraitSpeedButtonView;

  private View landscapePlayButtonView;

  private View landscapeSpeedButtonView;

  @UiThread
  public ReplayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.replayTextureView = Utils.findRequiredViewAsType(source, R.id.replay_texture_view, "field 'replayTextureView'", TextureView.class);
    target.replayPortraitProgressbar = Utils.findRequiredViewAsType(source, R.id.replay_portrait_progressbar, "field 'replayPortraitProgressbar'", ColumnView.class);
    target.replayPortraitProgressText = Utils.findRequiredViewAsType(source, R.id.replay_portrait_progress_text, "field 'replayPortraitProgressText'", TextView.class);
    target.layoutReplayPortraitMask = Utils.findRequiredViewAsType(source, R.id.layout_replay_portrait_mask, "field 'layoutReplayPortraitMask'", LinearLayout.class);
    target.replayActionBarContainer = Utils.findRequiredView(source, R.id.replay_action_bar_container, "field 'replayActionBarContainer'");
    target.layoutReplayPortraitTop = Utils.findRequiredViewAsType(source, R.id.layout_replay_portrait_top, "field 'layoutReplayPortraitTop'", LinearLayout.class);
    // Each button is found once, cast to the field's type and kept. All four forward the tapped
    // view to one onClick(View), which tells the buttons apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.replay_portrait_play_button, "field 'replayPortraitPlayButton' and method 'onClick'");
    target.replayPortraitPlayButton = Utils.castView(view, R.id.replay_portrait_play_button, "field 'replayPortraitPlayButton'", ImageView.class);
    portraitPlayButtonView = view;
    // The debouncing listener drops extra taps that arrive before the first one has been handled,
    // so a quick double tap on play sends only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.replayPortraitSeekbar = Utils.findRequiredViewAsType(source, R.id.replay_portrait_seekbar, "field 'replayPortraitSeekbar'", SeekBar.class);
    // Same pattern as the portrait play button: the speed control is a TextView, so it can show
    // text while still taking clicks.
    view = Utils.findRequiredView(source, R.id.replay_portrait_speed_button, "field 'replayPortraitSpeedButton' and method 'onClick'");
    target.replayPortraitSpeedButton = Utils.castView(view, R.id.replay_portrait_speed_button, "field 'replayPortraitSpeedButton'", TextView.class);
    portraitSpeedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutReplayPortraitBottom = Utils.findRequiredViewAsType(source, R.id.layout_replay_portrait_bottom, "field 'layoutReplayPortraitBottom'", LinearLayout.class);
    target.layoutReplayPortrait = Utils.findRequiredViewAsType(source, R.id.layout_replay_portrait, "field 'layoutReplayPortrait'", RelativeLayout.class);
    target.replayLandscapeProgressbar = Utils.findRequiredViewAsType(source, R.id.replay_landscape_progressbar, "field 'replayLandscapeProgressbar'", ColumnView.class);
    target.replayLandscapeProgressText = Utils.findRequiredViewAsType(source, R.id.replay_landscape_progress_text, "field 'replayLandscapeProgressText'", TextView.class);
    target.layoutReplayLandscapeMask = Utils.findRequiredViewAsType(source, R.id.layout_replay_landscape_mask, "field 'layoutReplayLandscapeMask'", LinearLayout.class);
    // The landscape play button repeats the portrait wiring with its own id, so both orientations
    // reach the same handler.
    view = Utils.findRequiredView(source, R.id.replay_landscape_play_button, "field 'replayLandscapePlayButton' and method 'onClick'");
    target.replayLandscapePlayButton = Utils.castView(view, R.id.replay_landscape_play_button, "field 'replayLandscapePlayButton'", ImageView.class);
    landscapePlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.replayLandscapeSeekbar = Utils.findRequiredViewAsType(source, R.id.replay_landscape_seekbar, "field 'replayLandscapeSeekbar'", SeekBar.class);
    // The landscape speed button is the last of the four clickable views; every one of them is
    // recorded in a field for unbind.
    view = Utils.findRequiredView(source, R.id.replay_landscape_speed_button, "field 'replayLandscapeSpeedButton' and method 'onClick'");
    target.replayLandscapeSpeedButton = Utils.castView(view, R.id.replay_landscape_speed_button, "field 'replayLandscapeSpeedButton'", TextView.class);
    landscapeSpeedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutReplayLandscape = Utils.findRequiredViewAsType(source, R.id.layout_replay_landscape, "field 'layoutReplayLandscape'", RelativeLayout.class);
    target.layoutReplay = Utils.findRequiredViewAsType(source, R.id.layout_replay, "field 'layoutReplay'", RelativeLayout.class);
    target.replayTabLayout = Utils.findRequiredViewAsType(source, R.id.replay_tab_layout, "field 'replayTabLayout'", TabLayout.class);
    target.replayViewpager = Utils.findRequiredViewAsType(source, R.id.replay_viewpager, "field 'replayViewpager'", ViewPager.class);
  }

  /**
   * The activity fields are cleared first, then the listeners are detached through the locally
   * kept button references, and target is nulled last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; the repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replayTextureView = null;
    target.replayPortraitProgressbar = null;
    target.replayPortraitProgressText = null;
    target.layoutReplayPortraitMask = null;
    target.replayActionBarContainer = null;
    target.layoutReplayPortraitTop = null;
    target.replayPortraitPlayButton = null;
    target.replayPortraitSeekbar = null;
    target.replayPortraitSpeedButton = null;
    target.layoutReplayPortraitBottom = null;
    target.layoutReplayPortrait = null;
    target.replayLandscapeProgressbar = null;
    target.replayLandscapeProgressText = null;
    target.layoutReplayLandscapeMask = null;
    target.replayLandscapePlayButton = null;
    target.replayLandscapeSeekbar = null;
    target.replayLandscapeSpeedButton = null;
    target.layoutReplayLandscape = null;
    target.layoutReplay = null;
    target.replayTabLayout = null;
    target.replayViewpager = null;

    // The listeners hold target, so detaching them keeps the buttons from reaching the activity
    // after unbind.
    portraitPlayButtonView.setOnClickListener(null);
    portraitPlayButtonView = null;
    portraitSpeedButtonView.setOnClickListener(null);
    portraitSpeedButtonView = null;
    landscapePlayButtonView.setOnClickListener(null);
    landscapePlayButtonView = null;
    landscapeSpeedButtonView.setOnClickListener(null);
    landscapeSpeedButtonView = null;

    // Clearing target at the end is what makes a repeated unbind throw.
    this.target = null;
  }
}
