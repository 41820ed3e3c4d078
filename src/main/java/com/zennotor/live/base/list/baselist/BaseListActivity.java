/*
 * Turns an activity into a page holding a single list. BaseActivity builds the page with no
 * layout, then this onCreate gives a frame as the content and puts a ListFragment in it. The
 * fragment forwards each of its hooks to the host activity, so a page subclass answers only
 * createListTask, createAdapter and the optional hooks. refreshList reaches the fragment through
 * its tag.
 */
package com.zennotor.live.base.list.baselist;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.zennotor.live.base.activity.BaseActivity;

import java.util.Map;

/**
 * A page that is one list under the standard tool bar. The list is a BaseListFragment whose hooks
 * ask this page: createListTask, createAdapter, addRequestParams and createEmptyView.
 */
public abstract class BaseListActivity extends BaseActivity {

    private static final String LIST_TAG = "base list";

    /**
     * The page's frame is made in code, so there is no layout.
     */
    @Override
    protected int getContentView() {
        // Returning 0 makes BaseActivity skip inflation and the title; this class's onCreate sets
        // both after super returns.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs onViewHelperCreate and takeOutYourParam before the frame and the
        // list exist, so those hooks cannot reach the list.
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so that a list fragment restored after recreation finds its container.
        container.setId(android.R.id.list);
        vHelper.setContentView(container, showStandardToolBar());
        vHelper.setTitle(getTitleText());
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment under this tag, so a second
        // one is not added.
        if (fm.findFragmentByTag(LIST_TAG) == null) {
            // commitNow adds the fragment at once, so refreshList can find it as soon as onCreate
            // returns.
            fm.beginTransaction().add(android.R.id.list, new ListFragment(), LIST_TAG).commitNow();
        }
    }

    /** The main request; its result's convert() gives the rows. */
    protected abstract RequestClassPair createListTask();

    protected abstract BaseListAdapter createAdapter();

    /** Puts the page's own parameters into the map the request gets ("start" and "count" are in). */
    protected void addRequestParams(Map<String, Object> params) {
    }

    /** Look of the list; null means the defaults. */
    protected EmptyViewConfig createEmptyView() {
        return null;
    }

    /** Reloads from the first page, keeping the rows on screen until the answer. */
    public void refreshList(boolean fireEvent) {
        ListFragment fragment = (ListFragment) getSupportFragmentManager().findFragmentByTag(LIST_TAG);
        // Does nothing before the fragment exists; the fragment's own load also returns early
        // while it has no view.
        if (fragment != null) {
            fragment.refreshList(fireEvent);
        }
    }

    /**
     * The list of a BaseListActivity; every hook goes to the host page.
     */
    public static class ListFragment extends BaseListFragment {

        /**
         * Valid only while the fragment is attached; the hooks run from the fragment's view
         * creation and its loads.
         */
        private BaseListActivity host() {
            return (BaseListActivity) getActivity();
        }

        @Override
        protected RequestClassPair createMainRequest() {
            return host().createListTask();
        }

        @Override
        protected BaseListAdapter createAdapter() {
            return host().createAdapter();
        }

        @Override
        protected void addRequestParams(Map<String, Object> params) {
            host().addRequestParams(params);
        }

        @Override
        protected EmptyViewConfig createListConfig() {
            return host().createEmptyView();
        }
    }
}
