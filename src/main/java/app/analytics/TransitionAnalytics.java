/*
 * Records whether a job transition succeeded or failed, separately for each place it was started
 * from: job list, job detail, during layout, or extension. Each method logs one fixed event with
 * no properties, and no method depends on any other.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

public final class TransitionAnalytics {

    public static final TransitionAnalytics INSTANCE = new TransitionAnalytics();

    /**
     * Private so that INSTANCE stays the only object. The methods are static and do not need it.
     */
    private TransitionAnalytics() {}

    /**
     * Callers must pick the method matching both the outcome and the starting screen, since each
     * of the eight combinations logs a different event.
     */
    public static void logTransitionSucceededFromJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Transition_Events.transition_success_from_job_list);
    }

    public static void logTransitionFailedFromJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Transition_Events.transition_failed_from_job_list);
    }

    public static void logTransitionSucceededFromJobDetail() {
        AnalyticsTracker.trackEvent(ZAEvents.Transition_Events.transition_success_from_job_detail);
    }

    public static void logTransitionFailedFromJobDetail() {
        AnalyticsTracker.trackEvent(ZAEvents.Transition_Events.transition_failed_from_job_detail);
    }

    public static void logTransitionSucceededDuringLayout() {
        AnalyticsTracker.trackEvent(ZAEvents.Transition_Events.transition_success_from_during_layout);
    }

    public static void logTransitionFailedDuringLayout() {
        AnalyticsTracker.trackEvent(ZAEvents.Transition_Events.transition_failed_from_during_layout);
    }

    public static void logTransitionSucceededFromExtension() {
        AnalyticsTracker.trackEvent(ZAEvents.Transition_Events.transition_success_from_extension);
    }

    public static void logTransitionFailedFromExtension() {
        AnalyticsTracker.trackEvent(ZAEvents.Transition_Events.transition_failed_from_extension);
    }
}
