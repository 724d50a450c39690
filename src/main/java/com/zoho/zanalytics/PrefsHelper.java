/*
 * Reads and writes booleans and strings in the private preferences file zanalytics_settings. The
 * file is opened again from AnalyticsLogger's context on every call. A missing key reads as false
 * or null.
 */
package com.zoho.zanalytics;

import android.content.Context;
import android.content.SharedPreferences;

/** The older SDK's settings store: one preferences file of the app. */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    private static SharedPreferences preferences() {
        // AnalyticsLogger.getContext() must return a context before any method here runs.
        return AnalyticsLogger.getContext().getSharedPreferences("zanalytics_settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    static void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background.
        preferences().edit().putBoolean(key, value).apply();
    }

    static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static boolean isStatusEnabled() {
        return getBoolean("is_status_enabled");
    }
}
