/*
 * Turns every fix the location service delivers into exactly one call, loadLocationInfo or
 * loadLocationFailed, as isLocated decides; subclasses supply both and share no state here.
 */
package com.zennotor.core.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * Sorts the location service's fixes: a GPS or network fix that carries a province and a city goes
 * to loadLocationInfo (so both are non-null there), every other fix to loadLocationFailed.
 */
public abstract class BaseLocationListener extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (isLocated(location)) {
            loadLocationInfo(location);
        } else {
            loadLocationFailed();
        }
    }

    private static boolean isLocated(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        // Any other location type, and a null location, count as failure even when a province and
        // a city are present.
        boolean hasPosition = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation;
        return hasPosition && location.getProvince() != null && location.getCity() != null;
    }

    protected abstract void loadLocationFailed();

    protected abstract void loadLocationInfo(BDLocation location);
}
