/*
 * Starts paging from scrolling: each downward scroll checks whether the adapter's last position is
 * visible. If the list is idle, it switches to loading and calls OnLoadMoreEvent.loadMore, and
 * stays in that state until the owner reports back, so reaching the end asks only once. One footer
 * view, built here and added to a HeaderAndFooterRecyclerViewAdapter in setAdapter, shows the
 * state. updateFooter runs after every change of state or of the enabled flag so the footer stays
 * in step.
 */
package com.zennotor.core.widget.loadmorerecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView that asks for the next page when its last row comes into view. Give it a
 * HeaderAndFooterRecyclerViewAdapter: the footer row that shows "loading" or "no more" is added
 * to it. After each load the owner reports setLoadMoreResultCompleted (more may follow) or
 * setLoadMoreResultNoMoreData (the end is reached, no further loadMore calls).
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;

    private OnLoadMoreEvent onLoadMoreEvent;
    private boolean loadMoreEnabled = true;
    /**
     * STATE_IDLE allows a request, STATE_LOADING waits for the owner's answer, and STATE_NO_MORE
     * blocks requests until setAdapter resets it.
     */
    private int state = STATE_IDLE;

    private final LinearLayout footerView;
    private final LinearLayout statusRow;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private final View bottomExtraSpace;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One footer serves this view for its whole life: a status row with a progress bar and
        // text, and below it a spacer that is switched on and off separately.
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);

        statusRow = new LinearLayout(context);
        statusRow.setOrientation(LinearLayout.HORIZONTAL);
        statusRow.setGravity(Gravity.CENTER);
        statusRow.setMinimumHeight(dp(44));
        footerProgress = new ProgressBar(context);
        statusRow.addView(footerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        footerText = new TextView(context);
        footerText.setTextColor(Color.parseColor("#999999"));
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerText.setPadding(dp(8), 0, 0, 0);
        statusRow.addView(footerText);
        footerView.addView(statusRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Room below the last row for a bar that floats over the list's bottom edge.
        bottomExtraSpace = new View(context);
        bottomExtraSpace.setVisibility(GONE);
        footerView.addView(bottomExtraSpace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        updateFooter();

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolling towards the end runs the check, so a list whose rows do not fill
                // the view never scrolls and never asks for more.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private int dp(float dp) {
        // Converts dp to pixels and truncates: at density 2.75, 44 dp gives 121 px and 20 dp gives
        // 55 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new adapter holds a fresh first page: paging starts over.
        state = STATE_IDLE;
        updateFooter();
        // Only this adapter type gets the footer. With any other adapter no status is shown, and
        // the last data row itself triggers loading.
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addFooterView(footerView);
        }
        // The footer is added before the adapter is attached, so the first layout already counts
        // it.
        super.setAdapter(adapter);
    }

    public void setOnLoadMoreEvent(OnLoadMoreEvent onLoadMoreEvent) {
        this.onLoadMoreEvent = onLoadMoreEvent;
    }

    /**
     * With paging off the footer's status row is hidden and loadMore is never called.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        updateFooter();
    }

    /**
     * Shows (or hides) a 50 dp blank space under the last row.
     */
    public void setShowBottomExtraSpace(boolean show) {
        bottomExtraSpace.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The page has arrived (or failed); scrolling to the end may ask again.
     */
    public void setLoadMoreResultCompleted() {
        state = STATE_IDLE;
        updateFooter();
    }

    /**
     * The last page has arrived; the footer says so and loadMore is not called again until a new
     * adapter is set.
     */
    public void setLoadMoreResultNoMoreData() {
        state = STATE_NO_MORE;
        updateFooter();
    }

    private void checkLoadMore() {
        // A request needs paging enabled, the idle state and a listener; while loading, or after
        // the last page, nothing is requested.
        if (!loadMoreEnabled || state != STATE_IDLE || onLoadMoreEvent == null) {
            return;
        }
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        // findLastVisibleItemPosition needs a LinearLayoutManager (GridLayoutManager is one), so
        // lists with other layout managers never page.
        if (adapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // The footer (or the last row when there is no footer) has come into view.
        if (last != NO_POSITION && last >= adapter.getItemCount() - 1) {
            // The state changes before loadMore runs, so scroll events during the request are
            // ignored. An owner that answers inside loadMore sets the state back to idle at once.
            state = STATE_LOADING;
            updateFooter();
            onLoadMoreEvent.loadMore();
        }
    }

    private void updateFooter() {
        // The spacer keeps the visibility set by setShowBottomExtraSpace, whether paging is
        // enabled or not.
        statusRow.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
        if (state == STATE_LOADING) {
            footerProgress.setVisibility(VISIBLE);
            footerText.setText("正在加载...");
        } else if (state == STATE_NO_MORE) {
            footerProgress.setVisibility(GONE);
            footerText.setText("没有更多了");
        } else {
            footerProgress.setVisibility(GONE);
            footerText.setText("上拉加载更多");
        }
    }
}
