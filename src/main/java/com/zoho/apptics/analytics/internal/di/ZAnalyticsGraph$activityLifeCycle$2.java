/*
 * Lazy factory for the graph's activity lifecycle listener. Its single instance builds an
 * AppticsActivityLifeCycle bound to the graph's shared screen tracker, which is itself created on
 * demand if it does not exist yet.
 */
package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.AppticsActivityLifeCycle;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ZAnalyticsGraph$activityLifeCycle$2 extends Lambda implements Function0 {
    public static final ZAnalyticsGraph$activityLifeCycle$2 INSTANCE = new ZAnalyticsGraph$activityLifeCycle$2();

    ZAnalyticsGraph$activityLifeCycle$2() {
        super(0);
    }

    @Override
    public final AppticsActivityLifeCycle invoke() {
        return new AppticsActivityLifeCycle(ZAnalyticsGraph.INSTANCE.getScreenTracker());
    }
}
