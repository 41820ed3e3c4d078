package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the location service's client, built on Android's own LocationManager: a fix is
 * the freshest last known position of the enabled providers (GPS only when the option opens it),
 * with its address from Android's Geocoder when the option asks for one and a geocoder exists.
 * With no known position the fix has type TypeCriteriaException and no address. Fixes reach the
 * registered listeners on the main thread, once after start and then every scan span (when it is
 * 1000 ms or more) until stop.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            // A copy, since a listener may unregister itself while being told.
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts fixing; a call while already started asks for one more fix at once.
     */
    public void start() {
        started = true;
        handler.removeCallbacks(fixTask);
        handler.post(fixTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location best = lastKnownLocation();
        if (best == null) {
            return result;
        }
        result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        // Coordinates are Android's own WGS84 values, and the coordinate type set on the option is
        // ignored; the Baidu SDK gives them in that type, for example bd09ll.
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setAddress(address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                            address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                }
            } catch (IOException | IllegalArgumentException e) {
                // No address: the fix keeps its position only.
            }
        }
        return result;
    }

    /**
     * The newest last known position among the enabled providers, or null (also without the
     * location permission).
     */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.PASSIVE_PROVIDER);
        Location best = null;
        for (String provider : providers) {
            try {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && !manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission for this provider, or no such provider: it has no position to give.
            }
        }
        return best;
    }
}
