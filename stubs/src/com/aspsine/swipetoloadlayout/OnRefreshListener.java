package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the pull-to-refresh layout's refresh callback: called when refreshing starts.
 */
public interface OnRefreshListener {

    void onRefresh();
}
