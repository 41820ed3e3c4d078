/*
 * Puts a title and message into a confirm layout and shows it with one or two bottom buttons
 * through a BottomButtonDialog at this class's corner radius. The public showConfirm and
 * showCancelAndConfirm overloads fill in defaults and chain down to the nine-argument
 * showBaseConfirmDialog. That method picks the layout by whether a title is given, aligns the
 * message by ContentAlignType and builds the buttons. A null or empty cancel label gives a
 * confirm-only dialog. Buttons dismiss the dialog unless autoDismiss is false, then call the
 * matching listener.
 */
package com.zennotor.live.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotor.core.widget.BaseDialog;
import com.zennotor.live.R;

public class ConfirmDialog {
    /**
     * Each constant sets the content container's horizontal gravity and the text view's alignment
     * together. initContent holds the exact mapping.
     */
    public enum ContentAlignType {
        SINGLE_CENTER_MULTI_CENTER,
        SINGLE_CENTER_MULTI_LEFT,
        SINGLE_LEFT_MULTI_LEFT
    }

    private BottomButtonDialog bottomButtonDialog;
    private Context context;
    private DialogBottomBtn cancelBtn, confirmBtn;
    /**
     * Also used by CatchCrashDialog, so both share this radius.
     */
    public static final int CORNER_SIZE_IN_DP = 8;

    public ConfirmDialog(Context context) {
        this.context = context;
        bottomButtonDialog = new BottomButtonDialog(context);
    }

    /**
     * isShow is forwarded as the cancelable flag.
     */
    public final void showCancelAndConfirm(boolean isShow, @Nullable String title, @NonNull String message,
                                            @NonNull String cancel, @NonNull String confirm,
                                            @Nullable View.OnClickListener cancelListener,
                                            @Nullable View.OnClickListener confirmListener) {
        showBaseConfirmDialog(isShow, title, message, cancel, confirm, cancelListener, confirmListener);
    }

    public final void showConfirm(boolean canCancelable, @Nullable String title, @NonNull String message,
                                    @NonNull String confirm, @Nullable View.OnClickListener listener) {
        // A null cancel label makes getButtons return only the confirm button.
        showBaseConfirmDialog(canCancelable, title, message, null, confirm, null, listener);
    }

    public final void showCancelAndConfirm(@Nullable String title, @NonNull String message,
                                            @NonNull String cancel, @NonNull String confirm,
                                            @Nullable View.OnClickListener cancelListener,
                                            @Nullable View.OnClickListener confirmListener) {
        showCancelAndConfirm(true, title, message, cancel, confirm, cancelListener, confirmListener);
    }

    /**
     * The argument named message is forwarded in the title position, and content becomes the body
     * text.
     */
    public final void showCancelAndConfirm(boolean isCancelable, @Nullable String message,
                                          @NonNull String content,
                                          @Nullable View.OnClickListener cancelListener,
                                          @Nullable View.OnClickListener confirmListener) {
        // Default labels: "取消" (cancel) and "确定" (confirm).
        showCancelAndConfirm(isCancelable, message, content, "取消", "确定", cancelListener, confirmListener);
    }

    public final void showCancelAndConfirm(@Nullable String message,
                                          @NonNull String content,
                                          @Nullable View.OnClickListener cancelListener,
                                          @Nullable View.OnClickListener confirmListener) {
        showCancelAndConfirm(true, message, content, cancelListener, confirmListener);
    }

    public final void showConfirm(@Nullable String title, @NonNull String message,
                                    @NonNull String confirm, @Nullable View.OnClickListener listener) {
        showConfirm(true, title, message, confirm, listener);
    }

    public final void showConfirm(boolean canCancelable, @Nullable String title,
                                   @NonNull String content, @Nullable View.OnClickListener listener) {
        // The default single-button label is "我知道了".
        showConfirm(canCancelable, title, content, "我知道了", listener);
    }

    public final void showConfirm(@Nullable String title,
                                   @NonNull String content, @Nullable View.OnClickListener listener) {
        showConfirm(true, title, content, listener);
    }

