/*
 * Delivers a permissions list to a stored callback on the main thread, or shows a toast when the
 * fetch fails. A 401 or 404 status gets the access-error message, other failures get the
 * fetch-error message only when their error type is 1, and all the rest are silent. The callback
 * is never called on failure.
 */
package com.zoho.zohoflow.deepLinking;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.res.ResourceIdsD;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import portal.usecase.FetchPermissionsUseCase;

import kotlin.Unit;

public final class PortalFetchCallback implements BackgroundTask.TaskCallback {
    final Function1 callback;

    PortalFetchCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        if (errorMessage.getStatusCode() == 401 || errorMessage.getStatusCode() == 404) {
            ToastUtilsKt.showToastRes(ResourceIdsD.portal_access_error);
        } else if (errorMessage.getErrorType() == 1) {
            ToastUtilsKt.showToastRes(ResourceIdsD.portal_fetch_error);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onPortalResponse((FetchPermissionsUseCase.PermissionsResponse) obj);
    }

    public void onPortalResponse(FetchPermissionsUseCase.PermissionsResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        final Function1 function1 = this.callback;
        // The list is passed on even when it is empty; loadPortalData relies on this when it falls
        // back here after getting an empty list.
        UiExtensionsKt.postOnMainThread(() -> {
            function1.invoke(response.getPermissionList());
            return Unit.INSTANCE;
        });
    }
}
