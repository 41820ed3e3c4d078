/*
 * Assigns the emoji image and item layout fields of EmojiViewHolder from the item view by id,
 * failing when either is missing. unbind clears both fields and the target, and throws if the
 * binding was already cleared.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennotor.live.R;

public class EmojiAdapter$EmojiViewHolder_ViewBinding<T extends EmojiAdapter.EmojiViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EmojiAdapter$EmojiViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageEmoji = Utils.findRequiredViewAsType(source, R.id.image_emoji, "field 'imageEmoji'", ImageView.class);
    target.layoutEmojiItem = Utils.findRequiredViewAsType(source, R.id.layout_emoji_item, "field 'layoutEmojiItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageEmoji = null;
    target.layoutEmojiItem = null;

    this.target = null;
  }
}
