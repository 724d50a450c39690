/*
 * Records user-management actions, each as one fixed analytics event with no properties. Add and
 * edit have both a clicked and a succeeded event. Delete has only success, and deactivate has only
 * a click. Reinvite and reactivate are split by whether they were clicked from the user detail or
 * the user list.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

public final class UserAnalytics {

    public static final UserAnalytics INSTANCE = new UserAnalytics();

    private UserAnalytics() {}

    public static void logAddUserClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.add_user_clicked);
    }

    public static void logAddUserSucceeded() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.add_user_success);
    }

    public static void logEditUserClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.edit_user_clicked);
    }

    public static void logEditUserSucceeded() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.edit_user_success);
    }

    /**
     * Only the success event exists for delete, so attempts that do not succeed are not counted
     * here.
     */
    public static void logDeleteUserSucceeded() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.delete_user_success);
    }

    /**
     * Reinvite and reactivate each log a different event depending on the screen, so callers must
     * choose the detail or list variant.
     */
    public static void logReinviteClickedFromDetail() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.reinvite_clicked_from_detail);
    }

    public static void logReinviteClickedFromList() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.reinvite_clicked_from_list);
    }

    public static void logDeactivateClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.deactivate_clicked);
    }

    public static void logReactivateClickedFromDetail() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.reactivate_clicked_from_detail);
    }

    public static void logReactivateClickedFromList() {
        AnalyticsTracker.trackEvent(ZAEvents.User_Events.reactivate_clicked_from_list);
    }
}
