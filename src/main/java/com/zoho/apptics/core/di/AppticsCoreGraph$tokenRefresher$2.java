/*
 * Creates the token refresher from the app context, database, feature flags and network client;
 * the JWT manager factory reaches it through the graph's static bridge.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.jwt.TokenRefresher;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$tokenRefresher$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$tokenRefresher$2 INSTANCE = new AppticsCoreGraph$tokenRefresher$2();

    AppticsCoreGraph$tokenRefresher$2() {
        super(0);
    }

    @Override
    public final TokenRefresher invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // When called from the JWT manager factory, the database already exists, because that
        // factory asks for it first.
        return new TokenRefresher(graph.getAppContext(), graph.getAppticsDB(), graph.getFeatureFlags(), graph.getAppticsNetwork());
    }
}
