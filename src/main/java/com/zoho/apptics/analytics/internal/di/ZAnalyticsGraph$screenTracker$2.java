/*
 * Lazy factory for the graph's screen tracker. It takes no dependencies and builds a plain
 * ScreenTracker the first time the graph requests it.
 */
package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.screen.ScreenTracker;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ZAnalyticsGraph$screenTracker$2 extends Lambda implements Function0 {
    public static final ZAnalyticsGraph$screenTracker$2 INSTANCE = new ZAnalyticsGraph$screenTracker$2();

    ZAnalyticsGraph$screenTracker$2() {
        super(0);
    }

    @Override
    public final ScreenTracker invoke() {
        return new ScreenTracker();
    }
}
