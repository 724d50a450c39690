/*
 * Records which deep-link URL a user opened, with each static method sending one fixed
 * Deeplinking_Events event through AnalyticsTracker.trackEvent. No properties are attached and no
 * state is kept, so each method only names the event it sends.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

import org.jetbrains.annotations.NotNull;

public final class DeeplinkAnalytics {

    @NotNull
    public static final DeeplinkAnalytics INSTANCE = new DeeplinkAnalytics();

    private DeeplinkAnalytics() {
    }

    public static final void addJobUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.add_job_url_clicked);
    }

    public static final void addUserUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.add_user_url_clicked);
    }

    public static final void editUserUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.edit_user_url_clicked);
    }

    public static final void customViewJobsUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.custom_view_jobs_url_clicked);
    }

    public static final void jobDetailUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.job_detail_url_clicked);
    }

    public static final void jobListUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.job_list_url_clicked);
    }

    public static final void layoutListUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.layout_list_url_clicked);
    }

    /**
     * Sends a bare event like the other methods here, though its name refers to opening in a
     * browser rather than to a URL type.
     */
    public static final void openInBrowserClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.open_in_browser_clicked);
    }

    public static final void layoutJobsUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.layout_jobs_url_clicked);
    }

    public static final void reportDetailUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.report_detail_url_clicked);
    }

    public static final void userDetailUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.user_detail_url_clicked);
    }

    public static final void userListUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.user_list_url_clicked);
    }

    /**
     * The event sent is org_list_url_clicked, whose name differs from this method's name;
     * dashboards report it under the event name.
     */
    public static final void serviceListUrlClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Deeplinking_Events.org_list_url_clicked);
    }
}
