/*
 * Reserves and paints a gap under list rows. getItemOffsets adds the gap height to the bottom
 * offset of each qualifying row, and onDraw paints into that space. Both methods ask hasDivider
 * the same question, so the space laid out and the space painted always cover the same rows. The
 * paints are built once in the constructor and never changed afterwards.
 */
package com.zennotor.live.base.list.baselist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennotor.core.widget.loadmorerecyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * A gap of the given height below every row but the last. With a colour the gap is drawn as a
 * line, inset by the left and right margins, whose inset parts take the margin colour (-1 is
 * white, the rows' background); without one the gap stays empty. When the list has a header,
 * row 0 gets no gap. Footers of a HeaderAndFooterRecyclerViewAdapter get none either.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final boolean hasHeader;
    private final Paint dividerPaint;
    private final Paint marginPaint;
    private final int marginLeft;
    private final int marginRight;

    /**
     * Uses transparent divider and margin colours with no insets, so onDraw returns at once and
     * the gap stays empty.
     */
    public ListDividerDecoration(Context context, int height, boolean hasHeader) {
        this(context, height, hasHeader, Color.TRANSPARENT, Color.TRANSPARENT, 0, 0);
    }

    public ListDividerDecoration(Context context, int height, boolean hasHeader, int color, int marginColor,
            int marginLeft, int marginRight) {
        this.height = height;
        this.hasHeader = hasHeader;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        marginPaint = new Paint();
        marginPaint.setColor(marginColor);
    }

    /**
     * Decides by adapter position. Example without a header and with 5 rows: positions 0 to 3 get
     * a gap, position 4 is the last row and gets none, and any position of 5 or more gets none.
     */
    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A view that is being removed or is not yet bound has no adapter position; such a view
        // gets no gap.
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        if (hasHeader && position == 0) {
            return false;
        }
        int rows = adapter.getItemCount();
        // Only the inner adapter's rows count here, so the limit below ignores the extra items the
        // wrapper adds.
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            rows = ((HeaderAndFooterRecyclerViewAdapter) adapter).getInnerAdapter().getItemCount();
        }
        return position < rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent, view) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn when the divider colour is fully transparent or the height is not
        // positive; the space set in getItemOffsets stays as it is.
        if (Color.alpha(dividerPaint.getColor()) == 0 || height <= 0) {
            return;
        }
        // Drawing spans the list's inner width, between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the row's bottom edge after its bottom margin and its current translation,
            // so the line follows a row while it animates.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + height;
            // Example: width 1080, no padding, insets of 30 on each side. The margin paint covers
            // 0 to 30 and 1050 to 1080, and the divider line covers 30 to 1050.
            if (marginLeft > 0) {
                c.drawRect(left, top, left + marginLeft, bottom, marginPaint);
            }
            if (marginRight > 0) {
                c.drawRect(right - marginRight, top, right, bottom, marginPaint);
            }
            c.drawRect(left + marginLeft, top, right - marginRight, bottom, dividerPaint);
        }
    }
}
