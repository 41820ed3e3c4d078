/*
 * A plain settings holder that a list screen fills in; it has no logic beyond its getters and
 * setters. By default the empty view, the loading view, load-more and pull-to-refresh are all on.
 * The texts, the click listener and the decoration start null, and the colour resource starts at
 * 0.
 */
package com.zennotor.live.base.list.baselist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * How a list screen looks and behaves: its empty view (shown or not, text, button), the divider
 * decoration, whether a loading view covers the list during a full load, pull-to-refresh and
 * paging, and the accent colour resource (0 = the default).
 */
public class EmptyViewConfig {

    /**
     * On unless a screen turns it off; every other flag below also starts true.
     */
    private boolean emptyVisible = true;
    /**
     * Null by default; nothing in this class supplies a fallback text.
     */
    private String emptyText;
    private String emptyBtnText;
    /**
     * Null until set, so by default no listener is attached to the empty view's button.
     */
    private View.OnClickListener emptyBtnClickListener;
    /**
     * Null means no decoration is set; a ListDividerDecoration is one value that fits here, since
     * it extends ItemDecoration.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private boolean loadingEnabled = true;
    /**
     * Paging and pull-to-refresh are separate switches, so a screen can keep one and drop the
     * other.
     */
    private boolean loadMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    private int colorRes;

    public boolean isEmptyVisible() {
        return emptyVisible;
    }

    public void setEmptyVisible(boolean emptyVisible) {
        this.emptyVisible = emptyVisible;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public String getEmptyBtnText() {
        return emptyBtnText;
    }

    public void setEmptyBtnText(String emptyBtnText) {
        this.emptyBtnText = emptyBtnText;
    }

    public View.OnClickListener getEmptyBtnClickListener() {
        return emptyBtnClickListener;
    }

    public void setEmptyBtnClickListener(View.OnClickListener emptyBtnClickListener) {
        this.emptyBtnClickListener = emptyBtnClickListener;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }
}
