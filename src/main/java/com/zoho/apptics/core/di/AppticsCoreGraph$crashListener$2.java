/*
 * Builds the crash listener from the engagement manager and the lifecycle dispatcher, the first
 * time the graph's getter for it runs.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.CrashListener;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$crashListener$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$crashListener$2 INSTANCE = new AppticsCoreGraph$crashListener$2();

    AppticsCoreGraph$crashListener$2() {
        super(0);
    }

    @Override
    public final CrashListener invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // Engagement is built first, so the lifecycle dispatcher later receives that same
        // instance.
        return new CrashListener(graph.getEngagementManager(), graph.getLifeCycleDispatcher());
    }
}
