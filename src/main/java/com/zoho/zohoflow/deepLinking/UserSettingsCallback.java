/*
 * Receives the team-list result requested by setupPortalSession and discards it along with any
 * error, so nothing from that fetch is stored here.
 */
package com.zoho.zohoflow.deepLinking;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.portal.usecase.TeamListUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class UserSettingsCallback implements BackgroundTask.TaskCallback {
    UserSettingsCallback() {
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    }

    @Override
    public void onSuccess(Object obj) {
        handleUserSettings((TeamListUseCase.ResponseValue) obj);
    }

    public void handleUserSettings(TeamListUseCase.ResponseValue response) {
        // Beyond the null check this does nothing, so callers must not expect any preference to
        // change after this fetch.
        Intrinsics.checkNotNullParameter(response, "response");
    }
}
