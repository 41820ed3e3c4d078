package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the pull-to-refresh layout's load-more callback: called when loading more starts.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
