/*
 * Provides static helpers over SharedPreferences: they copy typed values into a file, clear a file
 * while keeping its androidx security-crypto keysets, and recognize those keyset keys. The other
 * methods read settings through PrefsHelper, each with a fixed key and fallback, or check
 * permissions against a list of PortalKeyValue entries. The selected language is read through a
 * context and written through the application's app preferences under "current selected language".
 * Portal ids use "-1" when none is known.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.res.ResourceIdsD;
import app.user.UserServiceImpl;

import com.zoho.zohoflow.base.BaseApplication;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.model.PortalKeyValue;

public abstract class PrefsUtils {

    /**
     * Writes one value with the setter for its runtime type. Keyset keys are skipped, so a copy
     * never overwrites an encryption keyset. Values of other types, such as Double or Set, are
     * ignored.
     */
    public static final void putAny(SharedPreferences sharedPreferences, String keyName, Object value) {
        // Any exception from a write is swallowed, so callers cannot tell a failed entry from a
        // written one.
        try {
            if (isEncryptedKeysetKey(keyName)) {
                return;
            }
            if (value != null) {
                if (value instanceof String) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(keyName, (String) value);
                    editor.apply();
                    return;
                }
                if (value instanceof Integer) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(keyName, ((Number) value).intValue());
                    editor.apply();
                } else if (value instanceof Boolean) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(keyName, ((Boolean) value).booleanValue());
                    editor.apply();
                } else if (value instanceof Float) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putFloat(keyName, ((Number) value).floatValue());
                    editor.apply();
                } else if (value instanceof Long) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong(keyName, ((Number) value).longValue());
                    editor.apply();
                }
            } else {
                // SharedPreferences treats putString with null as removing the key.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(keyName, null);
                editor.apply();
            }
        } catch (Exception ignored) {
        }
    }

    public static final boolean canShowAllFileChooserOptions() {
        return PrefsHelper.getBooleanPref("can_show_all_file_chooser_options");
    }

    /**
     * Collects the keys from getAll() first. For an encrypted file, each remaining key is removed
     * in its own edit and apply rather than in one commit.
     */
    public static final void clearPreferences(SharedPreferences sharedPreferences) {
        Set<String> keys = sharedPreferences.getAll().keySet();
        // Encrypted preferences keep their keysets; only the user entries are removed
        if (containsEncryptedKeyset(keys)) {
            if (keys.contains("__androidx_security_crypto_encrypted_prefs_key_keyset__")) {
                keys.remove("__androidx_security_crypto_encrypted_prefs_key_keyset__");
            }
            if (keys.contains("__androidx_security_crypto_encrypted_prefs_value_keyset__")) {
                keys.remove("__androidx_security_crypto_encrypted_prefs_value_keyset__");
            }
            for (String it : keys) {
                sharedPreferences.edit().remove(it).apply();
            }
            return;
        }
        // A plain file has no keysets to keep, so a single clear() empties it.
        sharedPreferences.edit().clear().apply();
    }

    public static final boolean isCurrentOrgOwner(String id) {
        return Objects.equals(PrefsHelper.getStringPref("current_org_owner_id"), id);
    }

    /**
     * Takes a file's raw key set; either keyset entry on its own marks the file as encrypted.
     */
    public static final boolean containsEncryptedKeyset(Set keys) {
        return keys.contains("__androidx_security_crypto_encrypted_prefs_key_keyset__") || keys.contains("__androidx_security_crypto_encrypted_prefs_value_keyset__");
    }

    /**
     * Reads the stored portal id. getPortalIdOrDefault asks the user service instead. Both use "-1" to mean
     * no portal.
     */
    public static final String getCurrentPortalId() {
        String stringPrefWithDefault = PrefsHelper.getStringPrefWithDefault("current_portal_id", "-1");
        return stringPrefWithDefault;
    }

    /**
     * Nothing stored is consulted; "-1" appears only when the user service returns null.
     */
    public static final String getPortalIdOrDefault() {
        String str = UserServiceImpl.Companion.getCurrentUserId();
        if (str != null) {
            return str;
        }

        return "-1";
    }

    /**
     * Reads the file that setSelectedLanguage writes (getAppPreferences), through the given context,
     * since this also runs before the application is created. A null is mapped to "default", the
     * same value resetSelectedLanguage stores.
     */
    public static final String getSelectedLanguage(Context context) {
        String str = context.getSharedPreferences("com.zoho.blueprint.prefs.retainAfterSignOut", 0).getString("current selected language", "default");
        return str == null ? "default" : str;
    }

    /**
     * Bit 1 replaces the passed context with the application instance.
     */
    public static String getSelectedLanguage$default(Context context, int mask, Object marker) {
        if ((mask & 1) != 0) {
            context = BaseApplication.getInstance();
        }
        return getSelectedLanguage(context);
    }

    /**
     * These getters return their fixed fallback when the key is unset: 4 here, 3 for video
     * resolution, 2 for start day.
     */
    public static final int getImageResolutionType() {
        return PrefsHelper.getIntPref("image_resolution_type", 4);
    }

    public static final String getCurrentJobPlural() {
        // The fallback string is resolved from resources on every call, even when a value is
        // stored, because the argument is evaluated before the lookup.
        String stringPrefWithDefault = PrefsHelper.getStringPrefWithDefault("current_job_plural", StringUtilsKt.getString2(ResourceIdsD.job_plural));
        return stringPrefWithDefault;
    }

    public static final String getCurrentJobSingular() {
        String stringPrefWithDefault = PrefsHelper.getStringPrefWithDefault("current_job_singular", StringUtilsKt.getString2(ResourceIdsD.job_singular));
        return stringPrefWithDefault;
    }

    public static final String getCurrentServicePlural() {
        String stringPrefWithDefault = PrefsHelper.getStringPrefWithDefault("current_service_plural", StringUtilsKt.getString2(ResourceIdsD.service_plural));
        return stringPrefWithDefault;
    }

    public static final String getCurrentServiceSingular() {
        String stringPrefWithDefault = PrefsHelper.getStringPrefWithDefault("current_service_singular", StringUtilsKt.getString2(ResourceIdsD.service_singular));
        return stringPrefWithDefault;
    }

    public static final String getCurrentOrgDateFormat() {
        String stringPrefWithDefault = PrefsHelper.getStringPrefWithDefault("current_org_date_format", "dd/MM/yyyy");
        return stringPrefWithDefault;
    }

    public static final String getCurrentOrgTimeFormat() {
        // The fallback time pattern is also computed eagerly on each call.
        String stringPrefWithDefault = PrefsHelper.getStringPrefWithDefault("current_org_time_format", DateUtilsKt.timePatternDefault$default(null, 1, null));
        return stringPrefWithDefault;
    }

    public static final int getCurrentOrgStartDay() {
        return PrefsHelper.getIntPref("current_org_start_day", 2);
    }

    public static final int getVideoResolutionType() {
        return PrefsHelper.getIntPref("video_resolution_type", 3);
    }

    /**
     * An unset key reads as 0, so the result is false until exactly 1 is stored.
     */
    public static final boolean canManageReports() {
        return PrefsHelper.getIntPref("manage_reports", 0) == 1;
    }

    /**
     * Only the presence of a "manage_reports" key counts, whatever its value, and an empty list
     * gives false. An element that is not a PortalKeyValue, reached before a match, throws
     * ClassCastException.
     */
    public static final boolean hasManageReportsPermission(List profilePermissions) {
        Iterator it = profilePermissions.iterator();
        while (it.hasNext()) {
            if (Objects.equals(((PortalKeyValue) it.next()).getKey(), "manage_reports")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as canManageReports: only a stored value of 1 counts.
     */
    public static final boolean canManageSettings() {
        return PrefsHelper.getIntPref("manage_settings", 0) == 1;
    }

    /**
     * Same presence test as hasManageReportsPermission, for "manage_settings".
     */
    public static final boolean hasManageSettingsPermission(List profilePermissions) {
        Iterator it = profilePermissions.iterator();
        while (it.hasNext()) {
            if (Objects.equals(((PortalKeyValue) it.next()).getKey(), "manage_settings")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Because "-1" is the fallback, isCurrentPortal("-1") is true when no id is stored.
     */
    public static final boolean isCurrentPortal(String portalId) {
        return Objects.equals(portalId, PrefsHelper.getStringPrefWithDefault("current_portal_id", "-1"));
    }

    /**
     * Exact, case-sensitive match on the two keyset names; null never matches.
     */
    public static final boolean isEncryptedKeysetKey(String key) {
        return Objects.equals("__androidx_security_crypto_encrypted_prefs_key_keyset__", key) || Objects.equals("__androidx_security_crypto_encrypted_prefs_value_keyset__", key);
    }

    /**
     * Each entry goes through putAny, so keyset keys and unsupported types are skipped. Every
     * entry is applied in its own editor, and a failing write does not stop the rest.
     */
    public static final void putAll(SharedPreferences sharedPreferences, Map values) {
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            putAny(sharedPreferences, key, value);
        }
    }

    /**
     * Stores the same "default" that getSelectedLanguage returns when nothing is stored.
     */
    public static final void resetSelectedLanguage() {
        BaseApplication.getInstance().getAppPreferences().edit().putString("current selected language", "default").apply();
    }

    /**
     * apply() writes asynchronously, and a null code removes the key.
     */
    public static final void setSelectedLanguage(String languageCode) {
        BaseApplication.getInstance().getAppPreferences().edit().putString("current selected language", languageCode).apply();
    }
}
