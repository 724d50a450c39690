/*
 * Callbacks a job list presenter makes into its screen. They cover showing or replacing jobs, the
 * filter count, errors, loading and refresh state, search filtering, service-link and transition
 * dialogs, and opening a tapped job.
 */
package app.joblist;

import android.view.View;

import java.util.List;

import app.contacts.ContactsView;
import app.job.Job;
import app.jobs5.ItemsProvider;

public interface JobListView extends ContactsView {
    void filterBySearch(String query);

    void hideLoading2();

    void hideRefresh();

    void onJobClicked(Job job, View view);

    void openServiceLink(String portalId, String jobId, String fieldId, String selectedValue, String title);

    void setCount(Boolean updated, int count);

    void showActivityFilter(ItemsProvider itemsProvider);

    void showError(String message);

    void showJobs(List<Object> jobs);

    void showNewJobs(List<Object> jobs);

    void showTransitionDialog(String portalId, String jobId, String transitionId);

    void updateRefreshState(boolean hasMore, boolean refreshing);
}
