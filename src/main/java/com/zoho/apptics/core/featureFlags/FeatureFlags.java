package com.zoho.apptics.core.featureFlags;

/**
 * The SDK's switches for features in transition (see FeatureFlagsImpl.Features).
 */
public interface FeatureFlags {
}
