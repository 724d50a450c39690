package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.AppticsActivityLifeCycle;

import gj.a_2;

import app.collections.n_2;

/**
 * Builds the activity lifecycle listener on the shared screen tracker taken from the graph.
 */
final class ZAnalyticsGraph$activityLifeCycle$2 extends n_2 implements a_2 {
    public static final ZAnalyticsGraph$activityLifeCycle$2 INSTANCE = new ZAnalyticsGraph$activityLifeCycle$2();

    ZAnalyticsGraph$activityLifeCycle$2() {
        super(0);
    }

    @Override
    public final AppticsActivityLifeCycle invoke() {
        return new AppticsActivityLifeCycle(ZAnalyticsGraph.INSTANCE.getScreenTracker());
    }
}
