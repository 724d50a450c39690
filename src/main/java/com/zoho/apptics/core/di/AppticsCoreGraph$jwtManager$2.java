/*
 * Builds the JWT manager on first access from the database, a fresh-token generator and a token
 * refresher, all held by the graph.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.jwt.AppticsJwtManagerImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$jwtManager$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$jwtManager$2 INSTANCE = new AppticsCoreGraph$jwtManager$2();

    AppticsCoreGraph$jwtManager$2() {
        super(0);
    }

    @Override
    public final AppticsJwtManagerImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // Those two getters are private, so this separate class reaches them through the graph's
        // public static bridge methods.
        return new AppticsJwtManagerImpl(graph.getAppticsDB(), AppticsCoreGraph.getFreshTokenGeneratorFrom(graph), AppticsCoreGraph.getTokenRefresherFrom(graph));
    }
}
