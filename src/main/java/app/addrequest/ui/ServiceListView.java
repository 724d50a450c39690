/*
 * Base view for a service list screen: shows, appends or updates lists with a refresh flag, plus
 * detail and filter panels, a title, messages, progress, an empty state and an editable toggle.
 */
package app.addrequest.ui;

import java.util.List;

import app.contacts.BaseView;

import form.field.CustomLayout;

public interface ServiceListView extends BaseView {

    void appendList(List list);

    void hideProgress();

    void setEditable(boolean editable);

    void showDetails(String title, List list, String name, String description);

    void showFilters(List list, CustomLayout customLayout);

    void showList(List list);

    void showProgress();

    void showServices(List list, boolean refresh);

    void updateList(List list, boolean refresh);

    void showMessage(String message);

    void showEmptyState();

    void showTitle(String title);
}
