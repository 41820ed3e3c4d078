/*
 * Wires CompleteProfileActivity's four views by id and sends clicks on the region view and the
 * submit button to its onClick. unbind reverses every assignment and listener, and may run only
 * once.
 */
package com.zennotor.live.activity.editprofile.necessary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.core.widget.CircleImageView;
import com.zennotor.live.R;

public class CompleteProfileActivity_ViewBinding<T extends CompleteProfileActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View viewCityTextView;

  private View viewSubmitBtn;

  @UiThread
  public CompleteProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
    // A single lookup serves both the field and the click listener. A missing id fails here with
    // the quoted description.
    view = Utils.findRequiredView(source, R.id.city_text_view, "field 'addressTextView' and method 'onClick'");
    target.addressTextView = Utils.castView(view, R.id.city_text_view, "field 'addressTextView'", TextView.class);
    viewCityTextView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open the picker or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.nameEditText = null;
    target.addressTextView = null;
    target.submitBtn = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // refer to the activity.
    viewCityTextView.setOnClickListener(null);
    viewCityTextView = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
