/*
 * A ListView that measures tall enough to show all its rows at once. Whatever height the parent
 * offers is replaced by a very large AT_MOST spec, so the list takes the total height of its items
 * rather than scrolling inside a fixed height. The constructors only forward to ListView.
 */
package com.zennotor.live.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandHeightListView extends ListView {
    public ExpandHeightListView(Context context) {
        super(context);
    }

    public ExpandHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExpandHeightListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measure with the largest AT_MOST height so every item is laid out
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift by 2 keeps the size within the 30 bits a measure spec has for size, because
        // the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
