/*
 * Wraps the Baidu location client in a process-wide singleton that serves location requests per
 * Activity. initClient must run first to create and configure the client. startLocate then
 * registers a listener for the activity, records it in a map and starts the client. Each
 * listener's first outcome reports through LocateCallback and calls stopLocate, which unregisters
 * it and stops the client once no activity is still waiting.
 */
package com.zennotor.live.sdk.location;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zennotor.core.location.BaseLocationListener;
import com.zennotor.live.model.Address;

import java.util.WeakHashMap;

public final class LocationManager {

    /**
     * Created when the class loads and never set back to null here, so getInstance's null branch
     * is not taken.
     */
    private static LocationManager instance = new LocationManager();
    private LocationClient client;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private LocationClientOption option;
    private static final int TIME_OUT = 10000;
    /**
     * Maps each Activity to the listener registered for it; stopLocate checks whether it is empty
     * to decide whether the client stops.
     */
    private WeakHashMap<Activity, BaseLocationListener> listenerMap;

    private LocationManager() {
        option = new LocationClientOption();
        listenerMap = new WeakHashMap<>();
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before startLocate, which throws NullPointerException while client is still null.
     */
    public void initClient(Context context) {
        client = new LocationClient(context);
        configClient();
    }

    /**
     * Runs from initClient once client exists, because the last step hands option to it. With a
     * 1000 ms scan span and a 10000 ms timeout, the client keeps reporting until stopLocate stops
     * it.
     */
    private void configClient() {
        option.setLocationMode(locationMode);             //可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll");           //可选，设置返回经纬度坐标类型，默认gcj02     设置国测局经纬度坐标系：gcj02     设置百度经纬度坐标系:bd0911
        option.setScanSpan(1000);                 //可选，设置发起定位请求的间隔，int类型，单位ms     如果设置为0，则代表单次定位，即仅定位一次，默认为0     如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);           //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);               //可选，默认false,设置是否使用gps
        option.setLocationNotify(true);     //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);   //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);    //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);       //可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);    //可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);       //可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        option.disableCache(true);  //禁止启用缓存定位
        option.setTimeOut(TIME_OUT);
        client.setLocOption(option);
    }


    /**
     * 开始定位
     *
     * @param activity
     * @param locateCallback
     * @throws NullPointerException
     */
    public void startLocate(final Activity activity, final LocateCallback locateCallback) {
        if (client == null) {
            throw new NullPointerException("You must init client in Application!");
        }
        // The listener captures activity and callback, and each of its two outcomes calls
        // stopLocate, so the request ends after its first result.
        BaseLocationListener listener = new BaseLocationListener() {
            @Override
            protected void loadLocationFailed() {
                locateCallback.onFailed();
                LocationManager.this.stopLocate(activity);
            }

            @Override
            protected void loadLocationInfo(BDLocation location) {
                // City has 市 removed, and province has 省 and then 市 removed: for example 广东省
                // becomes 广东 and 北京市 becomes 北京.
                Address address = new Address(location.getLatitude(),
                        location.getLongitude(),
                        location.getCity().replace("市", ""),
                        location.getProvince().replace("省", "")
                                .replace("市", ""),
                        location.getDistrict(),
                        location.getAddrStr()
                );
                locateCallback.onSucceed(address);
                LocationManager.this.stopLocate(activity);
            }
        };
        // A second start for the activity replaces its listener, so the first one is unregistered.
        BaseLocationListener previous = listenerMap.put(activity, listener);
        if (previous != null) {
            client.unRegisterLocationListener(previous);
        }
        client.registerLocationListener(listener);
        client.start();
    }

    /**
     * 停止定位
     *
     * @param activity
     */
    public void stopLocate(Activity activity) {
        // An activity that is not in the map, such as one whose listener already stopped, makes
        // this call do nothing, so repeated calls have no effect.
        if (listenerMap.containsKey(activity)) {
            client.unRegisterLocationListener(listenerMap.get(activity));
            listenerMap.remove(activity);
            // The client stops only when this was the last waiting activity; the others keep their
            // listeners.
            if (listenerMap.isEmpty()) {
                client.stop();
            }
        }
    }

    public interface LocateCallback {
        void onSucceed(Address address);

        void onFailed();
    }

}
