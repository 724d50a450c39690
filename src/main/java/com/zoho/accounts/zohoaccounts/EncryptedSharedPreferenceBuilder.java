/*
 * Opens and caches an EncryptedSharedPreferences file whose name comes from a string resource and
 * whose keys come from an AES-256-GCM master key. When opening fails, it deletes the file and
 * tries again. After three failed attempts, it writes the persistent "enc_pref_failed" flag and
 * uses the plain shared preferences from PreferenceHelper. Once that flag is set, every getPrefs
 * call from any instance skips encryption. The string helpers read and write through getPrefs.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedSharedPreferenceBuilder {
    private final Context context;
    /**
     * Counts failed open attempts for this instance only; it is never reset.
     */
    private int failureCount;
    /**
     * Cached after the first successful getPrefs, so later calls reuse the same object.
     */
    private SharedPreferences prefs;

    public EncryptedSharedPreferenceBuilder(Context context) {
        this.context = context;
    }

    private final SharedPreferences createPrefs() throws GeneralSecurityException, IOException {
        MasterKey buildMasterKey = buildMasterKey();
        // AES256_SIV is deterministic, so the same key name always encrypts to the same stored
        // name and lookups work. Values use AES256_GCM.
        SharedPreferences create = EncryptedSharedPreferences.create(context, getPrefsFileName(), buildMasterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        return create;
    }

    // retries up to three times, deleting the prefs file after each failure, then falls back to plain prefs
    private final SharedPreferences openPrefs() {
        // Trace: the count goes to 1, then 2, then 3 after three failed creates, and the fourth
        // call skips straight to the fallback.
        if (failureCount < 3) {

            try {
                return createPrefs();
            } catch (Exception exception) {
                failureCount++;
                LogUtil.reportException(exception, context);
                // A RuntimeException thrown here leaves the catch block, so it escapes openPrefs
                // instead of leading to another attempt.
                deleteCorruptFile();
                return openPrefs();
            }
        }
        // Persisting the flag makes getPrefs skip encrypted storage on every later call, including
        // after a restart.
        PreferenceHelper.putBoolean(context, "enc_pref_failed", true);
        SharedPreferences fallBackSharedPreF = PreferenceHelper.getSharedPref(context);
        return fallBackSharedPreF;
    }

    private final void deleteCorruptFile() {
        try {
            File sharedPrefsDir = new File(context.getFilesDir().getParent() + "/shared_prefs");
            File prefFile = new File(sharedPrefsDir, getPrefsFileName() + ".xml");
            // The file sits at <data dir>/shared_prefs/<name>.xml. File.delete returns false
            // instead of throwing when the file is absent.
            prefFile.delete();
        } catch (Exception exception) {
            LogUtil.reportException(exception, context);
            throw new RuntimeException("Failed to delete SharedPreferences: " + exception.getMessage(), exception);
        }
    }

    private final MasterKey buildMasterKey() throws GeneralSecurityException, IOException {
        MasterKey build = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        return build;
    }

    private final String getPrefsFileName() {
        String string = context.getString(R.string.encrypted_shared_preference);
        return string;
    }

    public final SharedPreferences getPrefs() {
        // Checked before the cache, so the plain preferences are returned even if this instance
        // had not tried encryption yet.
        if (PreferenceHelper.getBoolean(context, "enc_pref_failed")) {
            return PreferenceHelper.getSharedPref(context);
        }
        if (prefs == null) {
            prefs = openPrefs();
        }
        SharedPreferences sharedPreferences = prefs;
        return sharedPreferences;
    }

    public final String getStringValue(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public final void putString2(String key, String value) {
        // apply writes asynchronously, while getStringValue sees the new value at once through the
        // same in-memory prefs.
        getPrefs().edit().putString(key, value).apply();
    }

}
