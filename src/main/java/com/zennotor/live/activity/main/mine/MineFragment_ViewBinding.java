/*
 * Connects MineFragment's layout to the fragment. The constructor looks up ten views in source,
 * stores three of them in the fragment's fields, and gives all ten a debouncing click listener
 * that forwards to target.onClick. It keeps its own reference to each view so unbind can detach
 * the listeners later. unbind reverses every step and clears target, so the object is single-use:
 * a second unbind throws IllegalStateException.
 */
package com.zennotor.live.activity.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennotor.core.widget.CircleImageView;
import com.zennotor.live.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these view fields is kept only so unbind can remove that view's click listener.
   */
  private View viewEditBtn;

  private View viewUserAvatar;

  private View viewNameText;

  private View viewItemMyOrder;

  private View viewItemInviteFriend;

  private View viewItemCommonQuestion;

  private View viewItemFeedback;

  private View viewItemConsultOnline;

  private View viewItemSetting;

  private View viewCallCustomer;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, quoting the description string.
    // A layout that lacks any of these ten ids therefore fails at bind time rather than on a later
    // click.
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onClick'");
    // castView also checks the view's class, so declaring editBtn as a different type than the
    // layout uses fails here.
    target.editBtn = Utils.castView(view, R.id.edit_btn, "field 'editBtn'", TextView.class);
    viewEditBtn = view;
    // ButterKnife's debouncing listener ignores further clicks until the previous one has been
    // handled, so a double tap does not run onClick twice. Every listener forwards the clicked
    // view to the same onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    viewUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_text, "field 'nameText' and method 'onClick'");
    target.nameText = Utils.castView(view, R.id.name_text, "field 'nameText'", TextView.class);
    viewNameText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list rows have no field in the fragment, so only the listener and the local reference
    // are kept.
    view = Utils.findRequiredView(source, R.id.item_my_order, "method 'onClick'");
    viewItemMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_invite_friend, "method 'onClick'");
    viewItemInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_common_question, "method 'onClick'");
    viewItemCommonQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onClick'");
    viewItemFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_consult_online, "method 'onClick'");
    viewItemConsultOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "method 'onClick'");
    viewItemSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_customer, "method 'onClick'");
    viewCallCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editBtn = null;
    target.userAvatar = null;
    target.nameText = null;

    // Listeners are removed before the references are dropped. Each anonymous listener holds
    // target, so a view left with its listener would keep the fragment reachable.
    viewEditBtn.setOnClickListener(null);
    viewEditBtn = null;
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewNameText.setOnClickListener(null);
    viewNameText = null;
    viewItemMyOrder.setOnClickListener(null);
    viewItemMyOrder = null;
    viewItemInviteFriend.setOnClickListener(null);
    viewItemInviteFriend = null;
    viewItemCommonQuestion.setOnClickListener(null);
    viewItemCommonQuestion = null;
    viewItemFeedback.setOnClickListener(null);
    viewItemFeedback = null;
    viewItemConsultOnline.setOnClickListener(null);
    viewItemConsultOnline = null;
    viewItemSetting.setOnClickListener(null);
    viewItemSetting = null;
    viewCallCustomer.setOnClickListener(null);
    viewCallCustomer = null;

    this.target = null;
  }
}
