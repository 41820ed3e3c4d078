/*
 * Adapts BaseListFragment to one tab of BaseTabActivity. newInstance stores the tab index in the
 * fragment arguments. Each list hook (style, request parameters, adapter, parameter filling,
 * loaded data) is passed to the host activity together with that index. Data-change events from
 * the base list are sent on, tagged with the index, to the listener the activity holds. The
 * fragment must be attached to a BaseTabActivity, because onAttach casts its host.
 */
package com.zennotor.live.base.list.basetab;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.base.list.baselist.BaseListFragment;
import com.zennotor.live.base.list.baselist.EmptyViewConfig;
import com.zennotor.live.base.list.baselist.RequestClassPair;

import java.util.List;
import java.util.Map;

public final class BaseTabFragment extends BaseListFragment {

    public static BaseListFragment newInstance(int tabType) {
        BaseListFragment listFragment = new BaseTabFragment();
        Bundle args = new Bundle();
        // This key is read back in onCreate; arguments are restored when the fragment is
        // re-created, unlike ordinary fields.
        args.putInt("tab fragment type", tabType);
        listFragment.setArguments(args);

        return listFragment;
    }

    private int tabType;
    private BaseTabActivity tabActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseTabActivity; every delegating hook
        // below relies on this field.
        tabActivity = (BaseTabActivity) getActivity();
    }

    @Override
    protected EmptyViewConfig getListStyle() {
        return tabActivity.getTabStyle(tabType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so tabType is already correct for any hook called from there.
        tabType = getArguments().getInt("tab fragment type");
        super.onCreate(savedInstanceState);
        setOnDataChangedListener(new BaseListFragment.OnDataChangedListener() {
            @Override
            public void onDataChanged(List dataSet, Map responseMeta) {
                // The listener is looked up on each event rather than captured once, so the
                // activity's current listener is always the one called.
                BaseTabFragment.OnDataChangedListener listener = tabActivity.getDataChangedListener();
                if (listener != null) {
                    listener.onDataChanged(tabType, dataSet, responseMeta);
                }
            }
        });
    }

    @Override
    protected void dispatchData(List dataSet) {
        tabActivity.onTabDataLoaded(tabType, dataSet);
    }

    @Override
    protected RequestClassPair getListParams() {
        return tabActivity.getTabParams(tabType);
    }

    @Override
    protected BaseListAdapter getListPresenter() {
        return tabActivity.createTabAdapter(tabType);
    }

    @Override
    protected void dispatchParams(Map paramsMap) {
        tabActivity.applyTabParams(tabType, paramsMap);
    }

    /**
     * Same as the base list callback plus the tab index, so one listener can serve every tab.
     */
    public interface OnDataChangedListener {
        void onDataChanged(int tabType, List dataSet, Map responseMeta);
    }
}
