/*
 * Callbacks a job card receives from its presenter: taps, favourite and colour changes,
 * completion, and error reports.
 */
package app.joblist;

import app.contacts.BaseView;
import app.job.Job;

public interface JobCardView extends BaseView {
    void onJobClicked(Job job);

    void setFavoriteIcon(boolean favorite);

    void setJobColor(String color);

    void showCompleteIcon();

    void showLoadError();

    void showNoNetworkError();

    void showServiceError(String value);

    void showSyncError();
}
