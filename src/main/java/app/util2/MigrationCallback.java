/*
 * Callback for the current-user request started during version migration. On success it starts
 * gallery-restriction observation for the current portal with the returned user's profile id;
 * failures do nothing.
 */
package app.util2;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.GalleryRestrictionsKt;
import app.portal.usecase.CurrentUserUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class MigrationCallback implements BackgroundTask.TaskCallback {
    MigrationCallback() {
    }

    @Override // app.contacts.BackgroundTask.TaskCallback
    public void onSuccess(Object result) {
        // The result is cast to the use case's ResponseValue, so any other type throws
        // ClassCastException.
        saveResponse((CurrentUserUseCase.ResponseValue) result);
    }

    @Override // app.contacts.BackgroundTask.TaskCallback
    public void onFailure(AppException exception) {
    }

    public void saveResponse(CurrentUserUseCase.ResponseValue response) {
        Intrinsics.checkNotNullParameter(response, "response");
        GalleryRestrictionsKt.observeGalleryRestrictions(PrefsUtils.getCurrentPortalId(), response.getCurrentUser().getProfileId());
    }
}
