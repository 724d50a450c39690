/*
 * Adds refresh, list, job-navigation, paging and retry callbacks to ContactsView, which
 * NotificationsFragment implements.
 */
package app.notification;

import android.view.View;

import app.contacts.ContactsView;

import java.util.List;

public interface NotificationsView extends ContactsView {
    void hideRefreshing();

    void showNotifications(List notificationList);

    void onJobActionClicked(String portalId, String jobId, View view);

    void updateLoadingState(boolean isLoading, boolean isHasMore);

    void onRetry();
}
