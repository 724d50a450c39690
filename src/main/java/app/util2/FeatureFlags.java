/*
 * Fixed feature switches with no stored state: support is reported as on, while offline, beta and
 * legacy modes are reported as off.
 */
package app.util2;

public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    private FeatureFlags() {
    }

    public final boolean isSupported() {
        return true;
    }

    public final boolean isOfflineEnabled() {
        return false;
    }

    public final boolean isBetaEnabled() {
        return false;
    }

    public static final boolean isLegacyMode() {
        return false;
    }
}
