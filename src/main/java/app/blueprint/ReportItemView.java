/*
 * Callbacks through which a report list row has its icon set and reports a click.
 */
package app.blueprint;

import app.contacts.BaseView;

import model.ParcelableItem;

public interface ReportItemView extends BaseView {
    void setIcon(int icon);

    void onItemClick(ParcelableItem item);
}
