package com.zennotor.live.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.zennotor.live.R;
import com.zennotor.live.widget.ColumnView;

/**
 * Takes its target type as a parameter, so the same binding also serves subclasses of
 * LivePlayActivity.
 */
public class LivePlayActivity_ViewBinding<T extends LivePlayActivity> implements Unbinder {
  protected T target;

  /**
   * Fills fifteen view fields of LivePlayActivity from the inflated source view: the TextureView
   * for the stream, the portrait and landscape containers with their progress bars, masks and
   * text, the tab layout and pager, and the keyboard-switching root layout. No click handlers are
   * attached here, so unbind has only fields to clear.
   */
  @UiThread
  public LivePlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup goes by resource id and casts to the field's declared type; a missing id or a
    // wrong type fails here with the quoted field name in the message.
    target.liveTextureView = Utils.findRequiredViewAsType(source, R.id.live_texture_view, "field 'liveTextureView'", TextureView.class);
    // The action bar container is looked up without a type, so the field only needs to accept a
    // plain View.
    target.liveActionBarContainer = Utils.findRequiredView(source, R.id.live_action_bar_container, "field 'liveActionBarContainer'");
    target.layoutLivePortraitTop = Utils.findRequiredViewAsType(source, R.id.layout_live_portrait_top, "field 'layoutLivePortraitTop'", LinearLayout.class);
    target.livePortraitProgressbar = Utils.findRequiredViewAsType(source, R.id.live_portrait_progressbar, "field 'livePortraitProgressbar'", ColumnView.class);
    target.livePortraitProgressText = Utils.findRequiredViewAsType(source, R.id.live_portrait_progress_text, "field 'livePortraitProgressText'", TextView.class);
    target.layoutLivePortraitMask = Utils.findRequiredViewAsType(source, R.id.layout_live_portrait_mask, "field 'layoutLivePortraitMask'", RelativeLayout.class);
    target.layoutLivePortrait = Utils.findRequiredViewAsType(source, R.id.layout_live_portrait, "field 'layoutLivePortrait'", RelativeLayout.class);
    target.liveLandscapeProgressbar = Utils.findRequiredViewAsType(source, R.id.live_landscape_progressbar, "field 'liveLandscapeProgressbar'", ColumnView.class);
    target.liveLandscapeProgressText = Utils.findRequiredViewAsType(source, R.id.live_landscape_progress_text, "field 'liveLandscapeProgressText'", TextView.class);
    target.layoutLiveLandscapeMask = Utils.findRequiredViewAsType(source, R.id.layout_live_landscape_mask, "field 'layoutLiveLandscapeMask'", LinearLayout.class);
    target.layoutLiveLandscape = Utils.findRequiredViewAsType(source, R.id.layout_live_landscape, "field 'layoutLiveLandscape'", RelativeLayout.class);
    target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layoutLive'", RelativeLayout.class);
    target.liveTabLayout = Utils.findRequiredViewAsType(source, R.id.live_tab_layout, "field 'liveTabLayout'", TabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    // The root is a KPSwitchRootRelativeLayout from the keyboard panel switch library, and its id
    // must refer to that class or the cast fails.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", KPSwitchRootRelativeLayout.class);
  }

  /**
   * Nulls every view field so the activity holds no views after unbinding, then clears target so
   * that calling unbind again throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveTextureView = null;
    target.liveActionBarContainer = null;
    target.layoutLivePortraitTop = null;
    target.livePortraitProgressbar = null;
    target.livePortraitProgressText = null;
    target.layoutLivePortraitMask = null;
    target.layoutLivePortrait = null;
    target.liveLandscapeProgressbar = null;
    target.liveLandscapeProgressText = null;
    target.layoutLiveLandscapeMask = null;
    target.layoutLiveLandscape = null;
    target.layoutLive = null;
    target.liveTabLayout = null;
    target.liveViewpager = null;
    target.rootView = null;

    // Clearing target last is what makes a second unbind throw instead of nulling the fields
    // again.
    this.target = null;
  }
}
