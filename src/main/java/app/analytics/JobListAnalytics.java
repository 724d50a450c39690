/*
 * Records the job-list assignee change, an event distinct from the job-detail one logged by
 * JobDetailAnalytics.logAssigneeChanged.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

public final class JobListAnalytics {

    public static final JobListAnalytics INSTANCE = new JobListAnalytics();

    private JobListAnalytics() {
    }

    public static void logAssigneeChanged() {
        AnalyticsTracker.trackEvent(ZAEvents.job_list.assignee_changed);
    }
}
