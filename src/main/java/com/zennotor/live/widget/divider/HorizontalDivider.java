/*
 * A horizontal line view for a LinearLayout parent. The constructor makes it full width, as tall
 * as the global divider dimension and gives it a default background colour, and each setter
 * returns this so calls can be chained. Every setter installs LinearLayout.LayoutParams, which
 * margin() casts back. height() creates fresh params and drops margins set before it, so call
 * height() before margin().
 */
package com.zennotor.live.widget.divider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zennotor.core.util.DensityUtil;
import com.zennotor.live.R;

public class HorizontalDivider extends View {
    public HorizontalDivider(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , context.getResources().getDimensionPixelOffset(R.dimen.global_divider_width)));
        setBackgroundResource(R.color.c4_4);
    }

    /**
     * Takes a colour resource id, not an ARGB value, because it goes to setBackgroundResource.
     */
    public HorizontalDivider color(int color) {
        setBackgroundResource(color);
        return this;
    }

    public HorizontalDivider height(float dp) {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , DensityUtil.dp2px(getContext(), dp));
        setLayoutParams(params);
        return this;
    }

    public HorizontalDivider margin(float horizontalMargin) {
        return margin(horizontalMargin, horizontalMargin);
    }

    /**
     * Sets the left and right margins from dp and sets top and bottom to 0; the one-argument form
     * uses one value for both sides.
     */
    public HorizontalDivider margin(float start, float end) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.setMargins(DensityUtil.dp2px(getContext(), start), 0, DensityUtil.dp2px(getContext(), end), 0);
        setLayoutParams(params);
        return this;
    }
}
