/*
 * Receives events from the app-lock screen and reacts to a few of them. Prompt, PIN-entry-shown
 * and state-restored events set a shared visibility LiveData to true, and dismissing PIN entry
 * sets it to false. A logout request and reaching the attempt limit both record the max-attempts
 * flag and log the user out. The remaining events are ignored.
 */
package app.applock;

import com.zoho.zohoflow.base.BaseApplication;

import kotlin.jvm.internal.Intrinsics;

import app.logout.LogoutManager;

import app.res.AppLockPrefs;

import app.util2.LiveDataStatesKt;

import applock.ui.ActionListener;

public final class AppLockCallback implements ActionListener {
    /**
     * Stores the max-attempts flag first, then hands the application instance to the logout
     * manager. The same steps run for a requested logout and for exhausted attempts.
     */
    private final void restartApplication() {
        AppLockPrefs.INSTANCE.setMaxAttemptsReached(true);
        BaseApplication baseApplication = BaseApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(baseApplication, "getInstance(...)");
        LogoutManager.INSTANCE.logout(baseApplication);
    }

    @Override // applock.ui.ActionListener
    public void onAttemptFailed(int attempts) {
    }

    @Override // applock.ui.ActionListener
    public void onBiometricCancelled() {
    }

    @Override // applock.ui.ActionListener
    public void onLogoutRequested(int reason) {
        restartApplication();
    }

    @Override // applock.ui.ActionListener
    public void onMaxAttemptsReached(int attempts) {
        restartApplication();
    }

    @Override // applock.ui.ActionListener
    public void onPinEntryDismissed() {
        LiveDataStatesKt.getVisibilityState().setValue(Boolean.FALSE);
    }

    @Override // applock.ui.ActionListener
    public void onPinEntryHidden() {
    }

    @Override // applock.ui.ActionListener
    public void onPinSet() {
    }

    @Override // applock.ui.ActionListener
    public void onPromptShown(int id) {
        LiveDataStatesKt.getVisibilityState().setValue(Boolean.TRUE);
    }

    @Override // applock.ui.ActionListener
    public void onStateRestored() {
        LiveDataStatesKt.getVisibilityState().setValue(Boolean.TRUE);
    }

    @Override // applock.ui.ActionListener
    public void onPinEntryShown() {
        LiveDataStatesKt.getVisibilityState().setValue(Boolean.TRUE);
    }
}
