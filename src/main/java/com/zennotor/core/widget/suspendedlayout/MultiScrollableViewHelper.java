/*
 * Holds the page whose scrolling view SuspendedLayout follows, and asks that page for its view on
 * every call, so a page may create or replace its view later. The owner calls
 * setCurrentScrollableContainer whenever the page changes; until then isTop is true and the other
 * calls do nothing.
 */
package com.zennotor.core.widget.suspendedlayout;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

/**
 * Knows which scrollable view of the pager's pages is the current one (set when the page
 * changes), so that SuspendedLayout can ask whether it is at its top.
 */
public class MultiScrollableViewHelper {

    /**
     * A page that hands out its scrolling view (list, scroll view, ...).
     */
    public interface ScrollableContainer {

        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    private View getScrollableView() {
        return currentContainer == null ? null : currentContainer.getScrollableView();
    }

    /**
     * True when the current view cannot scroll further up (or there is none yet), so a downward
     * drag may pull the header back in.
     */
    public boolean isTop() {
        View view = getScrollableView();
        // canScrollVertically(-1) is false when the content cannot move any further towards its
        // top.
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * Scrolls the current view back to its first row.
     */
    public void scrollToTop() {
        View view = getScrollableView();
        // A RecyclerView is moved by position; any other view is reset with scrollTo.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        } else if (view != null) {
            view.scrollTo(0, 0);
        }
    }

    /**
     * Passes the rest of a fling on to the current view (velocity in pixels per second, positive
     * scrolls the content up).
     */
    public void fling(int velocityY) {
        View view = getScrollableView();
        // Views of any other type get no fling, and the rest of the motion is dropped.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocityY);
        }
    }
}
