/*
 * View contract that adds loading, empty-state and error callbacks to BaseView.
 */
package app.contacts;

public interface ContactsView extends BaseView {
    void showLoading();
    void showEmptyState();
    void showError();
}
