/*
 * Adapts a portal-settings task result to two Kotlin callbacks. On success the settings response
 * is cast and then ignored, and the no-argument onSuccess runs. On failure the exception goes to
 * onError.
 */
package app.report;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import portal.usecase.FetchPortalSettingsUseCase;

public final class ReportActionCallback implements BackgroundTask.TaskCallback {
    final Function0<Unit> onSuccess;
    final Function1<AppException, Unit> onError;

    ReportActionCallback(Function0<Unit> onSuccess, Function1<AppException, Unit> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSuccess(Object response) {
        // A result that is not a SettingsResponse fails here with ClassCastException before
        // onSuccess runs.
        handleResponse((FetchPortalSettingsUseCase.SettingsResponse) response);
    }

    @Override
    public void onFailure(AppException error) {
        onError.invoke(error);
    }

    public void handleResponse(FetchPortalSettingsUseCase.SettingsResponse response) {
        onSuccess.invoke();
    }
}
