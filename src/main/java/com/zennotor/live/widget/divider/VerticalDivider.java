/*
 * The vertical counterpart of HorizontalDivider: it fills the parent's height, takes the global
 * divider dimension as its width, and uses the same default colour and chained setters. width()
 * replaces the layout params and drops any margins set earlier, so call it before margin().
 * margin() casts the params to LinearLayout.LayoutParams.
 */
package com.zennotor.live.widget.divider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zennotor.core.util.DensityUtil;
import com.zennotor.live.R;

public class VerticalDivider extends View {
    public VerticalDivider(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(context.getResources()
                .getDimensionPixelOffset(R.dimen.global_divider_width), LinearLayout.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.color.c4_4);
    }

    public VerticalDivider color(int color) {
        setBackgroundResource(color);
        return this;
    }

    public VerticalDivider width(float dp) {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), dp), ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        return this;
    }

    public VerticalDivider margin(float horizontalMargin) {
        return margin(horizontalMargin, horizontalMargin);
    }

    /**
     * As in the horizontal divider, the margins go left and right, and top and bottom are set to
     * 0.
     */
    public VerticalDivider margin(float start, float end) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.setMargins(DensityUtil.dp2px(getContext(), start), 0, DensityUtil.dp2px(getContext(), end), 0);
        setLayoutParams(params);
        return this;
    }
}
