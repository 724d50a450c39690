/*
 * Lazy factory for the graph's fragment lifecycle listener. It builds an AppticsFragmentLifeCycle
 * on the shared screen tracker, the same one the activity listener and event tracker receive.
 */
package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.AppticsFragmentLifeCycle;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ZAnalyticsGraph$fragmentLifeCycle$2 extends Lambda implements Function0 {
    public static final ZAnalyticsGraph$fragmentLifeCycle$2 INSTANCE = new ZAnalyticsGraph$fragmentLifeCycle$2();

    ZAnalyticsGraph$fragmentLifeCycle$2() {
        super(0);
    }

    @Override
    public final AppticsFragmentLifeCycle invoke() {
        return new AppticsFragmentLifeCycle(ZAnalyticsGraph.INSTANCE.getScreenTracker());
    }
}
