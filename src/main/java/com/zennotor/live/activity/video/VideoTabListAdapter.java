/*
 * Serves the video page's tab fragments and tab titles to a ViewPager by position. The page count
 * comes from the fragment list alone, so the title list must be at least as long, or getPageTitle
 * fails.
 */
package com.zennotor.live.activity.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennotor.live.activity.video.fragment.BaseVideoTabFragment;

import java.util.ArrayList;
import java.util.List;

//视频页 tab 选项卡
public class VideoTabListAdapter extends FragmentPagerAdapter {

    private List<BaseVideoTabFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public VideoTabListAdapter(FragmentManager fm, List<BaseVideoTabFragment> fragments, List<String> titles) {
        super(fm);
        // The caller's lists are kept by reference in place of the empty initial lists, so the
        // caller's later changes to them show up here.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // An empty fragment list gives zero pages, and getItem is never asked for a position.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
