/*
 * Runs a paged list. A full load sends the main request and the extra ones together through
 * TaskExecutor with one shared parameter map. Each result becomes its converted value; the main
 * request's list goes to the adapter as rows, and every result stays readable by class. Scrolling
 * to the end asks for the next page with the main request only, and its rows are appended. Views
 * are built in code in onCreateView and the first load starts in onViewCreated. A generation
 * counter and the views nulled in onDestroyView make late answers harmless.
 */
package com.zennotor.live.base.list.baselist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.executor.ResultConverter;
import com.zennotor.core.net.executor.TaskExecutor;
import com.zennotor.core.net.executor.TaskPair;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.widget.loadmorerecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.zennotor.core.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.zennotor.core.widget.loadmorerecyclerview.OnLoadMoreEvent;
import com.zennotor.live.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paged list screen: a main request whose result converts to the rows, extra requests whose
 * results the adapter reads by request class, pull-to-refresh, paging when the last row shows,
 * and loading, empty and error views. Every request gets one parameter map: "start" (offset of
 * the page) and "count" (page size) as Strings, plus what the subclass adds.
 * <p>
 * Subclasses answer the hooks below. Each hook is known under several names (the list screens
 * were written at different times): override any one of them.
 */
public class BaseListFragment extends Fragment {

    /** Rows asked for per page. */
    private static final int PAGE_SIZE = 20;

    /**
     * Shared by every task. Each result is reduced to what its own convert() returns, and that is
     * the value the callbacks find in the result map.
     */
    private static final ResultConverter<BaseListResult, Object> CONVERTER = new ResultConverter<BaseListResult, Object>() {
        @Override
        public Object convert(BaseListResult result) {
            return result.convert();
        }
    };

    protected Context context;
    protected Activity activity;

    private EmptyViewConfig config;
    private BaseListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private OnDataChangedListener onDataChangedListener;
    /**
     * Results of the last full load. Next pages leave it as it is, so listeners always get the
     * side data of the last full load.
     */
    private Map<String, Object> lastResults = new HashMap<>();
    /** Raised by every full load and by clearList; an answer of an older generation is dropped. */
    private int loadGeneration;

    public interface OnDataChangedListener {

        /**
         * @param dataSet the rows now shown
         * @param results the converted result of each request of the last full load, keyed by
         *                request class name
         */
        void onDataChanged(List dataSet, Map<String, Object> results);
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    // ---- hooks; the names of one hook call each other in turn, so any one may be overridden ----

    /** The main request: its result's convert() gives the rows. */
    protected RequestClassPair createMainRequest() {
        // Each name calls the next, down to getListParams, which returns null. Overriding a name
        // earlier in the chain cuts off the later ones, so of two overridden names only the
        // earlier one is used.
        return createMainTask();
    }

    protected RequestClassPair createMainTask() {
        return createListRequestConfig();
    }

    protected RequestClassPair createListRequestConfig() {
        return getListParams();
    }

    protected RequestClassPair getListParams() {
        return null;
    }

    /** Requests run beside the main one on each full load; add RequestClassPairs to the list. */
    protected void addExtraRequests(List<RequestClassPair> requests) {
        // Same chain pattern: addTasks adds nothing, so by default only the main request runs.
        addTasks(requests);
    }

    protected void addTasks(List<RequestClassPair> requests) {
    }

    /** Puts the screen's own parameters into the map every request gets. */
    protected void addRequestParams(Map<String, Object> params) {
        // Chain of four names ending in dispatchParams, which adds nothing; the map already holds
        // start and count when it arrives.
        putParams(params);
    }

    protected void putParams(Map<String, Object> params) {
        applyParams(params);
    }

    protected void applyParams(Map<String, Object> params) {
        dispatchParams(params);
    }

    protected void dispatchParams(Map<String, Object> params) {
    }

    /** Look and behaviour of the list; null means the defaults of EmptyViewConfig. */
    protected EmptyViewConfig createListConfig() {
        // Read once per view in onCreateView; when every name returns null, onCreateView uses a
        // new EmptyViewConfig.
        return createEmptyViewConfig();
    }

