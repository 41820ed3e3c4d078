/*
 * Connects OrderDetailActivity's bound fields and its click handler to the views under a given
 * root. The constructor looks up each required view by id and assigns it to the target's field.
 * For the four clickable ids it installs a debouncing listener that forwards to target.onClick. It
 * keeps its own references to those clickable views so that unbind can detach the listeners and
 * null every field, and unbind may run only once.
 */
package com.zennotor.live.activity.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Nulled by unbind; its null state is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These four view references exist only so that unbind can remove the listeners set in the
   * constructor.
   */
  private View viewCancelOrder;

  private View viewPayOrder;

  private View viewLayoutOrderDetail;

  private View viewReloadBtn;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent from the
    // layout or the view has another type.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.lessonDate = Utils.findRequiredViewAsType(source, R.id.lesson_date, "field 'lessonDate'", TextView.class);
    target.totalPriceCount = Utils.findRequiredViewAsType(source, R.id.total_price_count, "field 'totalPriceCount'", TextView.class);
    target.orderSn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'orderSn'", TextView.class);
    target.orderCreateTime = Utils.findRequiredViewAsType(source, R.id.order_create_time, "field 'orderCreateTime'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.payTimeContainer = Utils.findRequiredViewAsType(source, R.id.pay_time_container, "field 'payTimeContainer'", LinearLayout.class);
    // For a view that has both a field and a click handler, it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'onClick'");
    target.cancelOrder = Utils.castView(view, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_order, "field 'payOrder' and method 'onClick'");
    target.payOrder = Utils.castView(view, R.id.pay_order, "field 'payOrder'", TextView.class);
    viewPayOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_order_detail, "field 'layoutOrderDetail' and method 'onClick'");
    target.layoutOrderDetail = Utils.castView(view, R.id.layout_order_detail, "field 'layoutOrderDetail'", LinearLayout.class);
    viewLayoutOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // reload_btn has no field in the activity, only the click handler, so it is not cast and no
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onClick'");
    viewReloadBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseName = null;
    target.status = null;
    target.lessonDate = null;
    target.totalPriceCount = null;
    target.orderSn = null;
    target.orderCreateTime = null;
    target.payTime = null;
    target.payTimeContainer = null;
    target.cancelOrder = null;
    target.payOrder = null;
    target.bottomContainer = null;
    target.layoutOrderDetail = null;

    // Clearing each listener drops the view's reference to the activity through the forwarding
    // listener.
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewPayOrder.setOnClickListener(null);
    viewPayOrder = null;
    viewLayoutOrderDetail.setOnClickListener(null);
    viewLayoutOrderDetail = null;
    viewReloadBtn.setOnClickListener(null);
    viewReloadBtn = null;

    this.target = null;
  }
}
