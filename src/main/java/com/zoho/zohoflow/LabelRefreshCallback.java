/*
 * Applies module labels from the mode 0 modules request started by fetchLabels. Matching works as
 * in LabelLoadCallback: only modules named like the default job or service module update the
 * stored plural and singular names, the presenter fields and the view pages. On failure no
 * preference is written; the labels the presenter already holds are pushed to both pages on the
 * main thread.
 */
package com.zoho.zohoflow;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.res.ResourceIdsD;
import app.util2.PrefsHelper;
import app.util2.StringUtilsKt;
import org.model.Module;
import portal.usecase.FetchModulesUseCase;

class LabelRefreshCallback implements BackgroundTask.TaskCallback<FetchModulesUseCase.ModulesResponse> {
    final HomePresenter p;

    LabelRefreshCallback(HomePresenter p) {
        this.p = p;
    }

    @Override
    public void onFailure(AppException e) {
        // After applyPortal these fields hold the default module names, so a failure then shows
        // the default names.
        p.handler.post(() -> {
            p.getView().openPage(p.serviceLabel);
            p.getView().removePage(p.jobLabel);
        });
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
                p.jobLabel = module.getPluralName();
                p.handler.post(() -> p.getView().removePage(p.jobLabel));

            } else if (responseValues.getModuleDetails().get(i).getModuleName().equals(StringUtilsKt.getString2(ResourceIdsD.module_services))) {
                PrefsHelper.setStringPref("current_service_plural", module.getPluralName());
                PrefsHelper.setStringPref("current_service_singular", module.getSingularName());
                // The service label is written before the posted openPage reads it; a later match
                // in the same list would overwrite it before the post runs.
                p.serviceLabel = module.getPluralName();
                p.handler.post(() -> p.getView().openPage(p.serviceLabel));

            }
        }
    }
}
