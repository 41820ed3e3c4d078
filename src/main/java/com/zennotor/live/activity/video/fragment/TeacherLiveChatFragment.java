/*
 * Shows the teacher-only chat of one lesson in a pull-to-refresh list. Entries come from
 * ChatDataSource in batches on a background thread, and the results are handed to the UI thread.
 * Each load asks for entries before lastLoadTime, puts the batch at the front of items, and moves
 * lastLoadTime back to the batch's entry 0, so each pull reaches further back. addMessage appends
 * live entries at the end. The lesson id must arrive through newInstance's arguments, since
 * onCreate reads it before onCreateView builds the data source from it.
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

public class TeacherLiveChatFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Stays null if the fragment was created without newInstance's argument bundle; it is passed
     * as is to ChatDataSource.
     */
    private String lessonId;

    /**
     * The id goes into the argument bundle rather than a field, so it is still there when the
     * system recreates the fragment with the empty constructor.
     */
    public static TeacherLiveChatFragment newInstance(String lessonId) {
        TeacherLiveChatFragment fragment = new TeacherLiveChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LESSON_ID, lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In this file, state 1 means the list was touched and state 0 follows a load or a new
     * message; hasItems is false only after a load that returned nothing.
     */
    public interface OnLoadStateListener {
        void onLoadStateChanged(int state, boolean hasItems);
    }

    private final static String ARG_LESSON_ID = "lesson_id";

    private ChatDataSource dataSource;
    private ChatAdapter adapter;
    /**
     * This is the list given to the adapter through setMessages. It runs oldest first, because
     * loads insert at the front and addMessage appends.
     */
    private List<ChatEntity> items = new ArrayList<>();
    /**
     * Time passed to the next query: now at first, then the time of entry 0 of the latest
     * non-empty batch.
     */
    private long lastLoadTime = System.currentTimeMillis();
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private OnLoadStateListener listener;
    private boolean firstLoad = true;

    /**
     * items is filled on the UI thread, so this returns false while the first load's batch is
     * still queued.
     */
    public boolean hasItems() {
        return !items.isEmpty();
    }

    public void setListener(OnLoadStateListener listener) {
        this.listener = listener;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public TeacherLiveChatFragment() {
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
        // Only pull-to-refresh is used, so older entries are paged in through onRefresh.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        setupRecyclerView();
        // Runs after setupRecyclerView, so adapter and recyclerView exist before any runnable this
        // load posts.
        loadInBackground();
        return root;
    }

    private void setupRecyclerView() {
        CoustomLinearLayoutManager linearLayoutManager = new CoustomLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChatAdapter(getActivity(), new ArrayList<ChatEntity>());
        recyclerView.setAdapter(adapter);
        // Every touch reports state 1; returning false leaves the event unconsumed, so the list
        // still scrolls.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (listener != null) listener.onLoadStateChanged(1, true);
                return false;
            }
        });
    }

    /**
     * Each call starts its own thread, and loadItems posts all view work back through
     * runOnUiThread.
     */
    private void loadInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadItems();
            }
        }).start();
    }

    private void loadItems() {
        // The first load starts from now, in place of the lines added before it; later loads
        // continue from the first entry already shown. The UI runnables read first, as firstLoad
        // is cleared below before they run.
        final boolean first = firstLoad;
        if (first) {
            lastLoadTime = System.currentTimeMillis();
        }
        final List<ChatEntity> batch = dataSource.getTeacherPreItems(lastLoadTime, "0", "20");
        // The screen was left while the query ran.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // items is the adapter's list, so it changes on the UI thread only, like addMessage's.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (first) {
                    items.clear();
                }
                // Inserting at index 0 puts older entries above the shown ones: items [c, d] plus
                // batch [a, b] becomes [a, b, c, d].
                items.addAll(0, batch);
            }
        });
        if (!batch.isEmpty()) {
            // Entry 0 of the batch sets the next bound; for example, if its time is 1000, the next
            // refresh passes 1000 to getTeacherPreItems.
            lastLoadTime = MoneyConverter.toLong(batch.get(0).getTime());
            // When nothing is left before the new bound, the other branch also turns refresh off,
            // so no further pull starts a load.
            if (dataSource.hasMoreTeacherPreItems(lastLoadTime)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setMessages(items);
                        swipeToLoadLayout.setRefreshing(false);
                        // Only the first load scrolls, to the last item: with 20 items, position
                        // 19. Refreshes that add older rows leave the scroll position alone.
                        if (first && adapter.getItemCount() > 0) {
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
                        if (first && adapter.getItemCount() > 0) {
                            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                });
            }
            // Posts from one thread run in order, so the listener hears state 0 after the adapter
            // has the batch.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onLoadStateChanged(0, true);
                }
            });
        } else {
            // An empty result ends the refresh, turns refresh off and tells the listener there is
            // nothing more.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setRefreshEnabled(false);
                    if (listener != null) listener.onLoadStateChanged(0, false);
                }
            });
        }
        // Not reached after the early return, so firstLoad then stays true and the next load
        // starts again from now and clears.
        firstLoad = false;
    }

    /**
     * Before onCreateView the adapter is null, so the message is only kept in items, where the
     * first load's clear then removes it.
     */
    public void addMessage(ChatEntity entity) {
        items.add(entity);
        if (listener != null) listener.onLoadStateChanged(0, true);
        if (adapter != null) {
            adapter.setMessages(items);
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // firstLoad is already false here, so this keeps what is shown and adds the entries before
        // lastLoadTime.
        loadInBackground();
    }
}
