/*
 * Contacts view for choosing a service: shows job summaries, reloads the list or reports that
 * nothing is selected.
 */
package app.addrequest.ui;

import java.util.List;

import layout.ServiceSummary;

import app.contacts.ContactsView;

public interface ServiceSelectView extends ContactsView {
    void showJobs(List<ServiceSummary> list);

    void showNoneSelected();

    void reloadList();
}
