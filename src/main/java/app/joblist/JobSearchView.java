/*
 * Callbacks a job search presenter makes into its screen. They cover showing progress and search
 * hints, empty or appended results, enabling refresh, and opening a job's details or editor with
 * its layout and process.
 */
package app.joblist;

import java.util.List;

import app.contacts.BaseView;
import app.job.Transition;
import app.job.WorkItem;
import form.field.CustomLayout;

public interface JobSearchView extends BaseView {
    void hideProgress();

    void openJobDetails(String portalId, String jobId, String layoutId, String processName, String jobName, String source);

    void openJobEditor(String portalId, WorkItem workItem, String jobId, String layoutId, CustomLayout customLayout, String processName, String source);

    void setRefreshEnabled(boolean enabled);

    void showEmptySearch();

    void showProgress();

    void showSearchHint();

    void hideSearchHint();

    void showSearchResults(List<Transition> results, boolean append);
}
