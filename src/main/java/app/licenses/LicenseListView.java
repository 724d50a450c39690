/*
 * View contract that receives the license list to display.
 */
package app.licenses;

import java.util.List;

import app.contacts.BaseView;

public interface LicenseListView extends BaseView {
    void showLicenses(List list);
}
