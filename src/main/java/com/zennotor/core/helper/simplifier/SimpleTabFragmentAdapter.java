/*
 * Backs a ViewPager with fragments that are made up front and handed in; the adapter only indexes
 * into the list and the title array.
 */
package com.zennotor.core.helper.simplifier;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments; the titles (for a TabLayout) match the fragments by position.
 */
public class SimpleTabFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    /**
     * Titles come last as varargs. The page count comes from the list alone, so the titles need at
     * least as many entries as there are fragments, or getPageTitle throws for the extra
     * positions.
     */
    public SimpleTabFragmentAdapter(List<Fragment> fragments, FragmentManager fragmentManager, String... titles) {
        super(fragmentManager);
        // The list is held as given, so the caller's list and this adapter are the same object.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
