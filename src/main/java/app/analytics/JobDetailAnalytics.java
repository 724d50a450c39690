/*
 * Records job-detail actions, each as one fixed analytics event with no properties. Its assignee
 * event differs from the one JobListAnalytics logs for the same action on the list.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

public final class JobDetailAnalytics {

    public static final JobDetailAnalytics INSTANCE = new JobDetailAnalytics();

    /**
     * Private so that INSTANCE stays the only object. The methods are static and do not need it.
     */
    private JobDetailAnalytics() {
    }

    public static void logRelatedJobClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.job_detail.related_job_clicked);
    }

    public static void logAssigneeChanged() {
        AnalyticsTracker.trackEvent(ZAEvents.job_detail.assignee_changed);
    }

    public static void logDueDateChanged() {
        AnalyticsTracker.trackEvent(ZAEvents.job_detail.due_date_changed);
    }

    public static void logPriorityChanged() {
        AnalyticsTracker.trackEvent(ZAEvents.job_detail.priority_changed);
    }

    public static void logTeamChanged() {
        AnalyticsTracker.trackEvent(ZAEvents.job_detail.team_changed);
    }
}
