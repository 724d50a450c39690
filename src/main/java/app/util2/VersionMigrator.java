/*
 * Runs one-time upgrade steps based on the version code stored by the previous run, then records
 * 52 so the steps don't repeat. A missing code (-1) means a fresh install, which only sets the
 * banner flag. Codes up to 36 set the static legacy flag; below 10 with a logged-in user it
 * refetches user info, and below 18 without the encryption marker it starts prefs encryption.
 */
package app.util2;

import android.content.Context;

import app.analytics.EncryptionAnalytics;
import app.portal.usecase.CurrentUserUseCase;

import com.zoho.zohoflow.ServiceFactory;

import kotlin.jvm.internal.Intrinsics;

public final class VersionMigrator {
    public static final VersionMigrator instance = new VersionMigrator();
    private static boolean legacyVersion = false;

    private VersionMigrator() {
    }

    public static final void migrate(Context context) {
        int oldVersionCode;
        Intrinsics.checkNotNullParameter(context, "context");
        Prefs retainedPrefs = Prefs.INSTANCE;
        // Default preferences win when they hold the key; otherwise Prefs.getInt is read, with -1
        // as the absent value.
        if (retainedPrefs.getDefaultPreferences().contains("old_version_code")) {
            oldVersionCode = retainedPrefs.getDefaultPreferences().getInt("old_version_code", -1);
        } else {
            oldVersionCode = Prefs.getInt("old_version_code", -1, false);
        }
        // E.g. old code 30 sets legacy to true, and since 30 is not below 18, neither inner step
        // runs.
        if (oldVersionCode <= 36 && oldVersionCode != -1) {
            legacyVersion = true;
        }
        if (oldVersionCode == -1) {
            Prefs.putBooleanGlobal("is_qntrl_migration_banner_shown", true);
        }
        if (oldVersionCode != -1 && oldVersionCode < 52) {
            if (oldVersionCode < 10 && AuthHelper.isLoggedIn()) {
                instance.fetchUserInfo();
            }
            if (oldVersionCode < 18 && !retainedPrefs.contains("is_encrypted")) {
                EncryptionAnalytics.INSTANCE.encryptionStarted();
                SecurePrefsHelper.initialize(context);
            }
        }
        Prefs.putInt("old_version_code", 52, false);
    }

    private void fetchUserInfo() {
        ServiceFactory.provideTaskRunner().execute(ServiceFactory.provideCurrentUserUseCase(), new CurrentUserUseCase.RequestValue(PrefsUtils.getCurrentPortalId()), new MigrationCallback());
    }

    public final boolean isLegacyVersion() {
        return legacyVersion;
    }

    public final void setLegacyVersion(boolean legacy) {
        legacyVersion = legacy;
    }
}
