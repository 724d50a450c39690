/*
 * Lazy factory for the graph's app lifecycle listener. It builds an AppticsAppLifeCycle on the
 * shared session tracker, so app start and stop open and close sessions on that same tracker.
 */
package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.AppticsAppLifeCycle;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ZAnalyticsGraph$appLifeCycle$2 extends Lambda implements Function0 {
    public static final ZAnalyticsGraph$appLifeCycle$2 INSTANCE = new ZAnalyticsGraph$appLifeCycle$2();

    ZAnalyticsGraph$appLifeCycle$2() {
        super(0);
    }

    @Override
    public final AppticsAppLifeCycle invoke() {
        return new AppticsAppLifeCycle(ZAnalyticsGraph.INSTANCE.getSessionTracker());
    }
}
