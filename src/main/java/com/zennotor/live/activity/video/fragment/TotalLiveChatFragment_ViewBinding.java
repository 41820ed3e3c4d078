/*
 * Sets the fragment's recyclerView and swipeToLoadLayout fields from the views with ids
 * swipe_target and swipeToLoadLayout in the given root, and unbind sets them back to null.
 * ButterKnife.bind in onCreateView creates this binding.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zennotor.live.R;

public class TotalLiveChatFragment_ViewBinding<T extends TotalLiveChatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TotalLiveChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if either view is missing or of the wrong type, and the message names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeToLoadLayout = null;

    this.target = null;
  }
}
