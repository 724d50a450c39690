package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.event.EventTracker;

import gj.a_2;

import app.collections.n_2;

/**
 * Builds the event tracker on the graph's shared screen tracker instead of a new one.
 */
final class ZAnalyticsGraph$eventTracker$2 extends n_2 implements a_2 {
    public static final ZAnalyticsGraph$eventTracker$2 INSTANCE = new ZAnalyticsGraph$eventTracker$2();

    ZAnalyticsGraph$eventTracker$2() {
        super(0);
    }

    @Override
    public final EventTracker invoke() {
        return new EventTracker(ZAnalyticsGraph.INSTANCE.getScreenTracker());
    }
}
