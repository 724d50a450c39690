/*
 * Keeps push-notification settings (the FCM token, insId, enabled flag and badge count) in one
 * encrypted SharedPreferences file named below. prefsHolder opens the file on first access, and
 * every static accessor shares it through INSTANCE. init only runs SecurePrefsHelper's migration
 * for the same file name.
 */
package data.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.notification4.PushTokenManager;
import app.util2.SecurePrefsHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PushPreferences {
    /**
     * Kotlin's lazy runs createPrefs once, on the first prefs() call rather than at class load,
     * with synchronized initialization.
     */
    private static final Lazy prefsHolder;
    public static final PushPreferences INSTANCE = new PushPreferences();

    private PushPreferences() {
    }

    private final SharedPreferences prefs() {
        return (SharedPreferences) prefsHolder.getValue();
    }

    private static final SharedPreferences createPrefs() {
        return SecurePrefsHelper.getEncryptedPrefs("com.zoho.blueprint.pushnotification.prefs");
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SecurePrefsHelper.migratePrefs(context, "com.zoho.blueprint.pushnotification.prefs");
    }

    public static final void setFcmToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        SharedPreferences.Editor edit = INSTANCE.prefs().edit();
        Intrinsics.checkNotNull(edit);
        edit.putString("fcmToken", token);
        // apply writes to disk in the background; reads right after already see the new value.
        edit.apply();
    }

    public static final String getFcmToken() {
        // Null until setFcmToken runs, and again after clearAll.
        return INSTANCE.prefs().getString("fcmToken", null);
    }

    public static final void setInsId(String insId) {
        Intrinsics.checkNotNullParameter(insId, "insId");
        SharedPreferences.Editor edit = INSTANCE.prefs().edit();
        Intrinsics.checkNotNull(edit);
        edit.putString("insId", insId);
        edit.apply();
    }

    public static final String getInsId() {
        return INSTANCE.prefs().getString("insId", null);
    }

    public static final void setNotificationEnabled(boolean enabled) {
        SharedPreferences.Editor edit = INSTANCE.prefs().edit();
        Intrinsics.checkNotNull(edit);
        edit.putBoolean("isNotificationEnabled", enabled);
        edit.apply();
    }

    public static final boolean isNotificationEnabled() {
        // Defaults to false, so notifications count as off until setNotificationEnabled(true) is
        // called.
        return INSTANCE.prefs().getBoolean("isNotificationEnabled", false);
    }

    public static final void clearAll() {
        // Removes every key in this file, token and flags included, before
        // PushTokenManager.ensureToken is called.
        INSTANCE.prefs().edit().clear().apply();
        PushTokenManager.INSTANCE.ensureToken();
    }

    public static final void setBadgeCount(String badgeCount) {
        Intrinsics.checkNotNullParameter(badgeCount, "badgeCount");
        SharedPreferences.Editor edit = INSTANCE.prefs().edit();
        Intrinsics.checkNotNull(edit);
        edit.putString("badge_count", badgeCount);
        edit.apply();
    }

    public static final String getBadgeCount() {
        String string = INSTANCE.prefs().getString("badge_count", "0");
        // The badge count is kept as text; the result is never null and is "0" when nothing was
        // stored.
        return string == null ? "0" : string;
    }

    static {
        prefsHolder = LazyKt.lazy(() -> createPrefs());
    }

}
