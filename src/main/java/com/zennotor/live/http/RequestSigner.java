/*
 * Adds the fields every request carries (app ids, device id, push cid, user session, user agent,
 * network type and a timestamp in seconds) to the caller's map, then signs them. TOKEN is a hash
 * chain over the platform, a secret id, the timestamp, the URL and the cid. It is therefore
 * computed after TIME is fixed, using the same cid that goes into the map. A single eagerly
 * created instance is shared through getInstance.
 */
package com.zennotor.live.http;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zennotor.core.device.DeviceInfo;
import com.zennotor.core.util.AppSourceUtils;
import com.zennotor.core.util.HashUtils;
import com.zennotor.live.HQApplication;
import com.zennotor.live.cache.PushSettings;
import com.zennotor.live.cache.UserSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public final class RequestSigner {

    private static RequestSigner instance = new RequestSigner();

    private RequestSigner() {
    }

    public static RequestSigner getInstance() {
        return instance;
    }

    /**
     * Fills the given map in place; Map.put replaces any value the caller already had under these
     * keys.
     */
    public void addCommonParams(Map<String, String> params, String url) {
        String cid = PushSettings.getInstance().getCid();
        // Used when no push cid is stored; whichever value is chosen is both sent as CID and fed
        // into the token.
        if (TextUtils.isEmpty(cid)) {
            cid = "YOUR_DEFAULT_CID";
        }
        params.put("PID", "11");
        params.put("VID", "1");
        params.put("PLATFORM", "android");
        params.put("PKG_SOURCE", AppSourceUtils.getPackageSource(HQApplication.getInstance()));
        params.put("SOURCE", AppSourceUtils.getSource(HQApplication.getInstance()));
        params.put("DEVICEID", new DeviceInfo(HQApplication.getInstance()).getDeviceId());
        params.put("CID", cid);
        params.put("UID", UserSession.getInstance().getUid());
        params.put("SID", UserSession.getInstance().getSessionId());
        params.put("UA", getUserAgent());
        params.put("NETWORK", DeviceInfo.getNetworkType());

        // Whole seconds. The same value goes into TIME and into the token, so the two always
        // agree.
        long time = System.currentTimeMillis() / 1000;
        params.put("TIME", String.valueOf(time));

        String base = "YOUR_SECRET_ID";
        // A non-empty stored secret id replaces the built-in fallback as the signing base.
        String secreteId = PushSettings.getInstance().getSecreteId();
        if (!TextUtils.isEmpty(secreteId))
            base = secreteId;

        Log.d("http_work", "URL " + url);
        // Only platform, base, time, url and cid feed the token; the other fields put above are
        // not part of it.
        params.put("TOKEN", buildToken(base, "android", cid, time, url));

        logParams(params);
    }

    private void logParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
        }
    }

    /**
     * userAgent 格式为 机型;SDK;系统版本;Display;ROM版本;设备附加信息
     *
     * @return user agent
     */
    private String getUserAgent() {
        // Six fields joined by semicolons: model, SDK level, release, display build, ROM version
        // (or "Unknown") and the device's extra user-agent text.
        return Build.MODEL + ";"
                + Build.VERSION.SDK + ";"
                + Build.VERSION.RELEASE + ";"
                + Build.DISPLAY + ";"
                + getRomVersion() + ";"
                + new DeviceInfo(HQApplication.getInstance()).getUserAgentExtra();
    }

    /**
     * Get the ROM version of device
     *
     * @return The ROM version
     */
    private static String getRomVersion() {
        // A null or empty property read gives "Unknown", so the user agent never contains null
        // here.
        String version = getSystemProperty("ro.modversion");
        if (version == null || version.length() == 0) {
            return "Unknown";
        } else {
            return version;
        }
    }

    // 通过 getprop 读取系统属性，读取失败时返回 null
    private static String getSystemProperty(String key) {
        BufferedReader reader = null;
        try {
            // Runs getprop as a child process and keeps only its first output line, which is null
            // if it printed nothing.
            java.lang.Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException e) {
            Log.e("http_work", "Unable to read sysprop " + key, e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("http_work", "Exception while closing InputStream", e);
                }
            }
        }
    }

    //build 签名校验
    private static String buildToken(String base, String platform, String cid, long time, String url) {
        // Example: platform "android", base B, time 100 and url "/a/b" give "android-B-100-/a/b".
        // That string is lowercased and SHA1-hashed, then "-" plus the cid is appended, and the
        // result is lowercased again and MD5-hashed.
        String signBase = platform + "-" + base + "-" + time + "-" + url;
        signBase = signBase.toLowerCase();
        String signOrigin = HashUtils.hash(signBase, "SHA1") + "-" + cid;
        return HashUtils.hash(signOrigin.toLowerCase(), "MD5");
    }
}
