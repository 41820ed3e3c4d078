/*
 * Connects LiveLandscapeManager to its layout by looking up seven views under the source view,
 * storing them in the manager's fields, and routing clicks on four of them to
 * onLiveLandscapeClick. The four clickable views are also kept here so that unbind can detach
 * their listeners. unbind then clears every field and the target, and it works only once.
 */
package com.zennotor.live.activity.video.videomanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;
import com.zennotor.live.widget.ColumnView;

public class LiveLandscapeManager_ViewBinding<T extends LiveLandscapeManager> implements Unbinder {
  /**
   * This is null after unbind, and that null is how a second unbind is detected.
   */
  protected T target;

  private View backIconView;

  private View shinkButtonView;

  private View maskView;

  private View landscapeLayoutView;

  @UiThread
  public LiveLandscapeManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the description string
    // names the field and method in that error. castView likewise fails if the view is not a
    // FrameLayout.
    view = Utils.findRequiredView(source, R.id.live_landscape_back_icon, "field 'liveLandscapeBackIcon' and method 'onLiveLandscapeClick'");
    target.liveLandscapeBackIcon = Utils.castView(view, R.id.live_landscape_back_icon, "field 'liveLandscapeBackIcon'", FrameLayout.class);
    backIconView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset it posts to the
    // main thread has run, so a quick double tap reaches onLiveLandscapeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveLandscapeClick(v);
      }
    });
    // The top bar, progress bar and progress text are only fields and get no click wiring.
    target.layoutLiveLandscapeTop = Utils.findRequiredViewAsType(source, R.id.layout_live_landscape_top, "field 'layoutLiveLandscapeTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.live_landscape_shink_button, "field 'liveLandscapeShinkButton' and method 'onLiveLandscapeClick'");
    target.liveLandscapeShinkButton = Utils.castView(view, R.id.live_landscape_shink_button, "field 'liveLandscapeShinkButton'", ImageView.class);
    shinkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveLandscapeClick(v);
      }
    });
    // ColumnView is the layout's own widget class, so the cast fails at bind time if the view
    // under this id is of another type.
    target.liveLandscapeProgressbar = Utils.findRequiredViewAsType(source, R.id.live_landscape_progressbar, "field 'liveLandscapeProgressbar'", ColumnView.class);
    target.liveLandscapeProgressText = Utils.findRequiredViewAsType(source, R.id.live_landscape_progress_text, "field 'liveLandscapeProgressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_live_landscape_mask, "field 'layoutLiveLandscapeMask' and method 'onLiveLandscapeClick'");
    target.layoutLiveLandscapeMask = Utils.castView(view, R.id.layout_live_landscape_mask, "field 'layoutLiveLandscapeMask'", LinearLayout.class);
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveLandscapeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_live_landscape, "field 'layoutLiveLandscape' and method 'onLiveLandscapeClick'");
    target.layoutLiveLandscape = Utils.castView(view, R.id.layout_live_landscape, "field 'layoutLiveLandscape'", RelativeLayout.class);
    landscapeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveLandscapeClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing later on the cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveLandscapeBackIcon = null;
    target.layoutLiveLandscapeTop = null;
    target.liveLandscapeShinkButton = null;
    target.liveLandscapeProgressbar = null;
    target.liveLandscapeProgressText = null;
    target.layoutLiveLandscapeMask = null;
    target.layoutLiveLandscape = null;

    // Removing the listeners drops their hold on the target, so a view that outlives the manager
    // does not keep the manager reachable through its click listener.
    backIconView.setOnClickListener(null);
    backIconView = null;
    shinkButtonView.setOnClickListener(null);
    shinkButtonView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    landscapeLayoutView.setOnClickListener(null);
    landscapeLayoutView = null;

    // Clearing target last is what makes a later unbind throw.
    this.target = null;
  }
}