    protected EmptyViewConfig createEmptyViewConfig() {
        return getListStyle();
    }

    protected EmptyViewConfig getListStyle() {
        return null;
    }

    /** The adapter of the rows. */
    protected BaseListAdapter createAdapter() {
        // Called once per view in onCreateView; the adapter is kept across loads and wrapped in a
        // HeaderAndFooterRecyclerViewAdapter.
        return getListPresenter();
    }

    protected BaseListAdapter getListPresenter() {
        return null;
    }

    /** Told the rows after each load that fires events. */
    protected void dispatchData(List dataSet) {
    }

    // ---- loading ----

    /** Reloads from the first page, keeping the rows on screen until the answer. */
    public void refreshList(boolean fireEvent) {
        // The two refresh-style names always keep the rows; reload and refresh clear the rows
        // first when emptyView is true.
        loadData(fireEvent, false);
    }

    public void reloadList(boolean fireEvent) {
        loadData(fireEvent, false);
    }

    public void reload(boolean fireEvent, boolean emptyView) {
        loadData(fireEvent, emptyView);
    }

    public void refresh(boolean fireEvent, boolean emptyView) {
        loadData(fireEvent, emptyView);
    }

    /**
     * Loads the first page and the extra requests.
     *
     * @param fireEvent tell the OnDataChangedListener and dispatchData about the answer
     * @param emptyView start from an empty list: the rows are dropped and the loading view (when
     *                  enabled) covers the list until the answer
     */
    public void loadData(final boolean fireEvent, boolean emptyView) {
        if (recyclerView == null) {
            // No view yet: the first load runs when it is made.
            return;
        }
        // Raised before sending, so an answer still on its way from an earlier load or next page
        // now carries an older generation and is dropped. Example: a load of generation 3 is
        // running when the user pulls to refresh; the refresh takes 4, and when the answer for 3
        // arrives, 3 != 4 and it is ignored.
        final int generation = ++loadGeneration;
        if (emptyView) {
            // Clearing now means the empty check in loadFinished and the error path in loadFailed
            // both see an empty list.
            adapter.clear();
        }
        errorView.setVisibility(View.GONE);
        // Either the full-screen loading view or the pull spinner shows, never both. The spinner
        // is started only when a pull gesture has not already started it.
        if (emptyView && config.isLoadingEnabled()) {
            showEmptyView(false);
            loadingView.setVisibility(View.VISIBLE);
        } else if (config.isPullRefreshEnabled() && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }

        // Built once and given to every request of this load, so extra requests also get start 0
        // and count 20.
        Map<String, Object> params = buildParams(0);
        final RequestClassPair main = createMainRequest();
        List<RequestClassPair> requests = new ArrayList<>();
        // The main request goes first; its class name is the key used to find the rows in the
        // answer.
        requests.add(main);
        addExtraRequests(requests);
        TaskPair[] pairs = new TaskPair[requests.size()];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = new TaskPair(CONVERTER, createRequest(requests.get(i), params));
        }
        new TaskExecutor(new TaskExecutor.Callback() {
            @Override
            public void onSuccess(Map<String, Object> results) {
                // Answers for an older load, or for a view that is gone, are ignored; recyclerView
                // is null after onDestroyView.
                if (generation != loadGeneration || recyclerView == null) {
                    return;
                }
                List rows = asRows(results.get(main.getRequestClass().getName()));
                lastResults = results;
                adapter.setData(rows, results);
                loadFinished();
                // A short page ends paging. 13 rows stop further requests, while exactly 20 keep
                // load-more on, so the next scroll to the end asks for start 20.
                if (rows.size() < PAGE_SIZE) {
                    recyclerView.setLoadMoreResultNoMoreData();
                } else {
                    recyclerView.setLoadMoreResultCompleted();
                }
                if (fireEvent) {
                    fireDataChanged();
                }
            }

            @Override
            public void onError() {
                // onError and onException both end in loadFailed, and only for the current load.
                if (generation == loadGeneration && recyclerView != null) {
                    loadFailed();
                }
            }

            @Override
            public void onException(List<Exception> list) {
                if (generation == loadGeneration && recyclerView != null) {
                    loadFailed();
                }
            }
        }, pairs).execute();
    }

