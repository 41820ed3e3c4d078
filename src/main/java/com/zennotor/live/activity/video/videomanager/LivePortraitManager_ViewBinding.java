/*
 * Each required view under the source view is looked up and cast into LivePortraitManager's
 * matching field. A clickable view is also kept in a field here and given a debouncing listener
 * that forwards to onLivePortraitClick. The back icon differs because clicks on it are wired but
 * it has no field on the target. unbind reverses the binding in order: it nulls the target's
 * fields, detaches and drops each kept view, and clears target last so that a second call throws.
 */
package com.zennotor.live.activity.video.videomanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;
import com.zennotor.live.widget.ColumnView;

/**
 * Wires LivePortraitManager's six clickable views to onLivePortraitClick and fills its eight view
 * fields. Each instance serves one target until unbind.
 */
public class LivePortraitManager_ViewBinding<T extends LivePortraitManager> implements Unbinder {
  /**
   * This becomes null after unbind, and unbind uses that null to reject a repeat call.
   */
  protected T target;

  private View commentButtonView;

  private View shareButtonView;

  private View enlargeButtonView;

  private View maskView;

  private View portraitLayoutView;

  /**
   * This view is held only so its listener can be removed, since the back icon has no field on the
   * manager.
   */
  private View backIconView;

  @UiThread
  public LivePortraitManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, with the description string
    // naming the field and method in the message. castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.live_comment_button, "field 'liveCommentButton' and method 'onLivePortraitClick'");
    target.liveCommentButton = Utils.castView(view, R.id.live_comment_button, "field 'liveCommentButton'", ImageView.class);
    commentButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a double tap on comment or share is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLivePortraitClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_button, "field 'liveShareButton' and method 'onLivePortraitClick'");
    target.liveShareButton = Utils.castView(view, R.id.live_share_button, "field 'liveShareButton'", ImageView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLivePortraitClick(v);
      }
    });
    // The top bar, progress bar and progress text are only fields and get no listener.
    target.layoutLivePortraitTop = Utils.findRequiredViewAsType(source, R.id.layout_live_portrait_top, "field 'layoutLivePortraitTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.live_portrait_enlarge_button, "field 'livePortraitEnlargeButton' and method 'onLivePortraitClick'");
    target.livePortraitEnlargeButton = Utils.castView(view, R.id.live_portrait_enlarge_button, "field 'livePortraitEnlargeButton'", ImageView.class);
    enlargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLivePortraitClick(v);
      }
    });
    target.livePortraitProgressbar = Utils.findRequiredViewAsType(source, R.id.live_portrait_progressbar, "field 'livePortraitProgressbar'", ColumnView.class);
    target.livePortraitProgressText = Utils.findRequiredViewAsType(source, R.id.live_portrait_progress_text, "field 'livePortraitProgressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_live_portrait_mask, "field 'layoutLivePortraitMask' and method 'onLivePortraitClick'");
    target.layoutLivePortraitMask = Utils.castView(view, R.id.layout_live_portrait_mask, "field 'layoutLivePortraitMask'", RelativeLayout.class);
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLivePortraitClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_live_portrait, "field 'layoutLivePortrait' and method 'onLivePortraitClick'");
    target.layoutLivePortrait = Utils.castView(view, R.id.layout_live_portrait, "field 'layoutLivePortrait'", RelativeLayout.class);
    portraitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLivePortraitClick(v);
      }
    });
    // Only the method appears in the failure text because this view is not stored on the target,
    // so a layout without back_icon fails here at bind time.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onLivePortraitClick'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLivePortraitClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here instead of dereferencing the cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All eight fields are nulled before any listener is removed, and the back icon has no field
    // to clear.
    target.liveCommentButton = null;
    target.liveShareButton = null;
    target.layoutLivePortraitTop = null;
    target.livePortraitEnlargeButton = null;
    target.livePortraitProgressbar = null;
    target.livePortraitProgressText = null;
    target.layoutLivePortraitMask = null;
    target.layoutLivePortrait = null;

    // Each listener holds the target, so clearing it keeps views that outlive the manager from
    // keeping the manager reachable.
    commentButtonView.setOnClickListener(null);
    commentButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    enlargeButtonView.setOnClickListener(null);
    enlargeButtonView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    portraitLayoutView.setOnClickListener(null);
    portraitLayoutView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;

    // Clearing target last is what makes a later unbind throw.
    this.target = null;
  }
}
