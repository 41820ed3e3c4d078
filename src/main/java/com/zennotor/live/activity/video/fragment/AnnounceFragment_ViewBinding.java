/*
 * Connects AnnounceFragment's annotated fields to the views of its inflated layout by id and
 * routes clicks on the join row to joinQq. The constructor assigns every field, and
 * findRequiredView fails when an id is absent from the layout. unbind nulls each field, detaches
 * the click listener and drops the target, so it may run only once per binding.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class AnnounceFragment_ViewBinding<T extends AnnounceFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attaches.
   */
  private View joinQqView;

  @UiThread
  public AnnounceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.announceFragmentEmptyView = Utils.findRequiredViewAsType(source, R.id.announce_fragment_empty_view, "field 'announceFragmentEmptyView'", LinearLayout.class);
    // The join row is both a field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.layout_join_qq, "field 'layoutJoinQq' and method 'joinQq'");
    target.layoutJoinQq = Utils.castView(view, R.id.layout_join_qq, "field 'layoutJoinQq'", LinearLayout.class);
    joinQqView = view;
    // The click is forwarded to the fragment's joinQq through ButterKnife's debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinQq();
      }
    });
    target.layoutQqContainer = Utils.findRequiredViewAsType(source, R.id.layout_qq_container, "field 'layoutQqContainer'", LinearLayout.class);
    target.announceContext = Utils.findRequiredViewAsType(source, R.id.announce_context, "field 'announceContext'", TextView.class);
    target.layoutAnnounceContainer = Utils.findRequiredViewAsType(source, R.id.layout_announce_container, "field 'layoutAnnounceContainer'", LinearLayout.class);
    target.layoutAnnounceFragment = Utils.findRequiredViewAsType(source, R.id.layout_announce_fragment, "field 'layoutAnnounceFragment'", LinearLayout.class);
    target.qqDividerView = Utils.findRequiredView(source, R.id.qq_divider_view, "field 'qqDividerView'");
    target.announceDividerView = Utils.findRequiredView(source, R.id.announce_divider_view, "field 'announceDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.announceFragmentEmptyView = null;
    target.layoutJoinQq = null;
    target.layoutQqContainer = null;
    target.announceContext = null;
    target.layoutAnnounceContainer = null;
    target.layoutAnnounceFragment = null;
    target.qqDividerView = null;
    target.announceDividerView = null;

    // Detaching the listener stops the view from calling joinQq on a fragment whose fields are
    // already null.
    joinQqView.setOnClickListener(null);
    joinQqView = null;

    this.target = null;
  }
}
