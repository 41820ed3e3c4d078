/*
 * Rewrites the height measure spec before ScrollView measures. A fixed height becomes an exact
 * spec and a cap becomes an at-most spec. The two setters clear each other, so only one mode is
 * active, and 0 means unset.
 */
package com.zennotor.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose height is either capped (setMaxHeight: shorter content shrinks it) or fixed
 * (setHeight), both in pixels. With neither set it measures like a plain ScrollView.
 */
public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;
    private int fixedHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view is at most this tall; a fixed height set before is dropped.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        this.fixedHeight = 0;
        requestLayout();
    }

    /**
     * The view is exactly this tall; a cap set before is dropped.
     */
    public void setHeight(int height) {
        this.fixedHeight = height;
        this.maxHeight = 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight > 0) {
            // The parent's own spec is ignored here, so the view can be taller than the room it is
            // offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        } else if (maxHeight > 0) {
            int size = maxHeight;
            // An UNSPECIFIED parent spec carries no usable size, so only the cap applies. With a
            // cap of 400, an AT_MOST 300 parent gives AT_MOST 300, and an UNSPECIFIED parent gives
            // AT_MOST 400.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
