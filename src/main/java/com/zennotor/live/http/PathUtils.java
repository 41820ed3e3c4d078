/*
 * Joins up to three path segments, putting "/" before each non-empty one. For example, "api",
 * "user", "login" gives "/api/user/login", and "", "user", "login" gives "/user/login".
 */
package com.zennotor.live.http;

import android.text.TextUtils;

public final class PathUtils {

    public static String joinPath(String basePath, String module, String action) {
        StringBuffer urlBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(basePath)){
            urlBuffer.append("/");
        }
        // A null segment gets no slash, but StringBuffer.append still writes it as the text
        // "null".
        urlBuffer.append(basePath);
        if (!TextUtils.isEmpty(module)){
            urlBuffer.append("/");
        }
        urlBuffer.append(module);
        if (!TextUtils.isEmpty(action)){
            urlBuffer.append("/");
        }
        urlBuffer.append(action);
        return urlBuffer.toString();
    }
}
