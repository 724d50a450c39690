/*
 * Gives each filter action on the job list and on the my-request screen its own static method.
 * Each method records one fixed analytics event with no properties. No method reads or changes
 * shared state, so they can be called in any order. The per-filter methods exist in pairs, one for
 * each screen.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

public final class FilterAnalytics {

    /**
     * Single shared instance. The logging methods are static, so callers reach them through the
     * class name and do not need this object.
     */
    public static final FilterAnalytics INSTANCE = new FilterAnalytics();

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private FilterAnalytics() {
    }

    /**
     * Each filter type has a job-list method and a my-request method that log different events, so
     * callers must pick the one matching the screen where the filter was applied.
     */
    public static void logRadioFilterAppliedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.radio_filter_applied_myRequest);
    }

    public static void logDropdownFilterAppliedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.dropdown_filter_applied_jobList);
    }

    /**
     * The user drop-down has its own events, separate from the generic drop-down filter events.
     */
    public static void logUserDropDownAppliedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.user_dropDown_applied_jobList);
    }


    public static void logCheckboxFilterAppliedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.checkbox_filter_applied_jobList);
    }

    public static void logDateFilterAppliedInJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.date_filter_applied_in_jobList);
    }

    public static void logDecimalFilterAppliedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.decimal_filter_applied_myRequest);
    }

    public static void logEmailFilterAppliedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.email_filter_applied_jobList);
    }

    public static void logPhoneNumberFilterAppliedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.phoneNumber_filter_applied_jobList);
    }

    /**
     * Add, show-all and clear-all record button clicks rather than applied filters. Clear-all has
     * only a job-list method here.
     */
    public static void logAddClickedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.add_clicked_jobList);
    }

    /**
     * Date-and-date-time events are distinct from the plain date filter events, such as the one
     * logDateFilterAppliedInJobList records.
     */
    public static void logDateAndDateTimeAppliedInJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.date_and_dateTime_applied_in_JobList);
    }

    public static void logClearAllClickedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.clear_all_clicked_jobList);
    }

    public static void logUserDropDownAppliedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.user_dropDown_applied_myRequest);
    }

    public static void logRadioFilterAppliedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.radio_filter_applied_jobList);
    }

    public static void logCheckboxFilterAppliedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.checkbox_filter_applied_myRequest);
    }

    public static void logDateFilterAppliedInMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.date_filter_applied_in_myRequest);
    }

    public static void logIntFilterAppliedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.int_filter_applied_jobList);
    }

    public static void logDecimalFilterAppliedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.decimal_filter_applied_jobList);
    }

    public static void logShowAllClickedJobList() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.showall_clicked_jobList);
    }

    public static void logEmailFilterAppliedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.email_filter_applied_myRequest);
    }

    public static void logPhoneNumberFilterAppliedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.phoneNumber_filter_applied_myRequest);
    }

    public static void logShowAllClickedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.showall_clicked_myRequest);
    }

    public static void logAddClickedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.add_clicked_myRequest);
    }

    public static void logDateAndDateTimeAppliedInMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.date_and_dateTime_applied_in_myRequest);
    }

    public static void logDropdownFilterAppliedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.dropdown_filter_applied_myRequest);
    }

    public static void logIntFilterAppliedMyRequest() {
        AnalyticsTracker.trackEvent(ZAEvents.Filter_Events.int_filter_applied_myRequest);
    }
}
