/*
 * Stores the job and service module labels from a modules fetch into preferences. On failure it
 * retries once through BlueprintDeepLinks.fetchJobLabelsFor, whose quiet callback ignores errors,
 * so at most two requests are made. The portal id and runner are kept only for that retry.
 */
package com.zoho.zohoflow.deepLinking;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.TaskRunner;
import app.res.ResourceIdsD;
import app.util2.PrefsHelper;
import app.util2.StringUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.model.Module;

import portal.usecase.FetchModulesUseCase;

public final class JobServiceLabelsCallback implements BackgroundTask.TaskCallback {
    final String portalId;
    final TaskRunner taskRunner;

    JobServiceLabelsCallback(String str, TaskRunner taskRunner2) {
        this.portalId = str;
        this.taskRunner = taskRunner2;
    }

    @Override
    public final void onFailure(AppException appException) {
        Intrinsics.checkNotNullParameter(appException, "errorMessage");
        BlueprintDeepLinks.fetchJobLabelsFor(BlueprintDeepLinks.INSTANCE, this.portalId, this.taskRunner);
    }

    @Override
    public final void onSuccess(Object obj) {
        onJobServiceLabelsResponse((FetchModulesUseCase.ModulesResponse) obj);
    }

    public final void onJobServiceLabelsResponse(FetchModulesUseCase.ModulesResponse modulesResponse) {
        Intrinsics.checkNotNullParameter(modulesResponse, "response");
        // Only modules whose name equals the job or service resource string are used, and all
        // others are skipped. A name is tested against the job string first. When several modules
        // share a matching name, the last one's labels remain in preferences.
        int n = modulesResponse.getModuleDetails().size();
        for (int i = 0; i < n; i++) {
            Module moduleName = modulesResponse.getModuleDetails().get(i);
            String name = moduleName.getModuleName();
            String singular = moduleName.getSingularName();
            String plural = moduleName.getPluralName();
            if (Intrinsics.areEqual(name, StringUtilsKt.getString2(ResourceIdsD.job_module_name))) {
                PrefsHelper.setStringPref("current_job_plural", plural);
                PrefsHelper.setStringPref("current_job_singular", singular);
            } else if (Intrinsics.areEqual(modulesResponse.getModuleDetails().get(i).getModuleName(), StringUtilsKt.getString2(ResourceIdsD.service_module_key))) {
                PrefsHelper.setStringPref("current_service_plural", plural);
                PrefsHelper.setStringPref("current_service_singular", singular);
            }
        }
    }
}
