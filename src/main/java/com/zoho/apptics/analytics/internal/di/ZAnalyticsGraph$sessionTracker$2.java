/*
 * Lazy factory for the graph's session tracker. It builds a SessionTracker from the analytics
 * session config, and it reads that config only when the tracker is first requested.
 */
package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.internal.session.SessionTracker;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ZAnalyticsGraph$sessionTracker$2 extends Lambda implements Function0 {
    public static final ZAnalyticsGraph$sessionTracker$2 INSTANCE = new ZAnalyticsGraph$sessionTracker$2();

    ZAnalyticsGraph$sessionTracker$2() {
        super(0);
    }

    @Override
    public final SessionTracker invoke() {
        return new SessionTracker(AppticsAnalytics.INSTANCE.getSessionConfig());
    }
}
