package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the live-video service's document view: a plain View. The stand-in's rooms show
 * no document pages, so there is nothing drawn on it to clear.
 */
public class DocView extends View {

    public DocView(Context context) {
        super(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears what was drawn on the page; the view is redrawn blank.
     */
    public void clearDrawInfo() {
        invalidate();
    }
}
