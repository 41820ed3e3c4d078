/*
 * Looks up the seven views of one order row by resource id and assigns them to the holder's
 * fields; unbind sets them back to null. findRequiredViewAsType fails with a message naming the
 * field when a view is missing or has the wrong type, so the layout and the holder must keep
 * matching ids and classes. An instance can be unbound only once.
 */
package com.zennotor.live.activity.order.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class MyOrderListAdapter$OrderViewHolder_ViewBinding<T extends MyOrderListAdapter.OrderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderListAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same holder's fields later.
    this.target = target;

    // The string is only used in the error message when the lookup fails.
    target.courseTitleText = Utils.findRequiredViewAsType(source, R.id.course_title_text, "field 'courseTitleText'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.orderCreateTimeText = Utils.findRequiredViewAsType(source, R.id.order_create_time_text, "field 'orderCreateTimeText'", TextView.class);
    target.totalPriceCountText = Utils.findRequiredViewAsType(source, R.id.total_price_count_text, "field 'totalPriceCountText'", TextView.class);
    target.payButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'payButton'", TextView.class);
    target.containerOrderItem = Utils.findRequiredViewAsType(source, R.id.container_order_item, "field 'containerOrderItem'", LinearLayout.class);
    target.timeType = Utils.findRequiredViewAsType(source, R.id.time_type, "field 'timeType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseTitleText = null;
    target.statusView = null;
    target.orderCreateTimeText = null;
    target.totalPriceCountText = null;
    target.payButton = null;
    target.containerOrderItem = null;
    target.timeType = null;

    // Dropping the reference is both the marker checked above and what releases the holder.
    this.target = null;
  }
}
