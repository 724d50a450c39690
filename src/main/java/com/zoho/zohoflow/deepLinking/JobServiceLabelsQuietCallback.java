/*
 * Writes the singular and plural job and service labels from a modules response into preferences,
 * matching names the same way JobServiceLabelsCallback does but without any retry. A failed fetch
 * leaves the label preferences as they were.
 */
package com.zoho.zohoflow.deepLinking;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.res.ResourceIdsD;
import app.util2.PrefsHelper;
import app.util2.StringUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import portal.usecase.FetchModulesUseCase;

public final class JobServiceLabelsQuietCallback implements BackgroundTask.TaskCallback {
    JobServiceLabelsQuietCallback() {
    }

    @Override
    public void onFailure(AppException errorMessage) {
        // Errors stop here, which ends the retry chain started by JobServiceLabelsCallback.
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    }

    @Override
    public void onSuccess(Object obj) {
        applyJobServiceLabels((FetchModulesUseCase.ModulesResponse) obj);
    }

    public void applyJobServiceLabels(FetchModulesUseCase.ModulesResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        int size = response.getModuleDetails().size();
        for (int i = 0; i < size; i++) {
            org.model.Module module = response.getModuleDetails().get(i);
            String moduleName = module.getModuleName();
            String singularName = module.getSingularName();
            String pluralName = module.getPluralName();
            // Names are compared exactly with the resource strings, so a module that matches
            // neither writes nothing.
            if (Intrinsics.areEqual(moduleName, StringUtilsKt.getString2(ResourceIdsD.job_module_name))) {
                PrefsHelper.setStringPref("current_job_plural", pluralName);
                PrefsHelper.setStringPref("current_job_singular", singularName);
            } else if (Intrinsics.areEqual(response.getModuleDetails().get(i).getModuleName(), StringUtilsKt.getString2(ResourceIdsD.service_module_key))) {
                PrefsHelper.setStringPref("current_service_plural", pluralName);
                PrefsHelper.setStringPref("current_service_singular", singularName);
            }
        }
    }
}
