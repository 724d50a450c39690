/*
 * Records sub-form row actions, each as one fixed analytics event with no properties. It uses
 * static methods that share no state.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

public final class SubFormAnalytics {

    public static final SubFormAnalytics INSTANCE = new SubFormAnalytics();

    private SubFormAnalytics() {
    }

    /**
     * Row additions are split by source, the edit form here and the add form below, so each logs
     * its own event.
     */
    public static void logRowAddedFromEditForm() {
        AnalyticsTracker.trackEvent(ZAEvents.sub_form.row_added_thr_edit_form);
    }

    public static void logRowAddedFromAddForm() {
        AnalyticsTracker.trackEvent(ZAEvents.sub_form.row_added_thr_add_form);
    }

    public static void logRowsEdited() {
        AnalyticsTracker.trackEvent(ZAEvents.sub_form.rows_edited);
    }

    public static void logValuesLongClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.sub_form.values_long_clicked);
    }

    public static void logRowDetailClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.sub_form.row_detail_clicked);
    }

    public static void logRowDeleted() {
        AnalyticsTracker.trackEvent(ZAEvents.sub_form.row_deleted);
    }
}
