/*
 * Reply handler for the permissions fetch, created by FetchPermissionsUseCase with the request and
 * the task. A failure goes straight to the task's callback. On success it updates the stored
 * permission flags only when the request type is 0 and the request's portal is the current one,
 * then always passes the list on, wrapped in PermissionsResponse.
 */
package portal.usecase;

import app.contacts.AppException;
import app.util2.PrefsHelper;
import app.util2.PrefsUtils;

import callbacks.ResultCallbacks;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for the permissions fetch. For request type 0 on the current portal it updates the
 * stored permission flags, then passes the response on to the registered callback.
 */
public final class PermissionsCallback implements ResultCallbacks.ObjectCallback {
    /**
     * Set once by the constructor; the request is read only when the reply arrives.
     */
    final FetchPermissionsUseCase.PermissionsRequest requestValues;
    final FetchPermissionsUseCase useCase;

    PermissionsCallback(FetchPermissionsUseCase.PermissionsRequest requestValues, FetchPermissionsUseCase useCase) {
        this.requestValues = requestValues;
        this.useCase = useCase;
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.useCase.getCallback().onFailure(errorMessage);
    }

    @Override
    public void onSuccess(Object obj) {
        // Unchecked cast; a null result fails the check in handleResponse.
        handleResponse((List) obj);
    }

    public void handleResponse(List response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Both conditions must hold: for example, type 1 on the current portal, or type 0 on
        // another portal, leaves the stored flags untouched.
        if (this.requestValues.getRequestType() == 0 && PrefsUtils.isCurrentPortal(this.requestValues.getPortalId())) {
            PrefsHelper.updatePermissionFlags(response);
        }
        // Runs after any flag update, so a callback reading the flags sees the new values.
        this.useCase.getCallback().onSuccess(new FetchPermissionsUseCase.PermissionsResponse(response));
    }
}
