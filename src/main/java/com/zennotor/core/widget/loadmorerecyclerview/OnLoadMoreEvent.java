/*
 * Callback through which LoadMoreRecyclerView asks its owner for the next page, called from its
 * scroll listener.
 */
package com.zennotor.core.widget.loadmorerecyclerview;

/**
 * Called by LoadMoreRecyclerView when the user has scrolled to its last row and more rows may
 * follow. The list stays in its loading state until setLoadMoreResultCompleted or
 * setLoadMoreResultNoMoreData is called.
 */
public interface OnLoadMoreEvent {

    void loadMore();
}
