/*
 * Fills the seven view fields of a hot-course row holder by id, checking each view's class, and
 * clears the same seven on unbind. Every field set here must exist with a matching type in
 * HomeListAdapter.ItemVH, and every id must be in the inflated row layout, or building the binding
 * fails.
 */
package com.zennotor.live.activity.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class HomeListAdapter$ItemVH_ViewBinding<T extends HomeListAdapter.ItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeListAdapter$ItemVH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another class; the quoted field
    // names go into that error message.
    target.courseTitleText = Utils.findRequiredViewAsType(source, R.id.course_title_text, "field 'courseTitleText'", TextView.class);
    target.courseDateText = Utils.findRequiredViewAsType(source, R.id.course_date_text, "field 'courseDateText'", TextView.class);
    target.courseCountText = Utils.findRequiredViewAsType(source, R.id.course_count_text, "field 'courseCountText'", TextView.class);
    target.coursePriceText = Utils.findRequiredViewAsType(source, R.id.course_price_text, "field 'coursePriceText'", TextView.class);
    target.courseOriginPriceText = Utils.findRequiredViewAsType(source, R.id.course_origin_price_text, "field 'courseOriginPriceText'", TextView.class);
    target.courseShowImg = Utils.findRequiredViewAsType(source, R.id.course_show_img, "field 'courseShowImg'", ImageView.class);
    target.purchasedStamp = Utils.findRequiredViewAsType(source, R.id.purchased_stamp, "field 'purchasedStamp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseTitleText = null;
    target.courseDateText = null;
    target.courseCountText = null;
    target.coursePriceText = null;
    target.courseOriginPriceText = null;
    target.courseShowImg = null;
    target.purchasedStamp = null;

    this.target = null;
  }
}
