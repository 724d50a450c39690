package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.api.ApiTracker;

import gj.a_2;

import app.collections.n_2;

/**
 * Builds the API tracker on the graph's shared session tracker, so API records carry its session.
 */
final class ZAnalyticsGraph$apiTracker$2 extends n_2 implements a_2 {
    public static final ZAnalyticsGraph$apiTracker$2 INSTANCE = new ZAnalyticsGraph$apiTracker$2();

    ZAnalyticsGraph$apiTracker$2() {
        super(0);
    }

    @Override
    public final ApiTracker invoke() {
        return new ApiTracker(ZAnalyticsGraph.INSTANCE.getSessionTracker());
    }
}
