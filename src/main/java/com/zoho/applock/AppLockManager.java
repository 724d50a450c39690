/*
 * Static helpers around Android SharedPreferences hold every lock setting. The typed get and put
 * methods all go through getPrefs, which picks a per-user preference file when one is recorded;
 * put writes synchronously with commit. checkTimeout compares a stored elapsed-realtime stamp with
 * the current clock to decide whether the lock must show again. getLockStatus maps small type
 * codes to stored values. setContext must run before any preference access, because every read
 * uses appContext.
 */
package com.zoho.applock;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class AppLockManager {

    public static Context appContext; // Application context used for the preferences.
    /**
     * The settings screen reads this: while it is true, the hide-from-recents row stays hidden
     * when a passcode is on.
     */
    public static boolean isEnabled = true;

    /**
     * elapsedRealtime restarts from zero at boot, so a current value below recordedTime means a
     * reboot happened and the lock is required. The DEVICE_REBOOTED flag forces the same result
     * once and is then cleared. Example: recordedTime 1,000,000 and now 1,200,000 with type 2
     * gives diff 200,000. That is under 300,000, so clearUnlock is called and false is returned.
     * Type values other than 1 to 3 also return false.
     */
    public static Boolean checkTimeout(int type, Long recordedTime) {
        long bootTime = SystemClock.elapsedRealtime();
        if (getBoolean("DEVICE_REBOOTED", false)||bootTime < recordedTime) {
            putBoolean("DEVICE_REBOOTED", false);
            return true;
        } else {
            long diff = bootTime - recordedTime;
            // Equal stamps mean no time has passed, so the lock is not needed.
            if (diff <= 0)
                return false;
            switch (type) {
                case 1: // 1 min
                    if (diff >= 60000) {
                        return true;
                    } else {
                        AppLockLifecycleCallbacks.clearUnlock();
                        return false;
                    }
                case 2: // 5 min
                    if (diff >= 300000) {
                        return true;
                    } else {
                        AppLockLifecycleCallbacks.clearUnlock();
                        return false;
                    }
                case 3: // 10 min
                    if (diff >= 600000) {
                        return true;
                    } else {
                        AppLockLifecycleCallbacks.clearUnlock();
                        return false;
                    }
            }
        }
        return false;
    }

    /**
     * Resets every stored lock setting and deletes the PIN. HIDE_FROM_RECENTS goes back to true on
     * Android O and later and to false before, matching the defaults the settings screen uses.
     */
    public static void clearSettings() {
        AppLockManager.putInt("PASSCODE_STATUS", 0);
        AppLockManager.putInt("WHICH_LOCK_STATUS", 0);
        AppLockManager.putInt("FORGOTPASSCODE_STATUS_MESSAGE", 0);
        AppLockManager.putInt("ATTEMPTS", 0);
        AppLockManager.putBoolean("ATTEMPTS_LIMIT_REACHED", false);
        AppLockManager.putInt("FINGERPRINT_ENABLED", 0);
        AppLockManager.putBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        AppLockManager.remove("PIN");
    }

    /**
     * The int cast truncates the result, e.g. 10 dp at density 2.625 gives 26.25 and returns 26.
     */
    public static int dpToPx(DisplayMetrics displayMetrics,int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, displayMetrics);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    /**
     * If the shared PasscodeSettings file holds CURRENT_USER_ZUID, that value names the file used
     * instead, so each recorded user keeps separate settings. The lookup repeats on every call, so
     * changing the value switches files immediately.
     */
    public static SharedPreferences getPrefs() {
        SharedPreferences mPrefs;
        String currentUser = appContext.getSharedPreferences(
                "PasscodeSettings", Context.MODE_PRIVATE).getString(
                "CURRENT_USER_ZUID", null);
        if (currentUser != null) {
            mPrefs = appContext
                    .getSharedPreferences(currentUser, Context.MODE_PRIVATE);
        } else {
            mPrefs = appContext.getSharedPreferences("PasscodeSettings",
                    Context.MODE_PRIVATE);
        }

        return mPrefs;
    }

    /**
     * Type 1 returns the passcode status and type 2 the timeout index, both -1 when unset. Type 3
     * returns the in-memory attempt limit. Any other value throws IllegalArgumentException.
     */
    public static int getLockStatus(int type) {
        switch (type) {
            case 1:
                return AppLockManager.getInt("PASSCODE_STATUS", -1);
            case 2:
                return AppLockManager.getInt("WHICH_LOCK_STATUS", -1);
            case 3:
                return AppLockState.getAttemptLimit();
            default:
                throw new IllegalArgumentException("Illegal Argument Passed");
        }
    }

    public static String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    static boolean isLockTaskMode(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // If getSystemService returns null, the device is treated as not in lock-task mode.
        if (activityManager == null)
            return false;

        int lockTaskModeState = activityManager.getLockTaskModeState();
        return lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    public static void putInt(String key, int value) {
        put(key, value, 2);
    }

    public static void putLong(String key, long value) {
        put(key, value, 4);
    }

    /**
     * Type codes: 1 boolean, 2 int, 3 String, 4 long; an unknown code commits an empty edit. The
     * cast must match the code or a ClassCastException is thrown. commit writes to disk before
     * returning.
     */
    private static void put(String key, Object value, int type) {
        SharedPreferences.Editor editor = getPrefs().edit();
        switch (type) {
            case 1:
                editor.putBoolean(key, (boolean) value);
                break;
            case 2:
                editor.putInt(key, (int) value);
                break;
            case 3:
                editor.putString(key, (String) value);
                break;
            case 4:
                editor.putLong(key, (long) value);
                break;
        }
        editor.commit();
    }

    public static void putString(String key, String value) {
        put(key, value, 3);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value, 1);
    }

    public static void remove(String key) {
        getPrefs().edit()
                .remove(key)
                .commit();
    }

    public static void setContext(Application mApplication) {
        AppLockManager.appContext = mApplication;
    }
}
