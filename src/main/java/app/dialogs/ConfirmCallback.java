/*
 * One no-argument callback, which PrivacyOnboarding invokes when the review-settings text is
 * tapped.
 */
package app.dialogs;

public interface ConfirmCallback {
    void onConfirm();
}
