/*
 * Adapts a permissions task result to a one-argument function: a failure becomes an empty list and
 * a success passes the response's permission list, so the caller handles a single path.
 */
package com.zoho.zohoflow.deepLinking;

import kotlin.jvm.functions.Function1;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

import java.util.ArrayList;

import portal.usecase.FetchPermissionsUseCase;

public final class ProfilePermissionCallback implements BackgroundTask.TaskCallback {
    final Function1 callback;

    ProfilePermissionCallback(Function1 callback) {
        this.callback = callback;
    }

    /**
     * The error itself is dropped; the caller only sees an empty list.
     */
    @Override
    public void onFailure(AppException errorMessage) {
        callback.invoke(new ArrayList());
    }

    @Override
    public void onSuccess(Object response) {
        deliverResponse((FetchPermissionsUseCase.PermissionsResponse) response);
    }

    public void deliverResponse(FetchPermissionsUseCase.PermissionsResponse response) {
        callback.invoke(response.getPermissionList());
    }
}
