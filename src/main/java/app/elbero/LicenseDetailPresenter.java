/*
 * Presenter for one license: the constructor stores the given LicenseDetails as the model, and
 * each updateView pushes that model to an attached LicenseActionView, first its error message and
 * then the full details.
 */
package app.elbero;

import app.contacts.BasePresenter;
import app.licenses.LicenseActionView;
import kotlin.jvm.internal.Intrinsics;
import app.licenses.model.LicenseDetails;

public final class LicenseDetailPresenter extends BasePresenter {


    public LicenseDetailPresenter(LicenseDetails licenseLibrary) {
        super();
        Intrinsics.checkNotNullParameter(licenseLibrary, "licenseLibrary");
        this.setModel(licenseLibrary);
    }

    @Override
    protected void updateView() {
        // The view is looked up again for each call and skipped when null, so nothing is shown
        // while no view is attached.
        LicenseActionView errorView = (LicenseActionView) this.getView();
        if (errorView != null) {
            errorView.showError(((LicenseDetails) model).getErrorMessage());
        }

        LicenseActionView detailView = (LicenseActionView) this.getView();
        if (detailView != null) {
            Object model = this.model;
            Intrinsics.checkNotNullExpressionValue(model, "mModel");
            detailView.showLicenseDetails((LicenseDetails) model);
        }

    }
}
