/*
 * Acts as the standard linear layout manager, except that child layout catches an
 * IndexOutOfBoundsException, prints its stack trace and returns, so the RecyclerView keeps running
 * instead of throwing. Each constructor passes straight through to the parent.
 */
package com.zennotor.live.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CoustomLinearLayoutManager extends LinearLayoutManager {

    public CoustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CoustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CoustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
