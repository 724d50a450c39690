/*
 * View contract for one license: it shows the license details or an error message.
 */
package app.licenses;

import app.contacts.BaseView;

import app.licenses.model.LicenseDetails;

public interface LicenseActionView extends BaseView {
    void showLicenseDetails(LicenseDetails licenseDetails);

    void showError(String errorMsg);
}
