/*
 * Applies module labels from the mode 2 modules request started by loadLabels. Each module whose
 * name equals the default job or service module name updates the stored plural and singular
 * preferences, the presenter's label field and the matching page on the main thread. Modules
 * matching neither name are skipped, so an empty list changes nothing. A failure falls back to the
 * presenter's fetchLabels.
 */
package com.zoho.zohoflow;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.res.ResourceIdsD;
import app.util2.PrefsHelper;
import app.util2.StringUtilsKt;
import org.model.Module;
import portal.usecase.FetchModulesUseCase;

class LabelLoadCallback implements BackgroundTask.TaskCallback<FetchModulesUseCase.ModulesResponse> {
    final HomePresenter p;

    LabelLoadCallback(HomePresenter p) {
        this.p = p;
    }

    @Override
    public void onFailure(AppException e) {
        // fetchLabels repeats the load in mode 0 under LabelRefreshCallback. Because refreshLabels
        // already starts that request, a failure here leads to two of them.
        p.fetchLabels();
    }

    @Override
    public void onSuccess(FetchModulesUseCase.ModulesResponse result) {
        handleResponse(result);
    }

    public void handleResponse(final FetchModulesUseCase.ModulesResponse responseValues) {
        for (int i = 0; i < responseValues.getModuleDetails().size(); i++) {
            Module module = responseValues.getModuleDetails().get(i);
            if (module.getModuleName().equals(StringUtilsKt.getString2(ResourceIdsD.module_jobs))) {
                PrefsHelper.setStringPref("current_job_plural", module.getPluralName());
                PrefsHelper.setStringPref("current_job_singular", module.getSingularName());
                // The presenter field is written before the post, and the posted lambda reads
                // p.jobLabel when it runs, so it shows the latest value at that time.
                p.jobLabel = module.getPluralName();
                p.handler.post(() -> p.getView().removePage(p.jobLabel));

            } else if (responseValues.getModuleDetails().get(i).getModuleName().equals(StringUtilsKt.getString2(ResourceIdsD.module_services))) {
                PrefsHelper.setStringPref("current_service_plural", module.getPluralName());
                PrefsHelper.setStringPref("current_service_singular", module.getSingularName());
                p.serviceLabel = module.getPluralName();
                p.handler.post(() -> p.getView().openPage(p.serviceLabel));

            }
        }
    }
}
