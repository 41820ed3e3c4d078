/*
 * Covers the first-run guidance pager and its location lookup. BeijingGeocoder shadows Geocoder so
 * that any position resolves to one fixed address, and only the location test installs it through
 * @Config. The pager test checks that the indicator dots follow the page and hide on the last
 * page. It also checks that the final button clears the first-use flag, starts MainActivity and
 * finishes. The location test grants location permission, enables GPS with a last known fix and
 * sets the first-use flag before building the page, then reads the address the page stored in
 * preferences.
 */
package com.zennotor.live.activity.guidance;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zennotor.live.R;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.cache.AppUpdateHelper;
import com.zennotor.live.model.Address;
import com.zennotor.live.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuidanceActivityTest {

    /** The phone's geocoder: every position lies at one address in Beijing. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so the page does not skip the address lookup.
            return true;
        }

        @Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            android.location.Address address = new android.location.Address(Locale.CHINA);
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setSubLocality("海淀区");
            address.setAddressLine(0, "北京市海淀区中关村大街1号");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void pagesLeadToExperienceNowWhichOpensMain() {
        GuidanceActivity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        ViewPager pager = guidance.findViewById(R.id.guidence_view_pager);
        LinearLayout dots = guidance.findViewById(R.id.indicator_container);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // Without smooth scrolling the page changes at once, and idling lets the page-change
        // listener update the dots.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, dots.getVisibility());

        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertTrue(dots.getChildAt(2).isSelected());
        // On the last page the dots are hidden.
        assertEquals(View.GONE, dots.getVisibility());

        guidance.findViewById(R.id.experience_now_btn).performClick();
        assertFalse(PreferenceUtil.getBoolean("KEY_IS_FIRST_TIME_USE_APP", true));
        assertEquals(-1, AppUpdateHelper.getGuidancePageVersion());
        Intent next = shadowOf(guidance).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guidance.isFinishing());
        // Not the first use: no location was asked for.
        assertNull(PreferenceUtil.getObject("LOCATION_INFO", Address.class));
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void onFirstUseItLocatesThePhoneAndKeepsTheAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission and enables the provider, so the page can read the last known GPS
        // fix set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(app.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The flag is set before the page is built, since the page asks for a location only on
        // first use.
        PreferenceUtil.putValue("KEY_IS_FIRST_TIME_USE_APP", true);

        Robolectric.buildActivity(GuidanceActivity.class).setup();
        // Idling lets the location and geocoding callbacks posted to the main thread finish before
        // the preference is read.
        ShadowLooper.idleMainLooper();

        Address address = PreferenceUtil.getObject("LOCATION_INFO", Address.class);
        // The geocoder's 北京市 is stored without its trailing 市 for province and city, while the
        // district 海淀区 is kept whole.
        assertEquals("北京", address.getProvince());
        assertEquals("北京", address.getCity());
        assertEquals("海淀区", address.getDistrict());
    }
}