    /**
     * A null or empty title picks the layout without a title. An empty message leaves content_tv
     * and its alignment as inflated.
     */
    public final void showBaseConfirmDialog(boolean canCancelable, @Nullable String title, @NonNull String message, @NonNull ContentAlignType type,
                                             @Nullable String cancel, @NonNull String confirm, @NonNull boolean autoDismiss,
                                             @Nullable View.OnClickListener cancelListener,
                                             @Nullable View.OnClickListener confirmListener) {
        View dialogContentView;
        if (TextUtils.isEmpty(title)) {
            dialogContentView = BaseDialog.getLayout(context, R.layout.dialog_confirm_content);
        } else {
            dialogContentView = BaseDialog.getLayout(context, R.layout.dialog_confirm_title_content);
        }
        initTitle(title, dialogContentView);
        initContent(message, type, dialogContentView);
        bottomButtonDialog.showButtonDialog(canCancelable, CORNER_SIZE_IN_DP, dialogContentView, getButtons(cancel, confirm, autoDismiss, cancelListener, confirmListener));
    }

    public final void showBaseConfirmDialog(boolean canCancelable, @Nullable String title, @NonNull String message, @NonNull ContentAlignType type,
                                            @NonNull String cancel, @NonNull String confirm,
                                            @Nullable View.OnClickListener cancelListener,
                                            @Nullable View.OnClickListener confirmListener) {
        // autoDismiss defaults to true here. The seven-argument overload below also defaults the
        // alignment to SINGLE_CENTER_MULTI_CENTER.
        showBaseConfirmDialog(canCancelable, title, message, type, cancel, confirm, true, cancelListener, confirmListener);
    }

    public final void showBaseConfirmDialog(boolean canCancelable, @Nullable String title, @NonNull String message, @NonNull String cancel, @NonNull String confirm,
                                            @Nullable View.OnClickListener cancelListener,
                                            @Nullable View.OnClickListener confirmListener) {
        showBaseConfirmDialog(canCancelable, title, message, ContentAlignType.SINGLE_CENTER_MULTI_CENTER, cancel, confirm, true, cancelListener, confirmListener);
    }

    private void initTitle(String title, View dialog) {
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = dialog.findViewById(R.id.title_tv);
            titleTv.setText(title);
        }
    }

    /**
     * Alignment is applied only when there is text to show. The three cases cover every constant.
     */
    private void initContent(String content, ContentAlignType type, View dialog) {
        if (!TextUtils.isEmpty(content)) {
            LinearLayout textContainer = dialog.findViewById(R.id.content_container);
            TextView contentTv = dialog.findViewById(R.id.content_tv);
            switch (type) {
                case SINGLE_CENTER_MULTI_CENTER:
                    textContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    contentTv.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    break;
                case SINGLE_CENTER_MULTI_LEFT:
                    textContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    contentTv.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                    break;
                case SINGLE_LEFT_MULTI_LEFT:
                    textContainer.setGravity(Gravity.START);
                    contentTv.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                    break;
            }
            contentTv.setText(content);
        }
    }

    /**
     * When isAutoDismiss is false, a click leaves the dialog open, and the listener must close it
     * if needed.
     */
    private DialogBottomBtn[] getButtons(String cancel, String confirm, boolean isAutoDismiss,
                                         View.OnClickListener cancelClickListener, View.OnClickListener confirmClickListener) {
        boolean confirmOnly = TextUtils.isEmpty(cancel);
        if (!confirmOnly) {
            cancelBtn = new DialogBottomBtn(context, cancel, new DialogBottomBtn.OnClickBottomBtn() {
                @Override
                public void onClick(Dialog dialog) {
                    if (isAutoDismiss) {
                        dialog.dismiss();
                    }
                    if (cancelClickListener != null) {
                        // The listener receives the DialogBottomBtn as its View argument.
                        cancelClickListener.onClick(cancelBtn);
                    }
                }
            });
            cancelBtn.setTextColor(R.color.c3_5);
        }
        confirmBtn = new DialogBottomBtn(context, confirm, new DialogBottomBtn.OnClickBottomBtn() {
            @Override
            public void onClick(Dialog dialog) {
                if (isAutoDismiss) {
                    dialog.dismiss();
                }
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(confirmBtn);
                }
            }
        });
        confirmBtn.setTextColor(R.color.c1_1);

        // Cancel comes before confirm, and BottomButtonDialog adds buttons in that order.
        if (!confirmOnly) {
            return new DialogBottomBtn[]{cancelBtn, confirmBtn};
        } else {
            return new DialogBottomBtn[]{confirmBtn};
        }
    }
}
