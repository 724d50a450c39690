/*
 * Lazy factory for the graph's event tracker. It builds an EventTracker that receives the shared
 * screen tracker, resolving that tracker on first use if needed.
 */
package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.event.EventTracker;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ZAnalyticsGraph$eventTracker$2 extends Lambda implements Function0 {
    public static final ZAnalyticsGraph$eventTracker$2 INSTANCE = new ZAnalyticsGraph$eventTracker$2();

    ZAnalyticsGraph$eventTracker$2() {
        super(0);
    }

    @Override
    public final EventTracker invoke() {
        return new EventTracker(ZAnalyticsGraph.INSTANCE.getScreenTracker());
    }
}
