/*
 * Builds three panels in code and stacks them in one FrameLayout: a progress bar with loading
 * text, an empty-data text, and an error text with a reload button. setStatus is the single switch
 * that shows at most one panel and shows or hides the mask itself. status mirrors the last state
 * set. The constructor ends in HAVE_DATA, so a new mask starts out gone.
 */
package com.zennotor.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennotor.core.util.DensityUtil;
import com.zennotor.live.R;

/**
 * Covers a page's content while its data is loading, missing or failed to load. With data
 * ({@link STATUS#HAVE_DATA}, the starting state) it is gone and the content shows through.
 * <p>
 * The error state holds the window's reload button, id {@code reload_btn}: pages bind their
 * reload handler to it with ButterKnife, and the listener set through
 * {@link #setOnReloadListener} serves the pages that do not.
 */
public class DataStateMaskView extends FrameLayout {

    /**
     * Each value except HAVE_DATA maps to one panel in setStatus.
     */
    public enum STATUS {
        LOADING,
        HAVE_DATA,
        NO_DATA,
        ERROR
    }

    private static final int TEXT_COLOR = 0xFF999999;
    private static final int ACCENT_COLOR = 0xFF2E8BFF;

    /**
     * Mirrors what setStatus last applied; getStatus reads it back without looking at the views.
     */
    private STATUS status = STATUS.HAVE_DATA;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private TextView reloadBtn;

    public DataStateMaskView(Context context) {
        super(context);
        // The opaque background hides the content beneath while any panel shows.
        setBackgroundColor(Color.WHITE);
        // Swallows touches so the content under the mask cannot be used.
        setClickable(true);

        LinearLayout loading = newColumn(context);
        loading.addView(new ProgressBar(context));
        loading.addView(newText(context, "加载中..."));
        loadingView = loading;

        LinearLayout empty = newColumn(context);
        empty.addView(newText(context, "暂无数据"));
        emptyView = empty;

        LinearLayout error = newColumn(context);
        // The error text comes from a string resource, while the other texts are fixed.
        error.addView(newText(context, context.getString(R.string.network_error_tips)));
        reloadBtn = new TextView(context);
        // The id is what lets code outside this class find the button inside the page's view tree.
        reloadBtn.setId(R.id.reload_btn);
        reloadBtn.setText("重新加载");
        reloadBtn.setTextColor(ACCENT_COLOR);
        reloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        reloadBtn.setGravity(Gravity.CENTER);
        GradientDrawable border = new GradientDrawable();
        // A 1dp stroke with 4dp corners and no fill, so the mask's white shows inside the button.
        border.setStroke(DensityUtil.dp2px(context, 1), ACCENT_COLOR);
        border.setCornerRadius(DensityUtil.dp2px(context, 4));
        reloadBtn.setBackgroundDrawable(border);
        int hPadding = DensityUtil.dp2px(context, 24);
        int vPadding = DensityUtil.dp2px(context, 8);
        reloadBtn.setPadding(hPadding, vPadding, hPadding, vPadding);
        LinearLayout.LayoutParams reloadParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        reloadParams.topMargin = DensityUtil.dp2px(context, 16);
        error.addView(reloadBtn, reloadParams);
        errorView = error;

        // All three panels share one centred spot; only their visibility decides which one shows.
        addView(loadingView, centered());
        addView(emptyView, centered());
        addView(errorView, centered());
        // Applies the starting visibility to every panel and to the mask; the field initialiser
        // alone sets only the value.
        setStatus(STATUS.HAVE_DATA);
    }

    public STATUS getStatus() {
        return status;
    }

    /**
     * Shows the part of the mask for this state, or hides the whole mask for HAVE_DATA.
     */
    public void setStatus(STATUS status) {
        this.status = status;
        // Every panel is set on each call, so a state switch never leaves two panels visible. A
        // null status hides all three and shows an empty white mask.
        loadingView.setVisibility(status == STATUS.LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(status == STATUS.NO_DATA ? VISIBLE : GONE);
        errorView.setVisibility(status == STATUS.ERROR ? VISIBLE : GONE);
        // GONE also removes the mask from layout, so it neither covers the content nor blocks its
        // touches.
        setVisibility(status == STATUS.HAVE_DATA ? GONE : VISIBLE);
    }

    public void setOnReloadListener(View.OnClickListener listener) {
        // A view holds one click listener, so this replaces any listener bound to the same button
        // earlier.
        reloadBtn.setOnClickListener(listener);
    }

    private static LinearLayout newColumn(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        return column;
    }

    private static TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // 8dp of padding on all sides spaces the texts from the progress bar and from each other.
        int padding = DensityUtil.dp2px(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private static LayoutParams centered() {
        // Each panel wraps its content and sits in the centre of the mask.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
