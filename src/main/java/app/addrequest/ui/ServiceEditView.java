/*
 * Contacts view for editing a service: shows its details, a list of service summaries with a
 * count, and saved or retry states.
 */
package app.addrequest.ui;

import java.util.List;

import layout.ServiceSummary;

import app.contacts.ContactsView;

public interface ServiceEditView extends ContactsView {
    void showCount(int count);

    void showItems(List<ServiceSummary> list);

    void showRetry();

    void showSaved();

    void showServiceInfo(String id, String name, String description, String owner, boolean enabled);

    void hideList();
}
