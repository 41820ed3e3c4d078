/*
 * Shows a full-screen, three-page swipeable introduction with a row of indicator images that
 * follows the current page and hides near the last page. onCreate must set the window features
 * before setContentView, bind views through Butter Knife, select the first indicator, and then
 * attach the pager adapter and its listener. When the stored first-launch flag is true, it also
 * starts a location request, and a successful result is saved as JSON in preferences.
 */
package com.zennotor.live.activity.guidance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotor.core.util.Logger;
import com.zennotor.live.R;
import com.zennotor.live.model.Address;
import com.zennotor.live.sdk.location.LocationManager;
import com.zennotor.live.util.PreferenceUtil;

/**
 * 引导页
 */
@SuppressLint("WrongActivitySuperClass")
public class GuidanceActivity extends AppCompatActivity {
    @BindView(R.id.guidence_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator_container)
    LinearLayout indicatorContainer;


    /**
     * Saves a successful location under "LOCATION_INFO" so it can be read later from preferences;
     * a failure stores nothing.
     */
    public LocationManager.LocateCallback locateCallback = new LocationManager.LocateCallback() {
        @Override
        public void onSucceed(Address location) {
            PreferenceUtil.putJson("LOCATION_INFO", location);
        }

        @Override
        public void onFailed() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        setupFullscreen();
        setContentView(R.layout.activity_guidance);
        // Binding must come before initIndicators and initViewPager, because both use
        // indicatorContainer and mViewPager.
        ButterKnife.bind(this);
        initIndicators();
        initViewPager();
        // A missing key reads as false, so location is requested only when the flag was explicitly
        // stored as true.
        boolean isFirstLaunch = PreferenceUtil.getBoolean("KEY_IS_FIRST_TIME_USE_APP", false);
        if (isFirstLaunch) {
            LocationManager.getInstance().startLocate(this, locateCallback);
        }

    }

    private void setupFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initViewPager() {
        GuidancePagerAdapter guidancePagerAdapter = new GuidancePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(guidancePagerAdapter);
        mViewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * This is a field initializer, so it is assigned while the activity is constructed, before
     * onCreate runs; initViewPager therefore never registers a null listener.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float proportion, int positionOffsetPx) {
            // The condition groups as (position 1 and more than halfway) or position 2. For
            // example, position 1 with proportion 0.6 hides the indicators, while position 1 with
            // 0.4, or position 0, shows them.
            if (position == 1 && proportion > 0.5 || position == 2) {
                indicatorContainer.setVisibility(View.GONE);
            } else {
                indicatorContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger.log("guide", "state = " + state);
        }
    };

    private void initIndicators() {
        selectFirstPage();
    }

    private void selectFirstPage() {
        updateIndicator(0);
    }

    /**
     * Expects indicatorContainer to hold at least three ImageView children: a missing child gives
     * a NullPointerException, and a different view type gives a ClassCastException. At most one
     * child ends up selected. For example, page 2 selects child 2 and clears children 0 and 1,
     * while a page outside 0..2 clears all three.
     */
    private void updateIndicator(int currentPage) {
        int indicatorCount = 3;
        for (int i = 0; i < indicatorCount; i++) {
            ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
            if (i == currentPage) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity.
        finish();
    }
}
