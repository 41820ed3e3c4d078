/*
 * Builds a fixed-height title bar in code as a RelativeLayout. The back icon is pinned left and
 * the row of extra buttons right. A centred single-line title sits between them, and a one-pixel
 * divider runs along the bottom. The constructor stores the bar height as the minimum height,
 * which onMeasure then enforces. The add methods append to the right-hand row, and setBackIcon
 * tints the arrow or cross in the text colour.
 */
package com.zennotor.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotor.core.util.DensityUtil;

/**
 * The standard title bar above a page: a back button on the left, the title in the middle and a
 * row of buttons on the right. It is built in code, so it needs no layout.
 * <p>
 * The right-hand row stays hidden until {@link #showToolBarBtns()} is called, so a page can add
 * its buttons first and show them together.
 */
public class BaseToolBar extends RelativeLayout {

    /**
     * The bar height in dp; also the square size of the back button and of every icon button.
     */
    private static final int HEIGHT_DP = 48;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private ImageView backBtn;
    private TextView titleView;
    private LinearLayout buttonContainer;

    public BaseToolBar(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        int height = DensityUtil.dp2px(context, HEIGHT_DP);

        backBtn = new ImageView(context);
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        // backBtn must already exist here, because setBackIcon writes into it.
        setBackIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backBtn, backParams);

        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setGravity(Gravity.CENTER_VERTICAL);
        buttonContainer.setVisibility(GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        buttonParams.addRule(ALIGN_PARENT_RIGHT);
        buttonParams.addRule(CENTER_VERTICAL);
        addView(buttonContainer, buttonParams);

        titleView = new TextView(context);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // Equal margins on both sides keep the title centred whatever sits on the left or right.
        int titleMargin = DensityUtil.dp2px(context, 80);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        titleParams.leftMargin = titleMargin;
        titleParams.rightMargin = titleMargin;
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        View divider = new View(context);
        divider.setBackgroundColor(DIVIDER_COLOR);
        // The height of 1 is raw pixels, not dp, so the line stays one pixel thick at every
        // density.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);

        // The minimum height carries the bar height to onMeasure, which turns it into an exact
        // spec.
        setMinimumHeight(height);
    }

    /**
     * Always its own height: a wrap_content RelativeLayout with a bottom-aligned child would take
     * all the height it is offered and leave none to the page below.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        // Nothing is bound by default, so the back button does nothing until a page sets a
        // listener.
        backBtn.setOnClickListener(listener);
    }

    /**
     * For pages that must not be left through the title bar; the system back key still works.
     */
    public void hideBackBtn() {
        // The title keeps its place, since it is positioned by fixed margins rather than relative
        // to this button.
        backBtn.setVisibility(GONE);
    }

    /**
     * Shows a cross instead of the arrow, for pages that are closed rather than gone back from.
     */
    public void setBackBtCloseIcon() {
        // Reuses setBackIcon, so the cross gets the same tint as the arrow.
        setBackIcon(android.support.v7.appcompat.R.drawable.abc_ic_clear_material);
    }

    /**
     * Adds a text button at the end of the right-hand row.
     */
    public void addButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(TEXT_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        // Horizontal padding only; the MATCH_PARENT height makes each text button as tall as the
        // row, which is the bar height.
        int padding = DensityUtil.dp2px(getContext(), 15);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(listener);
        buttonContainer.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds an icon button (a drawable resource) at the end of the right-hand row.
     */
    public void addIconButton(int drawableRes, View.OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawableRes);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setOnClickListener(listener);
        // Square at the full bar height, matching the back button.
        int size = DensityUtil.dp2px(getContext(), HEIGHT_DP);
        buttonContainer.addView(button, new LinearLayout.LayoutParams(size, size));
    }

    public void showToolBarBtns() {
        buttonContainer.setVisibility(VISIBLE);
    }

    private void setBackIcon(int drawableRes) {
        Drawable icon = AppCompatResources.getDrawable(getContext(), drawableRes);
        if (icon != null) {
            // mutate gives this ImageView its own drawable state, so the colour filter does not
            // tint other uses of the same resource in the app.
            icon = icon.mutate();
            // SRC_IN replaces the icon's colour while keeping its alpha shape.
            icon.setColorFilter(TEXT_COLOR, PorterDuff.Mode.SRC_IN);
        }
        backBtn.setImageDrawable(icon);
    }
}
