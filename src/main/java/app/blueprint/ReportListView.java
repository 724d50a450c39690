/*
 * Callbacks the report list presenter uses to show reports, empty state, progress, and to open a
 * chosen report.
 */
package app.blueprint;

import app.contacts.ContactsView;

import java.util.List;

public interface ReportListView extends ContactsView {
    void showEmptyState();

    void showProgress();

    void openReport(String zsoId, String reportId, String moduleId);

    void showReports(List report);

    void hideProgress();
}
