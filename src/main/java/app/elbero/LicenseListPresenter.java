/*
 * Presenter that loads the license list from the shared LicenseRepository as soon as it is
 * constructed, then hands that list to an attached LicenseListView on each updateView.
 */
package app.elbero;

import app.contacts.BasePresenter;
import app.licenses.LicenseListView;
import kotlin.jvm.internal.Intrinsics;
import licensedata.LicenseRepository;

import java.util.List;

public final class LicenseListPresenter extends BasePresenter {
    public LicenseListPresenter() {
        super();
        this.loadModel();
    }

    private final void loadModel() {
        setModel(LicenseRepository.INSTANCE.getLicenses());
    }

    @Override
    protected void updateView() {
        LicenseListView view = (LicenseListView)this.getView();
        if (view != null) {
            // The model must be a non-null List here, and the check throws otherwise.
            Object model = this.model;
            Intrinsics.checkNotNullExpressionValue(model, "mModel");
            view.showLicenses((List) model);
        }

    }
}