    /**
     * Empties the list without a request; answers still on their way are dropped.
     */
    public void clearList() {
        // Raised even without a view, so an answer that arrives later is still dropped.
        loadGeneration++;
        if (recyclerView == null) {
            return;
        }
        adapter.clear();
        lastResults = new HashMap<>();
        loadFinished();
    }

    /** Asks for the page after the rows shown; only the main request runs. */
    private void loadNextPage() {
        // Not raised here. A page request therefore does not cancel a running full load, but a
        // full load started meanwhile drops this page's answer.
        final int generation = loadGeneration;
        final RequestClassPair main = createMainRequest();
        // The offset is the number of rows shown: with 40 rows the request asks for start 40,
        // count 20.
        TaskPair pair = new TaskPair(CONVERTER, createRequest(main, buildParams(adapter.getItems().size())));
        new TaskExecutor(new TaskExecutor.Callback() {
            @Override
            public void onSuccess(Map<String, Object> results) {
                if (generation != loadGeneration || recyclerView == null) {
                    return;
                }
                List rows = asRows(results.get(main.getRequestClass().getName()));
                adapter.addItems(rows);
                if (rows.size() < PAGE_SIZE) {
                    recyclerView.setLoadMoreResultNoMoreData();
                } else {
                    recyclerView.setLoadMoreResultCompleted();
                }
                // Fires whatever the fireEvent of the last full load was, and passes lastResults
                // from that load, since this answer carries only the main request.
                fireDataChanged();
            }

            @Override
            public void onError() {
                nextPageFailed(generation);
            }

            @Override
            public void onException(List<Exception> list) {
                nextPageFailed(generation);
            }
        }, pair).execute();
    }

    private void nextPageFailed(int generation) {
        if (generation == loadGeneration && recyclerView != null) {
            // Leaving load-more in its completed state lets the next scroll to the end try this
            // page again.
            recyclerView.setLoadMoreResultCompleted();
            ToastUtils.show(context, context.getString(R.string.network_error_tips));
        }
    }

