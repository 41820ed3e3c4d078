/*
 * Holds the rows and the per-request results of a list screen. Its package-private mutators are
 * called by BaseListFragment: setData for a full load, addItems for each further page, and clear.
 * Subclasses bind rows from getItems and read side data by request class.
 */
package com.zennotor.live.base.list.baselist;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter of a list screen: the rows of the main request (getItems, never null) and the
 * converted results of every request of the last load, read by request class (getParam).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> items = new ArrayList<>();
    /**
     * Keyed by request class name, like the fragment's results, so getParam looks a class up by
     * getName.
     */
    private final Map<String, Object> params = new HashMap<>();

    public List<T> getItems() {
        return items;
    }

    /**
     * The converted result of the given request class in the last full load, or null.
     */
    public Object getParam(Class requestClass) {
        return params.get(requestClass.getName());
    }

    /**
     * A full load: its rows and results replace the old ones.
     */
    void setData(List<T> newItems, Map<String, Object> results) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        params.clear();
        if (results != null) {
            params.putAll(results);
        }
        // The results are copied into params with putAll, so later changes to the caller's map do
        // not show here.
        notifyDataSetChanged();
    }

    /**
     * A further page: its rows follow the others.
     */
    void addItems(List<T> moreItems) {
        // A null or empty page changes nothing and sends no notification.
        if (moreItems != null && !moreItems.isEmpty()) {
            items.addAll(moreItems);
            notifyDataSetChanged();
        }
    }

    void clear() {
        items.clear();
        params.clear();
        notifyDataSetChanged();
    }
}
