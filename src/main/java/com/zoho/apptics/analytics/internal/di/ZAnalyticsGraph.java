/*
 * Service locator for the analytics module: each tracker and lifecycle listener is created on
 * first request through a Kotlin lazy and then reused, so all callers share one instance.
 * Dependencies resolve on demand through these getters. The session tracker feeds the API tracker
 * and the app listener, and the screen tracker feeds the event tracker and both the activity and
 * fragment listeners. Asking for any of these first builds whatever it depends on.
 */
package com.zoho.apptics.analytics.internal.di;

import com.zoho.apptics.analytics.internal.AppticsActivityLifeCycle;
import com.zoho.apptics.analytics.internal.AppticsAppLifeCycle;
import com.zoho.apptics.analytics.internal.AppticsFragmentLifeCycle;
import com.zoho.apptics.analytics.internal.api.ApiTracker;
import com.zoho.apptics.analytics.internal.event.EventTracker;
import com.zoho.apptics.analytics.internal.screen.ScreenTracker;
import com.zoho.apptics.analytics.internal.session.SessionTracker;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ZAnalyticsGraph {
    /**
     * INSTANCE is set before the lazies, and their lambdas only reach it when a getter runs, after
     * class initialization is complete.
     */
    public static final ZAnalyticsGraph INSTANCE = new ZAnalyticsGraph();
    /**
     * LazyKt.lazy initializes under synchronization, so concurrent first calls still produce a
     * single instance.
     */
    private static final Lazy sessionTrackerLazy = LazyKt.lazy(ZAnalyticsGraph$sessionTracker$2.INSTANCE);
    private static final Lazy screenTrackerLazy = LazyKt.lazy(ZAnalyticsGraph$screenTracker$2.INSTANCE);
    private static final Lazy eventTrackerLazy = LazyKt.lazy(ZAnalyticsGraph$eventTracker$2.INSTANCE);
    private static final Lazy apiTrackerLazy = LazyKt.lazy(ZAnalyticsGraph$apiTracker$2.INSTANCE);
    private static final Lazy appLifeCycleLazy = LazyKt.lazy(ZAnalyticsGraph$appLifeCycle$2.INSTANCE);
    private static final Lazy activityLifeCycleLazy = LazyKt.lazy(ZAnalyticsGraph$activityLifeCycle$2.INSTANCE);
    private static final Lazy fragmentLifeCycleLazy = LazyKt.lazy(ZAnalyticsGraph$fragmentLifeCycle$2.INSTANCE);

    private ZAnalyticsGraph() {
    }

    public final SessionTracker getSessionTracker() {
        // The cast matches the type that each factory lambda returns.
        return (SessionTracker) sessionTrackerLazy.getValue();
    }

    public final ScreenTracker getScreenTracker() {
        return (ScreenTracker) screenTrackerLazy.getValue();
    }

    public final EventTracker getEventTracker() {
        return (EventTracker) eventTrackerLazy.getValue();
    }

    public final ApiTracker getApiTracker() {
        return (ApiTracker) apiTrackerLazy.getValue();
    }

    public final AppticsAppLifeCycle getAppLifeCycle() {
        return (AppticsAppLifeCycle) appLifeCycleLazy.getValue();
    }

    public final AppticsActivityLifeCycle getActivityLifeCycle() {
        return (AppticsActivityLifeCycle) activityLifeCycleLazy.getValue();
    }

    public final AppticsFragmentLifeCycle getFragmentLifeCycle() {
        return (AppticsFragmentLifeCycle) fragmentLifeCycleLazy.getValue();
    }
}
