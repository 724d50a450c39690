package applock.ui;

/**
 * Events of the lock screens for the app. Each int argument of the show methods carries a
 * resource id rather than literal text. Every method does nothing unless the app overrides it.
 */
public interface ActionListener {
    default void onBack() {}
    default void onCancel() {}
    default void onSubmit() {}
    default void showMessage(int stringRes) {}
    default void showError(int errorStringRes) {}
    default void onClose() {}
    default void onRetry() {}
    default void showTitle(int titleRes) {}
    default void showIcon(int iconRes) {}
    default void onInfo() {}

    /** A wrong PIN; attempts is the count of failures so far. */
    default void onAttemptFailed(int attempts) {}
    default void onBiometricCancelled() {}
    /** The user asks to sign out from the lock screen (forgot PIN). */
    default void onLogoutRequested(int reason) {}
    /** The attempt limit is reached: the app signs the user out. */
    default void onMaxAttemptsReached(int attempts) {}
    default void onPinEntryShown() {}
    default void onPinEntryHidden() {}
    default void onPinEntryDismissed() {}
    default void onPinSet() {}
    default void onPromptShown(int id) {}
    default void onStateRestored() {}

    default void onLockEnabled() {}
    default void onPasscodeDisabled() {}
    default void onFingerprintDisabled() {}
    default void onLockTimeoutChanged(int timeout) {}
}
