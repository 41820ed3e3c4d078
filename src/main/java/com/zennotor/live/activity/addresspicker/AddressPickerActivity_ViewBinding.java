/*
 * Wires AddressPickerActivity to its layout: three picker fields are looked up by id and cast, and
 * the cancel and ensure views both forward clicks to the activity's onClick, which tells them
 * apart by id. The two click views are kept here so unbind can detach their listeners.
 */
package com.zennotor.live.activity.addresspicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.core.widget.pickerview.ScrollPickerView;
import com.zennotor.live.R;

public class AddressPickerActivity_ViewBinding<T extends AddressPickerActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  private View ensureView;

  @UiThread
  public AddressPickerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.provincePicker = Utils.findRequiredViewAsType(source, R.id.picker_province, "field 'provincePicker'", ScrollPickerView.class);
    target.cityPicker = Utils.findRequiredViewAsType(source, R.id.picker_city, "field 'cityPicker'", ScrollPickerView.class);
    target.districtPicker = Utils.findRequiredViewAsType(source, R.id.picker_district, "field 'districtPicker'", ScrollPickerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap on ensure calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure, "method 'onClick'");
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.provincePicker = null;
    target.cityPicker = null;
    target.districtPicker = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity; a second unbind throws as target is already null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;

    this.target = null;
  }
}
