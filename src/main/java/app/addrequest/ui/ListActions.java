/*
 * Callbacks a list screen implements for loading, empty and error states and retries.
 */
package app.addrequest.ui;

public interface ListActions {
    void dismiss2();

    void hideLoading();

    void refresh();

    void retry();

    void showEmpty();

    void showError();
}
