package app.util2;

/**
 * Fixed switches. Every check returns a constant.
 */
public final class FeatureFlags2 {
    public static final FeatureFlags2 INSTANCE = new FeatureFlags2();

    private FeatureFlags2() {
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
