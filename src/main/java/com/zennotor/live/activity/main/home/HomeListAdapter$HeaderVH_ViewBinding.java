/*
 * Sets the banner field of HomeListAdapter's header holder, failing if the id is absent or not a
 * BannerView, and nulls it on unbind.
 */
package com.zennotor.live.activity.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import banner.BannerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class HomeListAdapter$HeaderVH_ViewBinding<T extends HomeListAdapter.HeaderVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeListAdapter$HeaderVH_ViewBinding(T target, View source) {
    this.target = target;

    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeBanner = null;

    this.target = null;
  }
}
