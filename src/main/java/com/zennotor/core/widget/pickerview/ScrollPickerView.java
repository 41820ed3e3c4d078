/*
 * Draws a wheel of five rows whose scroll position is one integer, offset; row i sits in the
 * middle band when offset is i times rowHeight. Dragging changes offset directly, while flings,
 * taps and snaps go through the OverScroller, which computeScroll copies into offset. When a
 * motion ends, settle snaps to the nearest row. The selection changes and the listener is called
 * only in scrollToOffset, once offset lies exactly on a row. setAdapter and setCurrentSelectIndex
 * jump straight there without calling the listener.
 */
package com.zennotor.core.widget.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A wheel of text rows: the row in the middle band is the selected one. Dragging or flinging
 * scrolls the wheel; when it comes to rest on a row other than the selected one, the listener is
 * told its index. setCurrentSelectIndex moves the wheel without telling the listener.
 */
public class ScrollPickerView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final int rowHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private Adapter adapter;
    private OnSelectedIndexChangedListener listener;
    private int selectedIndex;
    /** Scroll position: row i is centred when offset is i * rowHeight. */
    private int offset;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rows are 40 dp high, so the default height is five rows, 200 dp, plus padding.
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.parseColor("#333333"));
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public interface OnSelectedIndexChangedListener {

        void onSelectedIndexChange(int selectedIndex);
    }

    public void setOnSelectedIndexChangedListener(OnSelectedIndexChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the adapter's rows; the selection is kept when it still exists, else the last row.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        // If the previous selection was 7 and the new adapter has 5 rows, row 4 is selected; with
        // no rows, index and offset are 0.
        moveTo(Math.max(0, Math.min(selectedIndex, getCount() - 1)));
    }

    public void setCurrentSelectIndex(int index) {
        scroller.forceFinished(true);
        moveTo(Math.max(0, Math.min(index, getCount() - 1)));
    }

    private void moveTo(int index) {
        selectedIndex = index;
        offset = index * rowHeight;
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int maxOffset() {
        // The offset of the last row; 0 for zero or one row, so clamp keeps an empty wheel at 0.
        return Math.max(0, (getCount() - 1) * rowHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The width takes the full size offered, even under AT_MOST; only an unspecified width
        // falls back to the suggested minimum.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        // The middle band is centred in the padded area, and the two lines below mark its edges
        // half a row above and below the centre.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Only rows within three of the centred row are drawn: the five visible rows plus one
        // partly visible row at each edge.
        int centerRow = Math.round(offset / (float) rowHeight);
        int reach = VISIBLE_ROWS / 2 + 1;
        for (int i = Math.max(0, centerRow - reach); i <= Math.min(count - 1, centerRow + reach); i++) {
            String text = adapter.getString(i);
            if (text == null) {
                continue;
            }
            // At offset 100 with rows of 120 px, row 1 is drawn 20 px below the centre, about 0.17
            // rows away, so it uses the selected paint.
            float rowCenter = centerY + i * rowHeight - offset;
            float distance = Math.abs(rowCenter - centerY) / rowHeight;
            Paint paint = distance < 0.5f ? selectedPaint : textPaint;
            // Rows fade out towards the edges of the wheel.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (reach + 0.5f))));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // FontMetrics ascent is negative, so subtracting the mean of ascent and descent
            // centres the glyphs vertically on rowCenter.
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel takes no touches and leaves them to its parent.
        if (getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                downY = lastY;
                dragging = false;
                if (getParent() != null) {
                    // Keeps enclosing ViewGroups, such as SuspendedLayout, from intercepting the
                    // rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up lowers y and raises offset, which brings later rows
                    // into the band; clamp stops the wheel at the first and last row.
                    offset = clamp(offset + (int) (lastY - y));
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // A finger moving down has a positive velocity and must lower offset, so the
                    // sign is flipped. The fling is limited to the row range and snaps to a row
                    // when computeScroll sees it finish.
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    invalidate();
                } else if (!dragging) {
                    // A tap on a row above or below the middle band scrolls that row in.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // With rows of 120 px, a tap 130 px below the centre rounds to 1 row and
                    // scrolls the next row in. A tap inside the band rounds to 0 and only snaps to
                    // the nearest row.
                    int rows = Math.round((event.getY() - centerY) / rowHeight);
                    scrollToOffset(clamp(Math.round(offset / (float) rowHeight + rows) * rowHeight));
                } else {
                    settle();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                // A cancelled gesture still snaps to a row, so the wheel never rests between two
                // rows.
                settle();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            // When a fling or snap ends, settle either starts a short snap or, if the offset is
            // already on a row, reports the selection.
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
    }

    /**
     * Lines the nearest row up with the middle band; once there, it becomes the selection.
     */
    private void settle() {
        // Rounds to the nearest row: at offset 190 with rows of 120 px, 1.58 rounds to 2, so the
        // target is 240.
        scrollToOffset(clamp(Math.round(offset / (float) rowHeight) * rowHeight));
    }

    private void scrollToOffset(int target) {
        if (target != offset) {
            // The scroll lasts 200 ms. The selection is reported later, when computeScroll
            // finishes this scroll and settle finds the offset on the row.
            scroller.startScroll(0, offset, 0, target - offset, 200);
            invalidate();
            return;
        }
        int index = offset / rowHeight;
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onSelectedIndexChange(index);
            }
        }
    }
}
