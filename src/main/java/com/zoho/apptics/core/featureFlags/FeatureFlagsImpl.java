/*
 * Declares a fixed set of feature constants, and each constant is built with its enabled flag set
 * to true.
 */
package com.zoho.apptics.core.featureFlags;

public final class FeatureFlagsImpl implements FeatureFlags {

    public enum Features {
        WITH_RETROFIT(true),
        CRASH_UNIFICATION(true),
        EVENTS_REVAMP(true);

        private final boolean enabled;

        Features(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
