/*
 * Builds a tabbed list screen: onCreate makes one BaseTabFragment for each title returned by
 * getTabTitles, hands them to a ViewPager through TabListAdapter and links the TabLayout to that
 * pager. Each fragment keeps only its tab index. It calls back into this activity with that index
 * for its adapter, request parameters, style and loaded data, so subclasses supply all per-tab
 * behaviour through the abstract methods. The activity also holds one optional listener, and every
 * tab forwards its data-change events to it.
 */
package com.zennotor.live.base.list.basetab;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zennotor.live.R;
import com.zennotor.live.base.activity.BaseActivity;
import com.zennotor.live.base.list.baselist.BaseListAdapter;
import com.zennotor.live.base.list.baselist.BaseListFragment;
import com.zennotor.live.base.list.baselist.EmptyViewConfig;
import com.zennotor.live.base.list.baselist.RequestClassPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 带tab的list模型，每个tab都是一个{@link BaseListFragment}
 */
public abstract class BaseTabActivity extends BaseActivity {

    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected Context context;
    protected TabListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // These lookups run after super.onCreate, so the content view holding tab_layout and
        // view_pager must already be set by then.
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        List<BaseListFragment> fragmentList = new ArrayList<>();
        // Tab index i becomes the fragment's tabType, so fragment order, title order and the
        // tabType passed to the abstract callbacks all line up; for example, three titles give
        // fragments 0, 1 and 2.
        for (int i = 0; i < getTabTitles().length; i++) {
            BaseListFragment listFragment = BaseTabFragment.newInstance(i);
            fragmentList.add(listFragment);
        }

        adapter = new TabListAdapter(fragmentList);
        // The offscreen limit equals the tab count, so the pager keeps every tab page alive while
        // the user swipes between them.
        viewPager.setOffscreenPageLimit(getTabTitles().length);
        viewPager.setAdapter(adapter);

        // Only tab 0's style decides the colours. If it returns a config with a nonzero colour
        // resource, that colour is used for the indicator and the selected text, and c2_1 is used
        // for unselected text. Otherwise the TabLayout keeps its own colours.
        if (getTabStyle(0) != null && getTabStyle(0).getColorRes() != 0) {
            int color = getResources().getColor(getTabStyle(0).getColorRes());
            tabLayout.setSelectedTabIndicatorColor(color);
            tabLayout.setTabTextColors(getResources().getColor(R.color.c2_1), color);
        }

        // The adapter is set first, so setupWithViewPager can create one tab per page, labelled by
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 获取tab对应的样式，第一个tab的颜色资源用于tab指示器和选中文字的颜色
     */
    public EmptyViewConfig getTabStyle(int tabType) {
        // The default returns null, which skips the colour setup in onCreate; subclasses override
        // this per tab.
        return null;
    }

    /**
     * Shared by all tabs. Each BaseTabFragment reads it again on every data change, so a listener
     * set after the fragments exist still takes effect. A null listener means the events are
     * dropped.
     */
    private BaseTabFragment.OnDataChangedListener dataChangedListener;

    public BaseTabFragment.OnDataChangedListener getDataChangedListener() {
        return dataChangedListener;
    }

    protected void setOnFragmentDataChangedListener(BaseTabFragment.OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    protected class TabListAdapter extends FragmentPagerAdapter {

        /**
         * A pager position indexes this list directly, so position and tabType are the same
         * number.
         */
        private List<BaseListFragment> fragments;

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public TabListAdapter(List<BaseListFragment> pageFragments) {
            super(getSupportFragmentManager());
            fragments = pageFragments;
        }

        public BaseListFragment getFragment(int tabType) {
            // A tabType outside 0 to size minus 1 throws IndexOutOfBoundsException.
            return fragments.get(tabType);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles array is fetched again for every call, so its length must stay equal to
            // the fragment count.
            return getTabTitles()[position];
        }
    }

    /**
     * 根据fragment类型创建fragment对应的的adapter</br></br>
     */
    protected abstract BaseListAdapter createTabAdapter(int tabType);

    /**
     * 根据fragment类型设置参数</br></br>
     */
    protected abstract void applyTabParams(int tabType, Map<String, Object> params);

    /**
     * 获取tab名称用于展示</br></br>
     */
    protected abstract String[] getTabTitles();

    /**
     * 根据fragment类型拿到真正请求时候的参数</br></br>
     */
    protected abstract RequestClassPair getTabParams(int tabType);

    /**
     * 每个tab的数据变化回调
     */
    public void onTabDataLoaded(int tabType, List dataSet) {
    }

}
