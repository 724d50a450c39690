/*
 * Routes typed reads and writes to one of two SharedPreferences handles held in static fields. The
 * first is a global file opened encrypted through SecurePrefsHelper. The second is a per-portal
 * file named after the current user id. Both are opened lazily and reused, and the portal handle
 * is swapped when the user id no longer matches currentPortalId. While no user id is known and no
 * portal file is open, portal reads return the caller's default and portal writes are dropped.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.user.UserServiceImpl;

import com.zoho.zohoflow.base.BaseApplication;

import java.util.Objects;

public final class Prefs {

    /**
     * Set only by the first getDefaultPrefs call and never reset in this class.
     */
    private static SharedPreferences defaultPrefs;
    /**
     * Shared by getPortalPrefs and getPortalPrefsFor; it belongs to the id held in
     * currentPortalId.
     */
    private static SharedPreferences portalPrefs;

    public static final Prefs INSTANCE = new Prefs();

    private static String currentPortalId = "";

    private Prefs() {}

    /**
     * Only the first call chooses how the file opens: createEncryptedPrefs with a context,
     * getEncryptedPrefs without one; later calls ignore the context.
     */
    private final SharedPreferences getDefaultPrefs(Context context) {
        if (defaultPrefs == null) {
            if (context != null) {
                defaultPrefs = SecurePrefsHelper.createEncryptedPrefs("com.zoho.blueprint.prefs.retainAfterSignOut", context);
            } else {
                defaultPrefs = SecurePrefsHelper.getEncryptedPrefs("com.zoho.blueprint.prefs.retainAfterSignOut");
            }
        }
        return defaultPrefs;
    }

    /**
     * Returns null when the user id is null and nothing was opened before; if a handle was opened
     * earlier, that old handle is returned.
     */
    private final SharedPreferences getPortalPrefs() {
        String str = UserServiceImpl.Companion.getCurrentUserId();
        // Reopens the per-portal file when none is open yet or the portal has changed
        if (str != null && (portalPrefs == null || !Objects.equals(str, currentPortalId))) {
            currentPortalId = str;
            // For user id 42 the file name is the global name followed by ".42".
            String prefFileName = "com.zoho.blueprint.prefs.retainAfterSignOut." + str;
            SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(prefFileName, 0);
            // The encrypted wrapper is used only when the raw file already holds a keyset and
            // lacks the plain onboarding flag key; otherwise the file is read as plain
            // SharedPreferences.
            if (hasEncryptedPrefs(prefFileName) && !prefs.contains("isNotificationPermissionOnBoardingNeedToShow")) {
                portalPrefs = SecurePrefsHelper.getEncryptedPrefs(prefFileName);
            } else {
                portalPrefs = prefs;
            }
        }
        return portalPrefs;
    }

    /**
     * Same selection as getPortalPrefs but through the given context, using createEncryptedPrefs;
     * whichever method opens a given id first fixes the handle the other one gets.
     */
    private final SharedPreferences getPortalPrefsFor(Context context) {
        String str = UserServiceImpl.Companion.getCurrentUserId();
        // Reopens the per-portal file when none is open yet or the portal has changed
        if (str != null && (portalPrefs == null || !Objects.equals(str, currentPortalId))) {
            currentPortalId = str;
            String prefFileName = "com.zoho.blueprint.prefs.retainAfterSignOut." + str;
            SharedPreferences prefs = context.getSharedPreferences(prefFileName, 0);
            if (hasEncryptedPrefsFor(prefFileName, context) && !prefs.contains("isNotificationPermissionOnBoardingNeedToShow")) {
                portalPrefs = SecurePrefsHelper.createEncryptedPrefs(prefFileName, context);
            } else {
                portalPrefs = prefs;
            }
        }
        return portalPrefs;
    }

    public final boolean contains(String key) {
        return getDefaultPrefs(null).contains(key);
    }

    /**
     * Mask 12 sets bits 4 and 8, so this becomes getStringOrDefault(key, null, true, null): a
     * portal read that can return null.
     */
    public static final String getString3(String key) {
        return getStringWithDefaults$default(key, null, false, null, 12, null);
    }

    /**
     * Bit 4 forces portal to true and bit 8 forces context to null, whatever was passed;
     * defaultValue is always taken as given.
     */
    public static String getStringWithDefaults$default(String key, String defaultValue, boolean portal, Context context, int mask, Object marker) {
        if ((mask & 4) != 0) {
            portal = true;
        }
        if ((mask & 8) != 0) {
            context = null;
        }
        return getStringOrDefault(key, defaultValue, portal, context);
    }

    public static final String getStringOrDefault(String key, String defaultValue, boolean portal, Context context) {
        String string;
        if (portal) {
            if (context != null) {
                SharedPreferences prefs = INSTANCE.getPortalPrefsFor(context);
                // A missing portal file or a stored null both yield defaultValue.
                return (prefs == null || (string = prefs.getString(key, defaultValue)) == null) ? defaultValue : string;
            }
            SharedPreferences prefs = INSTANCE.getPortalPrefs();
            return (prefs == null || (string = prefs.getString(key, defaultValue)) == null) ? defaultValue : string;
        }
        // The context reaches getDefaultPrefs, so it only affects the first opening of the global
        // file.
        String value = INSTANCE.getDefaultPrefs(context).getString(key, defaultValue);
        return value == null ? defaultValue : value;
    }

    public static final void putString(String key, String value, boolean portal) {
        if (portal) {
            SharedPreferences prefs = INSTANCE.getPortalPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
                return;
            }
            return;
        }
        SharedPreferences.Editor editor = INSTANCE.getDefaultPrefs(null).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Reads only bit 4, which forces portal to true as in the string getter.
     */
    public static void putStringWithDefaults$default(String key, String value, boolean portal, int mask, Object marker) {
        if ((mask & 4) != 0) {
            portal = true;
        }
        putString(key, value, portal);
    }

    /**
     * This boolean pair is portal-scoped only; the Global pair below targets the global file.
     */
    public static final boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPrefs = INSTANCE.getPortalPrefs();
        if (sharedPrefs != null) {
            return sharedPrefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static final void putBoolean(String key, boolean value) {
        SharedPreferences sharedPrefs = INSTANCE.getPortalPrefs();
        if (sharedPrefs != null) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static final boolean getBooleanGlobal(String key, boolean defaultValue) {
        return INSTANCE.getDefaultPrefs(null).getBoolean(key, defaultValue);
    }

    public static final void putBooleanGlobal(String key, boolean value) {
        SharedPreferences.Editor edit = INSTANCE.getDefaultPrefs((Context) null).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static final int getInt(String key, int defaultValue, boolean portal) {
        if (portal) {
            SharedPreferences sharedPrefs = INSTANCE.getPortalPrefs();
            if (sharedPrefs != null) {
                return sharedPrefs.getInt(key, defaultValue);
            }
            return defaultValue;
        }
        return INSTANCE.getDefaultPrefs(null).getInt(key, defaultValue);
    }

    public static final void putInt(String key, int value, boolean portal) {
        if (portal) {
            SharedPreferences prefs = INSTANCE.getPortalPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, value);
                editor.apply();
                return;
            }
            return;
        }
        SharedPreferences.Editor editor = INSTANCE.getDefaultPrefs(null).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Passes the global file name to SecurePrefsHelper.migratePrefs; neither cached handle is
     * reset here.
     */
    public static final void clearAll(Context context) {
        SecurePrefsHelper.migratePrefs(context, "com.zoho.blueprint.prefs.retainAfterSignOut");
    }

    /**
     * Bypasses both the cache and SecurePrefsHelper, so it sees the raw stored entries, keysets
     * included.
     */
    public final SharedPreferences getDefaultPreferences() {
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("com.zoho.blueprint.prefs.retainAfterSignOut", 0);
        return sharedPreferences;
    }

    /**
     * True when the raw file holds either keyset entry; getPortalPrefs uses this to recognize an
     * already encrypted file.
     */
    public final boolean hasEncryptedPrefs(String prefFileKey) {
        return PrefsUtils.containsEncryptedKeyset(BaseApplication.getInstance().getSharedPreferences(prefFileKey, 0).getAll().keySet());
    }

    public final boolean hasEncryptedPrefsFor(String prefFileKey, Context context) {
        return PrefsUtils.containsEncryptedKeyset(context.getSharedPreferences(prefFileKey, 0).getAll().keySet());
    }
}
