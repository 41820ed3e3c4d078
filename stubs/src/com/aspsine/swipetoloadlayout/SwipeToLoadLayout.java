package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.video.qipeng.video.R;

/**
 * Stand-in for the pull-to-refresh layout library's layout. Its children are found by id: the
 * content (swipe_target, required), and an optional header (swipe_refresh_header) above it and
 * footer (swipe_load_more_footer) below it. Pulling the content down at its top (or up at its
 * bottom) drags it by drag_ratio of the finger's travel; let go past the trigger offset it starts
 * refreshing (loading more): the header (footer) stays shown and the listener is called. The
 * attributes read are refresh_enabled, load_more_enabled, drag_ratio, the two trigger offsets
 * (default: the header's / footer's height, else 64dp) and the two final drag offsets (the most
 * the content is dragged; 0 is no limit). The content moves without animation, so the duration
 * attributes and swipe_style are not read.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    private static final int DEFAULT_TRIGGER_OFFSET_DP = 64;

    /**
     * Header and footer are plain views in this stub, and none of their trigger callbacks
     * (prepare, move, release, complete, reset) are ever called. The library calls these on header
     * and footer views that implement its trigger interfaces.
     */
    private View headerView;
    private View targetView;
    private View footerView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private float dragRatio;
    private int refreshTriggerOffset;
    private int loadMoreTriggerOffset;
    private int refreshFinalDragOffset;
    private int loadMoreFinalDragOffset;

    private final int touchSlop;
    private int status = STATUS_DEFAULT;
    /**
     * How far the content is moved: positive down (header shown), negative up (footer shown).
     */
    private int offset;
    private float downY;
    private int activePointerId = -1;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeToLoadLayout, defStyleAttr, 0);
        try {
            refreshEnabled = a.getBoolean(R.styleable.SwipeToLoadLayout_refresh_enabled, true);
            loadMoreEnabled = a.getBoolean(R.styleable.SwipeToLoadLayout_load_more_enabled, true);
            dragRatio = a.getFloat(R.styleable.SwipeToLoadLayout_drag_ratio, 0.5f);
            refreshTriggerOffset = a.getDimensionPixelOffset(R.styleable.SwipeToLoadLayout_refresh_trigger_offset, 0);
            loadMoreTriggerOffset = a.getDimensionPixelOffset(R.styleable.SwipeToLoadLayout_load_more_trigger_offset, 0);
            refreshFinalDragOffset = a.getDimensionPixelOffset(R.styleable.SwipeToLoadLayout_refresh_final_drag_offset, 0);
            loadMoreFinalDragOffset = a.getDimensionPixelOffset(R.styleable.SwipeToLoadLayout_load_more_final_drag_offset, 0);
        } finally {
            a.recycle();
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.swipe_refresh_header);
        targetView = findViewById(R.id.swipe_target);
        footerView = findViewById(R.id.swipe_load_more_footer);
        if (targetView == null) {
            throw new IllegalStateException("SwipeToLoadLayout needs a child with the id swipe_target");
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * True starts refreshing (when refresh is enabled and nothing else is running): the header is
     * shown and the refresh listener called. False ends it and the content goes back.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!refreshEnabled || status == STATUS_REFRESHING || status == STATUS_LOADING_MORE) {
                return;
            }
            status = STATUS_REFRESHING;
            setOffset(refreshTriggerOffset());
            // The listener may end the refresh at once (setRefreshing(false)) before returning.
            if (refreshListener != null) {
                // The listener is called at once, before any layout pass. The library calls it
                // only after its scroll animation has brought the header to the trigger offset.
                refreshListener.onRefresh();
            }
        } else if (status == STATUS_REFRESHING || status == STATUS_SWIPING_TO_REFRESH) {
            status = STATUS_DEFAULT;
            // The content jumps straight back to 0 and the header hears nothing. The library
            // scrolls it back and tells the header that the refresh completed and was reset.
            setOffset(0);
        }
    }

    /**
     * True starts loading more (when load-more is enabled and nothing else is running): the footer
     * is shown and the load-more listener called. False ends it and the content goes back.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!loadMoreEnabled || status == STATUS_REFRESHING || status == STATUS_LOADING_MORE) {
                return;
            }
            status = STATUS_LOADING_MORE;
            setOffset(-loadMoreTriggerOffset());
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE || status == STATUS_SWIPING_TO_LOAD_MORE) {
            status = STATUS_DEFAULT;
            setOffset(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (targetView != null) {
            targetView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            int footerTop = getPaddingTop() + (targetView != null ? targetView.getMeasuredHeight() : 0) + offset;
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(),
                    footerTop + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || targetView == null || status == STATUS_REFRESHING || status == STATUS_LOADING_MORE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float dy = ev.getY(index) - downY;
                if (dy > touchSlop && refreshEnabled && !targetView.canScrollVertically(-1)) {
                    status = STATUS_SWIPING_TO_REFRESH;
                    return true;
                }
                if (dy < -touchSlop && loadMoreEnabled && !targetView.canScrollVertically(1)) {
                    status = STATUS_SWIPING_TO_LOAD_MORE;
                    return true;
                }
                return false;
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP land here, so a second finger never takes
            // over the drag. The library switches its active pointer on these events.
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (status != STATUS_SWIPING_TO_REFRESH && status != STATUS_SWIPING_TO_LOAD_MORE) {
            // A down on the layout itself (no child took it) may still start a swipe.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                onInterceptTouchEvent(ev);
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return onInterceptTouchEvent(ev);
            }
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return true;
                }
                int drag = (int) ((ev.getY(index) - downY) * dragRatio);
                if (status == STATUS_SWIPING_TO_REFRESH) {
                    drag = Math.max(0, drag);
                    if (refreshFinalDragOffset > 0) {
                        drag = Math.min(drag, refreshFinalDragOffset);
                    }
                } else {
                    drag = Math.min(0, drag);
                    if (loadMoreFinalDragOffset > 0) {
                        drag = Math.max(drag, -loadMoreFinalDragOffset);
                    }
                }
                setOffset(drag);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                activePointerId = -1;
                if (status == STATUS_SWIPING_TO_REFRESH) {
                    status = STATUS_DEFAULT;
                    if (released && offset >= refreshTriggerOffset()) {
                        setRefreshing(true);
                    } else {
                        setOffset(0);
                    }
                } else {
                    status = STATUS_DEFAULT;
                    if (released && -offset >= loadMoreTriggerOffset()) {
                        setLoadingMore(true);
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    private int refreshTriggerOffset() {
        if (refreshTriggerOffset > 0) {
            return refreshTriggerOffset;
        }
        if (headerView != null && headerView.getMeasuredHeight() > 0) {
            return headerView.getMeasuredHeight();
        }
        return defaultTriggerOffset();
    }

    private int loadMoreTriggerOffset() {
        if (loadMoreTriggerOffset > 0) {
            return loadMoreTriggerOffset;
        }
        if (footerView != null && footerView.getMeasuredHeight() > 0) {
            return footerView.getMeasuredHeight();
        }
        return defaultTriggerOffset();
    }

    private int defaultTriggerOffset() {
        return (int) (DEFAULT_TRIGGER_OFFSET_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setOffset(int newOffset) {
        if (offset != newOffset) {
            offset = newOffset;
            requestLayout();
        }
    }
}
