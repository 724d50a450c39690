/*
 * Creates the fresh-token generator from the app context, feature flags and network client; the
 * graph keeps it behind a private getter that only a static bridge exposes.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.jwt.FreshTokenGenerator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$tokenGenerator$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$tokenGenerator$2 INSTANCE = new AppticsCoreGraph$tokenGenerator$2();

    AppticsCoreGraph$tokenGenerator$2() {
        super(0);
    }

    @Override
    public final FreshTokenGenerator invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        return new FreshTokenGenerator(graph.getAppContext(), graph.getFeatureFlags(), graph.getAppticsNetwork());
    }
}
