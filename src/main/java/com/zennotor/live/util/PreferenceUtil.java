/*
 * Reads and writes the app's settings in one private preferences file, fetched from the
 * application instance on each call so callers need no Context. Every write goes through apply,
 * which updates memory at once and saves to disk in the background. Plain values are typed by
 * putValue; objects go in as Gson JSON text through putJson and come back through getObject.
 */
package com.zennotor.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zennotor.live.HQApplication;

/**
 * The app's settings, in one SharedPreferences file of the application. Objects are kept as their
 * Gson JSON text.
 */
public final class PreferenceUtil {

    private static final String PREFERENCES_NAME = "hq_preferences";
    private static final Gson GSON = new Gson();

    private PreferenceUtil() {
    }

    private static SharedPreferences preferences() {
        return HQApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float under key; any other value is stored as its
     * text, and null removes the key.
     */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings land here as themselves, and other types become text; for example, a Double
            // 1.5 is stored as "1.5". Such a value must be read back with getString, since
            // SharedPreferences throws ClassCastException when a key is read as another type.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Stores the object as Gson JSON; null removes the key.
     */
    public static void putJson(String key, Object object) {
        if (object == null) {
            remove(key);
            return;
        }
        preferences().edit().putString(key, GSON.toJson(object)).apply();
    }

    /**
     * The object stored by putJson, or null when the key is missing or its text does not parse.
     */
    public static <T> T getObject(String key, Class<T> type) {
        String json = getString(key);
        // Empty text covers both a missing key and a stored "", so neither one reaches Gson.
        if (json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * "" when the key is missing.
     */
    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
