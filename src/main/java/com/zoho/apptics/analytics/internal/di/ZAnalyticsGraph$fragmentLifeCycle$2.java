package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.AppticsFragmentLifeCycle;

import gj.a_2;

import app.collections.n_2;

/**
 * Builds the fragment lifecycle listener on the shared screen tracker taken from the graph.
 */
final class ZAnalyticsGraph$fragmentLifeCycle$2 extends n_2 implements a_2 {
    public static final ZAnalyticsGraph$fragmentLifeCycle$2 INSTANCE = new ZAnalyticsGraph$fragmentLifeCycle$2();

    ZAnalyticsGraph$fragmentLifeCycle$2() {
        super(0);
    }

    @Override
    public final AppticsFragmentLifeCycle invoke() {
        return new AppticsFragmentLifeCycle(ZAnalyticsGraph.INSTANCE.getScreenTracker());
    }
}
