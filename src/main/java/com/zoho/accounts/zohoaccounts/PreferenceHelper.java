/*
 * Reads and writes key-value settings in one private SharedPreferences file, iam_sdk_preferences,
 * which getSharedPref looks up again on every call.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences. */
public class PreferenceHelper {
    /** The plain preferences file of the SDK. */
    public static SharedPreferences getSharedPref(Context context) {
        // MODE_PRIVATE lets only this app's user ID read and write the file.
        return context.getSharedPreferences("iam_sdk_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false here, as null in getString and as 0 in getLong, so a stored
        // false or 0 looks the same as an absent key.
        return getSharedPref(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so
        // the call returns without waiting and reports no result.
        getSharedPref(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getSharedPref(context).getString(key, null);
    }

    public static long getLong(Context context, String key) {
        return getSharedPref(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        getSharedPref(context).edit().putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPref(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSharedPref(context).edit().remove(key).apply();
    }

    public static String getFromStoredPref(Context context, String key) {
        // Same as getString; addToStoredPref writes strings back to the same file.
        return getString(context, key);
    }

    public static void addToStoredPref(Context context, String key, String value) {
        getSharedPref(context).edit().putString(key, value).apply();
    }
}
