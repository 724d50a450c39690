/*
 * Lazy factory for the graph's API tracker. Its invoke builds an ApiTracker on the shared session
 * tracker, so finished calls pick up the session start from that same tracker.
 */
package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.api.ApiTracker;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ZAnalyticsGraph$apiTracker$2 extends Lambda implements Function0 {
    public static final ZAnalyticsGraph$apiTracker$2 INSTANCE = new ZAnalyticsGraph$apiTracker$2();

    ZAnalyticsGraph$apiTracker$2() {
        super(0);
    }

    @Override
    public final ApiTracker invoke() {
        return new ApiTracker(ZAnalyticsGraph.INSTANCE.getSessionTracker());
    }
}
