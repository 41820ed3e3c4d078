/*
 * Fills CommentFragment's @BindView fields with views found in the inflated layout and connects
 * the reload button to reloadCommentData. The constructor fails at once through
 * Utils.findRequiredView* when an id is missing or has the wrong type. unbind undoes all of it and
 * refuses to run a second time.
 */
package com.zennotor.live.activity.coursedetail.fragment.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.core.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.zennotor.live.R;

public class CommentFragment_ViewBinding<T extends CommentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's field has been set to
   * null.
   */
  private View reloadBtnView;

  @UiThread
  public CommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.emptyPicture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.networkBrokenImage = Utils.findRequiredViewAsType(source, R.id.network_broken_image, "field 'networkBrokenImage'", ImageView.class);
    target.networkBrokenText = Utils.findRequiredViewAsType(source, R.id.network_broken_text, "field 'networkBrokenText'", TextView.class);
    // Looked up once as a plain View and used both for the typed field and for the listener.
    view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'reloadCommentData'");
    target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", TextView.class);
    reloadBtnView = view;
    // DebouncingOnClickListener ignores quick repeated clicks, so a double tap starts only one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadCommentData();
      }
    });
    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_view, "field 'networkErrorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyPicture = null;
    target.emptyText = null;
    target.emptyView = null;
    target.networkBrokenImage = null;
    target.networkBrokenText = null;
    target.reloadBtn = null;
    target.networkErrorView = null;

    // Removing the listener drops the view's reference back to the fragment, which the anonymous
    // listener held.
    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;

    this.target = null;
  }
}
