/*
 * Decides whether the installed browser is good enough for sign-in. isBrowserSupported returns
 * true at once while the beta feature flag is off. Otherwise it needs isFirefoxOrChromeSupported
 * to find a recent enough Chrome or Firefox, and CustomTabsHelper.bindCustomTabsService to
 * succeed. Versions are compared only by their leading major number.
 */
package app.chrome;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.util2.FeatureFlags;

import kotlin.jvm.internal.Intrinsics;

final public class ChromeSupportChecker {

    static public final ChromeSupportChecker INSTANCE = new ChromeSupportChecker();

    private ChromeSupportChecker() {
    }

    /**
     * Returns version in major format(for version 1.2.3.4 returns 1).
     */
    final private int parseVersionMajor(String version) {
        // Reads the leading run of digits. "120.0.6099.43" gives 120, while null, "" or a string
        // that starts with a non-digit gives 0.
        int major = 0;
        if (version == null) {
            return 0;
        }
        int i = 0;
        while (i < version.length() && Character.isDigit(version.charAt(i))) {
            major = (major * 10) + (version.charAt(i) - '0');
            i++;
        }
        return major;
    }

    /**
     * Checks if firefox or chrome supported (should be above firefox 33 or chrome 32).
     */
    final private boolean isFirefoxOrChromeSupported(Context context) {
        try {
            CustomTabsHelper customTabsHelper = CustomTabsHelper.INSTANCE;
            // Chrome counts only when it is installed, not disabled, and at major version 33 or
            // higher (> 32). Failing any of these falls through to the Firefox check.
            if (customTabsHelper.isChromeInstalled(context)) {
                if (!customTabsHelper.isChromeDisabled(context)) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.chrome",
                            0);
                    String chromeVersion = packageInfo.versionName;
                    int versionMajor = INSTANCE.parseVersionMajor(chromeVersion);

                    if (versionMajor > 32) {
                        return true;
                    }
                }
            }
            // When Firefox is installed, its version alone decides the result, and major 34 or
            // higher (> 33) is required.
            if (customTabsHelper.isFirefoxInstalled(context)) {
                PackageInfo firefoxPackageInfo = context.getPackageManager().getPackageInfo("org.mozilla.firefox",
                        0);
                String firefoxVersion = firefoxPackageInfo.versionName;
                if (parseVersionMajor(firefoxVersion) > 33) {
                    return true;
                }
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is rethrown unchecked, without being wrapped.
            throw sneakyThrow(e);
        }
        return false;
    }

    static public boolean isBrowserSupported(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!FeatureFlags.INSTANCE.isBetaEnabled()) {
            return true;
        }
        // Because of short-circuiting, the custom tabs service is bound only after the version
        // check passes.
        if (!INSTANCE.isFirefoxOrChromeSupported(context) || !CustomTabsHelper.INSTANCE.bindCustomTabsService(context)) {
            return false;
        }
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
