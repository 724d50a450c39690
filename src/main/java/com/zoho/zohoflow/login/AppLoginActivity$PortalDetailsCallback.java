package com.zoho.zohoflow.login;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import portal.usecase.FetchPermissionsUseCase;

/**
 * Calls back only on success. A failed permissions request ends the chain silently.
 */
public final class AppLoginActivity$PortalDetailsCallback implements BackgroundTask.TaskCallback {

    final Function0 callback;

    AppLoginActivity$PortalDetailsCallback(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public void onFailure(AppException error) {
    }

    @Override
    public void onSuccess(Object permissionsResponse) {
        handleResponse((FetchPermissionsUseCase.PermissionsResponse) permissionsResponse);
    }

    public void handleResponse(FetchPermissionsUseCase.PermissionsResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.callback.invoke();
    }

}
