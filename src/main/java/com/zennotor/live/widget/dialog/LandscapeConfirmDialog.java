/*
 * Shows landscape confirm dialogs on top of a LandscapeBottomButtonDialog, with either cancel and
 * confirm buttons or a confirm button alone. Every public overload fills in defaults, such as
 * cancelable true and default button labels, and ends in showBaseConfirmDialog. That method picks
 * a layout with or without a title, sets its text, builds the buttons and hands both to
 * showButtonDialog. Each button dismisses the dialog before calling the caller's OnClickListener
 * with the button view.
 */
package com.zennotor.live.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zennotor.core.widget.BaseDialog;
import com.zennotor.live.R;

public class LandscapeConfirmDialog {

    /**
     * Created once; every show call on this instance goes through the same bottom-button dialog.
     */
    private LandscapeBottomButtonDialog bottomButtonDialog;
    /**
     * Kept in fields so the click callbacks can pass the button to the listener; each getButtons
     * call replaces them.
     */
    private LandscapeDialogBottomBtn cancelBtn;
    private LandscapeDialogBottomBtn confirmBtn;
    private Context context;

    public LandscapeConfirmDialog(Context context) {
        this.context = context;
        bottomButtonDialog = new LandscapeBottomButtonDialog(context);
    }

    /**
     * 取消／确定对话框
     */
    final public void showCancelAndConfirm(boolean isCancel, @Nullable String title,
            @NonNull String content,
            @NonNull String cancelText, @NonNull String confirmText,
            @Nullable OnClickListener cancelClickListener,
            @Nullable OnClickListener confirmClickListener) {
        showBaseConfirmDialog(isCancel, title, content, cancelText, confirmText, cancelClickListener,
                confirmClickListener);
    }

    final public void showConfirm(boolean isCancel, @Nullable String title,
            @NonNull String content,
            @NonNull String confirmText,
            @Nullable OnClickListener confirmClickListener) {
        // Null cancel text makes getButtons build the confirm button alone, and the null cancel
        // listener is never used.
        showBaseConfirmDialog(isCancel, title, content, null, confirmText, null,
                confirmClickListener);
    }

    final public void showCancelAndConfirm(@Nullable String title, @NonNull String content,
            @NonNull String cancelText,
            @NonNull String confirmText,
            @Nullable OnClickListener cancelClickListener,
            @Nullable OnClickListener confirmClickListener) {
        // Without the flag, the dialog is cancelable.
        showCancelAndConfirm(true, title, content, cancelText, confirmText, cancelClickListener,
                confirmClickListener);
    }

    final public void showCancelAndConfirm(boolean isCancel, @Nullable String title,
            @NonNull String content, @Nullable OnClickListener cancelClickListener,
            @Nullable OnClickListener confirmClickListener) {
        // Fills in the default cancel and confirm labels.
        showCancelAndConfirm(isCancel, title, content, "取消", "确定", cancelClickListener,
                confirmClickListener);
    }

    /**
     * 取消／确定对话框
     */
    final public void showCancelAndConfirm(@Nullable String title, @NonNull String content,
            @Nullable OnClickListener cancelClickListener,
            @Nullable OnClickListener confirmClickListener) {
        showCancelAndConfirm(true, title, content, cancelClickListener, confirmClickListener);
    }


    /**
     * 确定对话框
     */
    final public void showConfirm(@Nullable String title, @NonNull String content,
            @NonNull String confirmText,
            @Nullable OnClickListener confirmClickListener) {
        showConfirm(true, title, content, confirmText, confirmClickListener);
    }

    /**
     * 确定对话框
     */
    final public void showConfirm(boolean isCancel, @Nullable String title,
            @NonNull String content,
            @Nullable OnClickListener confirmClickListener) {
        // Fills in the default label for a lone confirm button.
        showConfirm(isCancel, title, content, "我知道了", confirmClickListener);
    }

    /**
     * 确定对话框
     */
    final public void showConfirm(@Nullable String title, @NonNull String content,
            @Nullable OnClickListener confirmClickListener) {
        showConfirm(true, title, content, confirmClickListener);
    }

    final public void showBaseConfirmDialog(boolean isCancel, @Nullable String title,
            @NonNull String content,
            @Nullable String cancelText, @NonNull String okText,
            @Nullable OnClickListener cancelClickListener,
            @Nullable OnClickListener okClickListener) {
        View contentLayout;
        // A null or empty title selects the content-only layout; any other title selects the
        // layout with title_tv.
        if (TextUtils.isEmpty(title)) {
            contentLayout =
                    BaseDialog.getLayout(context, R.layout.dialog_landscape_confirm_content);
        } else {
            contentLayout =
                    BaseDialog.getLayout(context,
                            R.layout.dialog_landscape_confirm_title_content);
        }
        // initTitle also skips empty titles, so title_tv is only looked up in the layout that has
        // it.
        initTitle(title, contentLayout);

        // Empty content leaves content_tv with whatever text the layout defines.
        initContent(content, contentLayout);

        // The corner size comes from ConfirmDialog.CORNER_SIZE_IN_DP, not from
        // LandscapeBottomButtonDialog's constant.
        bottomButtonDialog.showButtonDialog(isCancel, ConfirmDialog.CORNER_SIZE_IN_DP, contentLayout,
                getButtons(cancelText, okText, cancelClickListener, okClickListener));
    }

    private void initTitle(String title, View contentLayout) {
        if (!TextUtils.isEmpty(title)) {
            ((TextView) contentLayout.findViewById(R.id.title_tv)).setText(title);
        }
    }

    private void initContent(String content, View contentLayout) {
        if (!TextUtils.isEmpty(content)) {
            ((TextView) contentLayout.findViewById(R.id.content_tv)).setText(content);
        }
    }

    private LandscapeDialogBottomBtn[] getButtons(String cancelString, String okString,
            final OnClickListener cancelClickListener,
            final OnClickListener okClickListener) {
        // Stays true only when cancelString is null or empty, in which case the cancel button is
        // skipped.
        boolean isOnlyOkBtn = true;
        if (!TextUtils.isEmpty(cancelString)) {
            isOnlyOkBtn = false;
            cancelBtn = new LandscapeDialogBottomBtn(context, cancelString, new LandscapeDialogBottomBtn
                    .OnClickBottomBtn() {
                @Override
                public void onClick(Dialog dialog) {
                    // Dismisses first, then calls the listener with the button view rather than
                    // the dialog.
                    dialog.dismiss();
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(cancelBtn);
                    }
                }
            });
            // A color resource id, resolved by the button through its context.
            cancelBtn.setTextColor(R.color.c3_5);
        }

        confirmBtn = new LandscapeDialogBottomBtn(context, okString, new LandscapeDialogBottomBtn.OnClickBottomBtn() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if (okClickListener != null) {
                    okClickListener.onClick(confirmBtn);
                }
            }
        });
        confirmBtn.setTextColor(R.color.c1_1);
        // Cancel comes before confirm, and with weight 1 each the buttons take equal shares of the
        // row. For example, cancelString "" gives a one-element array holding only the confirm
        // button.
        return isOnlyOkBtn ? new LandscapeDialogBottomBtn[]{confirmBtn}
                : new LandscapeDialogBottomBtn[]{cancelBtn, confirmBtn};
    }

}
