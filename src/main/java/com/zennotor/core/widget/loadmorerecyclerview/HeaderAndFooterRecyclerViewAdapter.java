/*
 * Shows the wrapped adapter's rows at positions 0 to n-1 and the added footer views after them,
 * and gives each footer its own view type. An observer registered in the constructor passes on
 * every change of the wrapped adapter with the same positions. That works because nothing is
 * placed before the wrapped rows. Footer holders wrap the stored View itself and are never bound.
 */
package com.zennotor.core.widget.loadmorerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows extra views after its rows (LoadMoreRecyclerView puts its
 * loading/no-more footer here). Changes of the wrapped adapter are passed on, so its own
 * notify calls keep working.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of footers; far from the small positive types the wrapped adapters use. */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private final List<View> footerViews = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Stays registered for the wrapper's lifetime; a move is passed on as a full refresh
        // rather than as a move.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addFooterView(View footer) {
        // The same view is kept only once; a repeated add changes nothing and triggers no refresh.
        if (!footerViews.contains(footer)) {
            footerViews.add(footer);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = innerAdapter.getItemCount();
        if (position < innerCount) {
            return innerAdapter.getItemViewType(position);
        }
        // Footer k gets MIN_VALUE + k: with 10 inner rows, position 10 gets MIN_VALUE and position
        // 11 gets MIN_VALUE + 1.
        return TYPE_FOOTER_BASE + position - innerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the mapping above. For a non-negative inner type the subtraction overflows to a
        // negative number (5 - MIN_VALUE wraps to MIN_VALUE + 5), so such types go to the wrapped
        // adapter. Only types from MIN_VALUE to MIN_VALUE + footer count - 1 are treated as
        // footers.
        int footerIndex = viewType - TYPE_FOOTER_BASE;
        if (footerIndex >= 0 && footerIndex < footerViews.size()) {
            View footer = footerViews.get(footerIndex);
            // A View can have only one parent, so it is detached first when it is still attached
            // somewhere else.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are not bound here; their owner updates their views directly.
        if (position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }
}
