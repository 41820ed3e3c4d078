/*
 * Shows the whole chat of one lesson in a pull-to-refresh list and loads older entries in batches
 * from ChatDataSource on background threads. Each load starts from lastLoadTime and puts the batch
 * at the front of items, then moves lastLoadTime to the batch's entry 0. Loads never clear items.
 * Because loadItems is synchronized, overlapping refreshes run in turn. addMessage appends live
 * entries, passes them to the data source, and scrolls to them. firstLoad is changed only on the
 * UI thread, where it decides the one scroll to the bottom.
 */
package com.zennotor.live.activity.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.zennotor.core.util.MoneyConverter;
import com.zennotor.live.R;
import com.zennotor.live.model.video.ChatEntity;
import com.zennotor.live.widget.CoustomLinearLayoutManager;
import com.zennotor.live.widget.datasource.ChatDataSource;

import java.util.ArrayList;
import java.util.List;

public class TotalLiveChatFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {

    public static TotalLiveChatFragment newInstance(String lessonId) {
        TotalLiveChatFragment fragment = new TotalLiveChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LESSON_ID, lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * State 1 is sent on touch, and state 0 after a load or a new message; hasItems is false only
     * after an empty load.
     */
    public interface OnLoadStateListener {
        void onLoadStateChanged(int state, boolean hasItems);
    }

    private String lessonId;
    private final static String ARG_LESSON_ID = "lesson_id";

    private ChatDataSource dataSource;
    private ChatAdapter adapter;
    /**
     * This is the list handed to the adapter, oldest first, since batches go in at the front and
     * live messages at the end.
     */
    private List<ChatEntity> items = new ArrayList<>();
    /**
     * Set to now once, when the fragment is created; after that it changes only to the time of
     * entry 0 of a non-empty batch.
     */
    private long lastLoadTime = System.currentTimeMillis();
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private OnLoadStateListener listener;
    /**
     * Cleared on the UI thread, either by the first scroll or by an empty load.
     */
    private boolean firstLoad = true;

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public void setListener(OnLoadStateListener listener) {
        this.listener = listener;
    }

    public TotalLiveChatFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lessonId = getArguments().getString(ARG_LESSON_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_total_live_chat, container, false);
        ButterKnife.bind(this, root);
        dataSource = new ChatDataSource(getActivity(), lessonId);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        setupRecyclerView();
        loadInBackground();
        return root;
    }

    private void setupRecyclerView() {
        CoustomLinearLayoutManager linearLayoutManager = new CoustomLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChatAdapter(getActivity(), new ArrayList<ChatEntity>());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (listener != null) listener.onLoadStateChanged(1, true);
                return false;
            }
        });
    }

    private void loadInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadItems();
            }
        }).start();
    }

    /**
     * The lock is this fragment, so each load reads the lastLoadTime the previous one wrote.
     */
    private synchronized void loadItems() {
        // lastLoadTime is not reset here, so repeated calls ask for entries before the last batch
        // instead of reloading the same range. Loads run one at a time, so a refresh during the
        // first load asks for the entries before that load's batch.
        final List<ChatEntity> batch = (List<ChatEntity>) dataSource.getPreItems(lastLoadTime, "0", "20");
        // The screen was left while the query ran.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!batch.isEmpty()) {
            // For example, if entry 0 has time 1000, the next refresh passes 1000 to getPreItems.
            lastLoadTime = MoneyConverter.toLong(batch.get(0).getTime());
            // The batch goes at index 0 so newer entries stay below it. items is the adapter's
            // list, so it changes on the UI thread only, like addMessage's.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    items.addAll(0, batch);
                }
            });
            // Decides whether pull-to-refresh stays on once this batch is shown.
            if (dataSource.hasMorePreItems(lastLoadTime)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setMessages(items);
                        swipeToLoadLayout.setRefreshing(false);
                        // The first runnable that finds items clears the flag, so the scroll to
                        // the last item, such as position 19 of 20, happens once.
                        if (firstLoad && adapter.getItemCount() > 0) {
                            firstLoad = false;
                            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setMessages(items);
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setRefreshEnabled(false);
                        if (firstLoad && adapter.getItemCount() > 0) {
                            firstLoad = false;
                            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                });
            }
            // Queued after the adapter update, so the listener hears state 0 once the batch is in
            // the list.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onLoadStateChanged(0, true);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty first load also ends the first-load state, so no later batch
                    // scrolls to the bottom.
                    firstLoad = false;
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setRefreshEnabled(false);
                    if (listener != null) listener.onLoadStateChanged(0, false);
                }
            });
        }
    }

    /**
     * Needs onCreateView to have run, as dataSource, adapter and recyclerView are used here
     * without checks.
     */
    public void addMessage(ChatEntity entity) {
        items.add(entity);
        // The entry is also handed to the data source, besides being shown.
        dataSource.insertData(entity);
        if (listener != null) listener.onLoadStateChanged(0, true);
        adapter.setMessages(items);
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Each pull starts another load thread; the synchronized loadItems makes it wait for any
        // load still running.
        loadInBackground();
    }
}
