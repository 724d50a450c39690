/*
 * Creates the feature flags object with no constructor arguments and no graph dependencies; the
 * token generator and token refresher both receive this one instance.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.featureFlags.FeatureFlagsImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$featureFlag$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$featureFlag$2 INSTANCE = new AppticsCoreGraph$featureFlag$2();

    AppticsCoreGraph$featureFlag$2() {
        super(0);
    }

    @Override
    public final FeatureFlagsImpl invoke() {
        return new FeatureFlagsImpl();
    }
}
