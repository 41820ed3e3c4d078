/*
 * Connects LiveChatFragment's view fields and its click handler to the views of an inflated
 * layout. The constructor looks up each bound id in source, which fails if the id is missing,
 * casts each view to its field type, and routes clicks on the only-see-teacher and send buttons to
 * target.onClick through a debouncing listener. unbind reverses all of this: it clears each field,
 * removes both click listeners and drops the target, so it can succeed only once.
 */
package com.zennotor.live.activity.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelRelativeLayout;

import com.zennotor.live.R;

public class LiveChatFragment_ViewBinding<T extends LiveChatFragment> implements Unbinder {
  /**
   * Null after unbind, which checks it to refuse a second call.
   */
  protected T target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View viewOnlySeeTeacher;

  private View viewSendMessageButton;

  @UiThread
  public LiveChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.liveChatFragmentEmptyTip = Utils.findRequiredViewAsType(source, R.id.live_chat_fragment_empty_tip, "field 'liveChatFragmentEmptyTip'", TextView.class);
    target.layoutLiveChatFragmentEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_live_chat_fragment_empty_view, "field 'layoutLiveChatFragmentEmptyView'", LinearLayout.class);
    // One lookup serves both the field and the click listener; the description names both so the
    // error raised for a missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.live_chat_fragment_only_see_teacher, "field 'liveChatFragmentOnlySeeTeacher' and method 'onClick'");
    target.liveChatFragmentOnlySeeTeacher = Utils.castView(view, R.id.live_chat_fragment_only_see_teacher, "field 'liveChatFragmentOnlySeeTeacher'", ImageView.class);
    viewOnlySeeTeacher = view;
    // The debouncing listener drops repeated clicks that come in quick succession; both buttons
    // share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_chat_fragment_send_message_button, "field 'liveChatFragmentSendMessageButton' and method 'onClick'");
    target.liveChatFragmentSendMessageButton = Utils.castView(view, R.id.live_chat_fragment_send_message_button, "field 'liveChatFragmentSendMessageButton'", TextView.class);
    viewSendMessageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chatFragmentEmoji = Utils.findRequiredViewAsType(source, R.id.chat_fragment_emoji, "field 'chatFragmentEmoji'", ImageView.class);
    target.liveEdittext = Utils.findRequiredViewAsType(source, R.id.live_edittext, "field 'liveEdittext'", EditText.class);
    target.liveChatFragmentEmojiRecyclerView = Utils.findRequiredViewAsType(source, R.id.emoji_recyclerview, "field 'liveChatFragmentEmojiRecyclerView'", RecyclerView.class);
    target.layoutLiveChatFragmentBottom = Utils.findRequiredViewAsType(source, R.id.layout_live_chat_fragment_bottom, "field 'layoutLiveChatFragmentBottom'", LinearLayout.class);
    target.layoutLiveChatFragment = Utils.findRequiredViewAsType(source, R.id.layout_live_chat_fragment, "field 'layoutLiveChatFragment'", RelativeLayout.class);
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", KPSwitchFSPanelRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards the listener removal below, because the button view fields are already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveChatFragmentEmptyTip = null;
    target.layoutLiveChatFragmentEmptyView = null;
    target.liveChatFragmentOnlySeeTeacher = null;
    target.liveChatFragmentSendMessageButton = null;
    target.chatFragmentEmoji = null;
    target.liveEdittext = null;
    target.liveChatFragmentEmojiRecyclerView = null;
    target.layoutLiveChatFragmentBottom = null;
    target.layoutLiveChatFragment = null;
    target.panelRoot = null;

    // Removing the listeners stops the buttons from calling into the fragment once its fields are
    // cleared.
    viewOnlySeeTeacher.setOnClickListener(null);
    viewOnlySeeTeacher = null;
    viewSendMessageButton.setOnClickListener(null);
    viewSendMessageButton = null;

    this.target = null;
  }
}
