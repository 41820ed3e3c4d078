/*
 * Supplies the three introduction pages to the ViewPager, creating a new GuidanceFragment from one
 * of three layouts for each requested position. As a state-saving adapter, it may destroy
 * off-screen fragments and later rebuild them through getItem.
 */
package com.zennotor.live.activity.guidance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zennotor.live.R;

public class GuidancePagerAdapter extends FragmentStatePagerAdapter {
    public GuidancePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = GuidanceFragment.newInstance(R.layout.frament_guidence_one);
                break;
            case 1:
                fragment = GuidanceFragment.newInstance(R.layout.frament_guidence_two);
                break;
            case 2:
                fragment = GuidanceFragment.newInstance(R.layout.frament_guidence_three);
                break;
            // Because getCount returns 3, only positions 0..2 are requested; any other position
            // reuses the first layout.
            default:
                fragment = GuidanceFragment.newInstance(R.layout.frament_guidence_one);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the three cases above and the three indicator children that GuidanceActivity
        // updates.
        return 3;
    }
}