    private Map<String, Object> buildParams(int start) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(PAGE_SIZE));
        // Called on every build, after start and count are in, so the subclass can also overwrite
        // them.
        addRequestParams(params);
        return params;
    }

    /**
     * Makes the task by its constructor (Context, TaskListener, Map) or (Context, TaskListener,
     * Class, Map); the executor sets the listener.
     */
    private HQHttpRequest createRequest(RequestClassPair pair, Map<String, Object> params) {
        try {
            // The first public constructor with three or four parameters wins. getConstructors
            // returns them in no set order, so a class with both kinds may be built with either.
            for (Constructor<?> constructor : pair.getRequestClass().getConstructors()) {
                int count = constructor.getParameterTypes().length;
                if (count == 3) {
                    return (HQHttpRequest) constructor.newInstance(context, null, params);
                } else if (count == 4) {
                    return (HQHttpRequest) constructor.newInstance(context, null, pair.getResultClass(), params);
                }
            }
        } catch (Exception e) {
            // Reflection failures, including an exception thrown by the request's own constructor,
            // surface as one unchecked error naming the class.
            throw new IllegalStateException("Cannot create " + pair.getRequestClass().getName(), e);
        }
        throw new IllegalStateException(pair.getRequestClass().getName() + " has no list request constructor");
    }

    private static List asRows(Object converted) {
        // Anything that is not a List, null included, counts as zero rows, which also ends paging.
        return converted instanceof List ? (List) converted : new ArrayList();
    }

    private void fireDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged(adapter.getItems(), lastResults);
        }
        // dispatchData runs whether or not a listener is set.
        dispatchData(adapter.getItems());
    }

    private void loadFinished() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        // Lists whose adapter adds a header row are never empty.
        showEmptyView(config.isEmptyVisible() && adapter.getItemCount() == 0);
    }

    private void loadFailed() {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        recyclerView.setLoadMoreResultCompleted();
        // With no rows, the error view covers the list and its button reloads from empty with
        // events. With rows on screen, the rows stay and only a toast reports the failure.
        if (adapter.getItems().isEmpty()) {
            showEmptyView(false);
            errorView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show(context, context.getString(R.string.network_error_tips));
        }
    }

    private void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ---- views ----

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asked on every view creation, so the config and adapter are made again when the view is
        // recreated.
        config = createListConfig();
        if (config == null) {
            config = new EmptyViewConfig();
        }
        adapter = createAdapter();

        FrameLayout content = new FrameLayout(context);
        recyclerView = new LoadMoreRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (config.getItemDecoration() != null) {
            recyclerView.addItemDecoration(config.getItemDecoration());
        }
        recyclerView.setLoadMoreEnabled(config.isLoadMoreEnabled());
        recyclerView.setOnLoadMoreEvent(new OnLoadMoreEvent() {
            @Override
            public void loadMore() {
                loadNextPage();
            }
        });
        // The RecyclerView gets the wrapper, while the empty check in loadFinished reads the inner
        // adapter's count.
        recyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        content.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // When the config gives no empty text, a built-in default is shown.
        emptyView = createStateView(TextUtils.isEmpty(config.getEmptyText()) ? "暂无数据" : config.getEmptyText(),
                config.getEmptyBtnText(), config.getEmptyBtnClickListener());
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = createStateView(context.getString(R.string.network_error_tips), "重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts from an empty list, shows the loading view when enabled, and fires
                // events.
                loadData(true, true);
            }
        });
        content.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last of the four children, so the spinner draws over the list and both state
        // views, and the error view draws over the empty view.
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With pull-to-refresh off the gesture is disabled, and loadData also never starts the
        // spinner.
        refreshLayout.setEnabled(config.isPullRefreshEnabled());
        if (config.getColorRes() != 0) {
            refreshLayout.setColorSchemeResources(config.getColorRes());
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull keeps the rows and fires events; the spinner is already on, so loadData
                // does not set it again.
                loadData(true, false);
            }
        });
        // The list sits in a frame with the state views, so the layout asks the list itself.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // -1 asks about scrolling toward the top; once the view is destroyed this answers
                // false.
                return recyclerView != null && recyclerView.canScrollVertically(-1);
            }
        });
        return refreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load: empty list, loading view when enabled, events fired.
        loadData(true, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Raising the generation drops every answer still on its way, and the nulled views make
        // later loadData and clearList calls return early.
        loadGeneration++;
        recyclerView = null;
        refreshLayout = null;
        loadingView = null;
        emptyView = null;
        errorView = null;
    }

    /**
     * A centred text with an optional outlined button below it (none without text or listener).
     */
    private View createStateView(String text, String buttonText, View.OnClickListener buttonListener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // Starts hidden; loadFinished and loadFailed switch it on and off.
        layout.setVisibility(View.GONE);
        // Swallows touches so that the rows below cannot be clicked.
        layout.setClickable(true);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);

        // The button appears when either a text or a listener is given.
        if (!TextUtils.isEmpty(buttonText) || buttonListener != null) {
            TextView button = new TextView(context);
            button.setText(buttonText);
            button.setTextColor(Color.parseColor("#2E8BFF"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(dp(4));
            // At least 1px, so the outline stays visible on low-density screens.
            frame.setStroke(Math.max(1, dp(1)), Color.parseColor("#2E8BFF"));
            button.setBackground(frame);
            button.setPadding(dp(24), dp(8), dp(24), dp(8));
            button.setOnClickListener(buttonListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(16);
            layout.addView(button, lp);
        }
        return layout;
    }

    private int dp(float dp) {
        // The cast drops the fraction; getResources needs the fragment to be attached.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
