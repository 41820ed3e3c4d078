/*
 * Static connectivity checks. isAnyNetworkConnected scans every network the ConnectivityManager
 * lists and returns true at the first one in state CONNECTED. Any exception during that scan
 * yields false. isWifiConnected and isMobileConnected look only at the active network and compare
 * its type with TYPE_WIFI or TYPE_MOBILE.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 检测手机网络是否连接
     */
    public static boolean isAnyNetworkConnected(Context c) {
        try {
            ConnectivityManager cm = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // A null array or a missing service falls through to false.
                NetworkInfo[] infos = cm.getAllNetworkInfo();
                if (infos != null) {
                    for (NetworkInfo ni : infos) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断网络是否wifi连接状态
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Compares only the active network's type with TYPE_WIFI, and its connected state is not
        // read. No active network gives false.
        if(connectivityManager!=null && networkInfo!=null &&  networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
            return true;
        }
        return false;
    }

    /**
     * 判断网络是否流量状态
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Works like isWifiConnected but compares against TYPE_MOBILE.
        if(connectivityManager!=null && networkInfo!=null &&  networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
            return true;
        }
        return false;
    }
}
