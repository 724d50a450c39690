/*
 * Records draft-job interactions, each static method sending one fixed Draft_Jobs event with no
 * properties through AnalyticsTracker. Method names and event names do not always match, so the
 * event each method sends is noted where they differ.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

import org.jetbrains.annotations.NotNull;

public final class DraftJobsAnalytics {

    @NotNull
    public static final DraftJobsAnalytics INSTANCE = new DraftJobsAnalytics();

    private DraftJobsAnalytics() {
    }

    public static final void saveAsDraftClickedInAddJob() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.save_as_draft_clicked_in_add_job);
    }

    public static final void saveAsDraftClickedInAddJobBack() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.save_as_draft_clicked_in_add_job_back);
    }

    public static final void deleteDraftClickedInDraftList() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.delete_draft_clicked_in_draft_list);
    }

    /**
     * Sends the draft_job_item_clicked event.
     */
    public static final void welraVioItemClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.draft_job_item_clicked);
    }

    /**
     * Sends the save_as_draft_clicked_in_draft_job_back event.
     */
    public static final void saveAsDraftClickedInWelraVioBack() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.save_as_draft_clicked_in_draft_job_back);
    }

    public static final void saveAsDraftClickedInDraftDetail() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.save_as_draft_clicked_in_draft_detail);
    }

    /**
     * This and the next method record the two choices offered in the cannot-access dialog as
     * separate events.
     */
    public static final void deleteDraftClickedInCannotAccessDialog() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.delete_draft_clicked_in_cannot_access_dialog);
    }

    public static final void retainDraftClickedInCannotAccessDialog() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.retain_draft_clicked_in_cannot_access_dialog);
    }

    public static final void addJobClickedInDraftDetail() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.add_job_clicked_in_draft_detail);
    }

    public static final void viewDraftJobsList() {
        AnalyticsTracker.trackEvent(ZAEvents.Draft_Jobs.view_draft_jobs_list);
    }
}
