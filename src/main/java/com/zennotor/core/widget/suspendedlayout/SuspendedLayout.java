/*
 * Scrolls the whole layout with its own scrollY, from 0 to maxScrollY (the header's height), which
 * onMeasure computes and scrollTo enforces. onInterceptTouchEvent takes a vertical drag away from
 * the children only when this layout can still move in that direction. onTouchEvent then applies
 * the drag with scrollBy and may start a fling. computeScroll runs the fling; when an upward fling
 * hides the header completely, it hands the remaining speed to the current page through the
 * helper.
 */
package com.zennotor.core.widget.suspendedlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A vertical LinearLayout whose first child is a header that scrolls away, while the children
 * below it (a tab strip, then the pager) stay and then fill the whole height. Dragging up first
 * hides the header, then the current page scrolls; dragging down first scrolls the current page
 * back to its top (as told by getHelper()'s current ScrollableContainer), then brings the header
 * back. The last child should use match_parent (or weight) for its height.
 */
public class SuspendedLayout extends LinearLayout {

    private final MultiScrollableViewHelper helper = new MultiScrollableViewHelper();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnScrollListener onScrollListener;
    private VelocityTracker velocityTracker;
    /** How far the header can scroll: its height. */
    private int maxScrollY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Set only for upward flings started from a drag; computeScroll checks it for the hand-off,
     * and every new gesture and scrollToTop clear it.
     */
    private boolean flingingUp;

    public SuspendedLayout(Context context) {
        this(context, null);
    }

    public SuspendedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public interface OnScrollListener {

        /**
         * @param offset how far the header has scrolled away, 0 (shown) to its height (hidden)
         */
        void onScrolled(int offset);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public MultiScrollableViewHelper getHelper() {
        return helper;
    }

    /**
     * Scrolls the current page to its top and brings the header fully back.
     */
    public void scrollToTop() {
        helper.scrollToTop();
        // Stopping the running fling and clearing the flag keep an earlier upward fling from
        // handing speed to the page just scrolled to its top.
        scroller.forceFinished(true);
        flingingUp = false;
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 300);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        // With no visible header, or with an unbounded height, there is nothing to scroll away, so
        // maxScrollY is 0 and the layout measures as a normal LinearLayout.
        if (header == null || header.getVisibility() == GONE
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxScrollY = 0;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The header is measured with an unspecified height so it takes its natural size.
        measureChildWithMargins(header, widthMeasureSpec, 0,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        maxScrollY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The children are laid out on the view's height plus the header's, so that once the
        // header has scrolled away the rest fills the view.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
        // The view itself still reports the height it was offered. With 800 px offered and a 200
        // px header, the children were laid out on 1000 px, so a match_parent pager below a 100 px
        // tab strip gets 700 px and fills the view below the tabs once scrollY is 200.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // If the header got shorter, the current scroll is pulled back into the new range.
        if (getScrollY() > maxScrollY) {
            scrollTo(0, maxScrollY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // All scrolling, including scrollBy and the scroller steps, passes through here, so
        // scrollY never leaves the range 0 to maxScrollY.
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrolled(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flingingUp = false;
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean up = dy < 0;
                    // An upward drag is taken only while the header is not fully hidden. A
                    // downward drag is taken only while the header is partly hidden and the
                    // current page is at its top; in every other case the child keeps scrolling.
                    if ((up && getScrollY() < maxScrollY) || (!up && getScrollY() > 0 && helper.isTop())) {
                        dragging = true;
                        // Restarting from this point keeps the distance already moved within the
                        // slop from being applied as a jump.
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and sends a cancel to the
        // child that had it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. a plain header area).
                scroller.forceFinished(true);
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up gives a positive delta and raises scrollY, which hides
                    // the header.
                    int delta = (int) (lastY - y);
                    // Moving down with the page not at its top scrolls nothing here.
                    if (delta > 0 || helper.isTop()) {
                        scrollBy(0, delta);
                    }
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Negated so that positive means the content moves up: a finger moving up at
                    // 3000 px/s gives 3000.
                    int velocity = -(int) velocityTracker.getYVelocity();
                    // A downward fling starts only when the page is at its top; it stops at 0 and
                    // is not passed on.
                    if (Math.abs(velocity) > minFlingVelocity && (velocity > 0 || helper.isTop())) {
                        flingingUp = velocity > 0;
                        scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScrollY);
                        invalidate();
                    }
                }
                dragging = false;
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleTracker();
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

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only upward flings are passed on; a downward fling or the scrollToTop animation
            // simply stops at the clamp.
            if (flingingUp && y >= maxScrollY) {
                // The header is gone: the rest of the fling goes on in the current page.
                int rest = (int) scroller.getCurrVelocity();
                scroller.forceFinished(true);
                flingingUp = false;
                scrollTo(0, maxScrollY);
                helper.fling(rest);
                return;
            }
            scrollTo(0, y);
            invalidate();
        }
    }
}
