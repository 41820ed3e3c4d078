/*
 * Writes push-pipeline logs through android.util.Log under the tag "HQPUSH", at debug or error
 * level.
 */
package com.zennotor.live.util.push;

import android.util.Log;

/**
 * 推送日志
 */
public final class PushLog {


    public static void logDebug(String msg) {
        Log.d("HQPUSH", msg);
    }


    public static void logError(String msg) {
        Log.e("HQPUSH", msg);
    }

}
