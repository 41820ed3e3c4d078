/*
 * Assigns the five ChatViewHolder fields from the item view by id when a holder is built, checking
 * each view's type where the field needs a specific widget class. A missing id makes the lookup
 * fail at once rather than leaving a null field. unbind nulls the same fields and the target.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class ChatAdapter$ChatViewHolder_ViewBinding<T extends ChatAdapter.ChatViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChatAdapter$ChatViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.msgContext = Utils.findRequiredViewAsType(source, R.id.msg_context, "field 'msgContext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dividerView = null;
    target.photo = null;
    target.name = null;
    target.time = null;
    target.msgContext = null;

    this.target = null;
  }
}
