/*
 * Adds custom-view filtering, generic errors and group titles to the list view contract.
 */
package app.joblist;

public interface JobListNavigation extends JobListView {
    void openJobFilter(String customViewId);

    void showGenericError();

    void showGroupTitle(String title);
}
