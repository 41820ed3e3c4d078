/*
 * Connects SplashActivity to its layout: the constructor assigns the three ad views and routes
 * taps on the skip button to target.onClick(). unbind reverses this by nulling the fields and
 * detaching the listener, and a second unbind throws.
 */
package com.zennotor.live.activity.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the skip button.
   */
  private View welcomeSkipView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.welcomeAdv = Utils.findRequiredViewAsType(source, R.id.welcome_adv, "field 'welcomeAdv'", ImageView.class);
    target.welcomeAdvCountdownTv = Utils.findRequiredViewAsType(source, R.id.welcome_adv_countdown_tv, "field 'welcomeAdvCountdownTv'", TextView.class);
    target.welcomeAdvContent = Utils.findRequiredViewAsType(source, R.id.welcome_adv_content, "field 'welcomeAdvContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.welcome_skip, "method 'onClick'");
    welcomeSkipView = view;
    // ButterKnife's debouncing listener drops extra taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeAdv = null;
    target.welcomeAdvCountdownTv = null;
    target.welcomeAdvContent = null;

    welcomeSkipView.setOnClickListener(null);
    welcomeSkipView = null;

    this.target = null;
  }
}
