package com.zoho.zohoflow.login;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.logout.LogoutStatusStore;
import signout.LogOutUseCase;

/**
 * Completion of a logout started by AppLoginActivity.logOut. Both paths clear requestInFlight and
 * pass the outcome to the optional callback.
 */
public final class AppLoginActivity$PortalLoginCallback implements BackgroundTask.TaskCallback {

    final Function1 callback;
    final AppLoginActivity activity;

    AppLoginActivity$PortalLoginCallback(Function1 function1, AppLoginActivity appLoginActivity) {
        this.callback = function1;
        this.activity = appLoginActivity;
    }

    private static final void handleResponse$lambda$0(AppLoginActivity this$0) {
        AppLoginActivity.showSignInScreen(this$0);
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Function1 function1 = this.callback;
        if (function1 != null) {
            function1.invoke(Boolean.FALSE);
        }
        // On failure the pending-logout flag stays set, so the next sign-in tap or connectivity
        // change retries the logout.
        AppLoginActivity.setRequestInFlight(this.activity, false);
        AppLoginActivity.resetSignInButtons(this.activity);
    }

    @Override
    public void onSuccess(Object logOutResponse) {
        handleResponse((LogOutUseCase.LogOutResponse) logOutResponse);
    }

    public void handleResponse(LogOutUseCase.LogOutResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        Function1 function1 = this.callback;
        if (function1 != null) {
            function1.invoke(Boolean.TRUE);
        }
        AppLoginActivity.setRequestInFlight(this.activity, false);
        // Cleared only after a successful logout. The sign-in screen is posted to the UI thread
        // because this callback may run on another thread.
        LogoutStatusStore.INSTANCE.setUserHasToLogout(false);
        final AppLoginActivity appLoginActivity = this.activity;
        appLoginActivity.runOnUiThread(() -> handleResponse$lambda$0(appLoginActivity));
    }

}
