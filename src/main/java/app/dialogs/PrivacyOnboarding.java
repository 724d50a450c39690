/*
 * Runs a two-step privacy flow on an Activity. First comes a non-cancelable consent dialog about
 * push notifications, then a one-time onboarding dialog that can open the privacy settings through
 * the ConfirmCallback. showOnboardingIfNeeded is the entry point: it records any permission result
 * it is given, then shows the consent dialog if NotificationPermissionPrefs asks for it, or
 * otherwise the onboarding dialog while its preference flag is still true. Either consent answer
 * is recorded and logged before the flow moves on. Agreeing may launch the notification permission
 * request in place of the onboarding dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.analytics.PrivacyAnalytics;
import app.notification4.NotificationPermissionPrefs;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.res.StringIds;
import app.util2.Prefs;
import com.zoho.applock.AppLockManager;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyOnboarding {
    public static final PrivacyOnboarding INSTANCE;

    static {
        INSTANCE = new PrivacyOnboarding();
    }

    private PrivacyOnboarding() {
    }

    /**
     * Defaults to true, so the onboarding dialog stays due until disableOnboarding stores false
     * under the same key.
     */
    private final boolean shouldShowOnboarding() {
        return Prefs.getBoolean("showOnBoardingScreenForPrivacySettings", true);
    }

    private final void disableOnboarding() {
        Prefs.putBoolean("showOnBoardingScreenForPrivacySettings", false);
    }

    private final void showPrivacyDialog(final Activity activity, final ConfirmCallback confirmCallback, final ActivityResultLauncher<String> launcher) {
        PrivacyAnalytics.INSTANCE.logPrivacySettingsOpened();
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(activity, StringIds.dialogTheme).setTitle(ResourceIdsD.privacyDialogTitle).setMessage(ResourceIdsD.privacyDialogMessage).setPositiveButton(ResourceIdsD.privacyAgree, (dialogInterface, which) -> onPrivacyAgreed(activity, confirmCallback, launcher, dialogInterface, which)).setNegativeButton(ResourceIdsD.privacyDisagree, (dialogInterface, which) -> onPrivacyDisagreed(activity, confirmCallback, dialogInterface, which)).setCancelable(false).show();
        final Window window = dialog.getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();
            if (decorView != null) {
                // Ignore touches while another window covers the dialog
                decorView.setFilterTouchesWhenObscured(true);
            }
        }
    }

    private static final void onPrivacyAgreed(final Activity activity, final ConfirmCallback confirmCallback, final ActivityResultLauncher<String> activityResultLauncher, final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        NotificationPermissionPrefs.onPermissionResult(true);
        PrivacyAnalytics.INSTANCE.logPushNotificationAgreed();
        // POST_NOTIFICATIONS is a runtime permission only from API 33; below that, no request is
        // needed and onboarding follows at once.
        if (Build.VERSION.SDK_INT >= 33) {
            // 0 is PackageManager.PERMISSION_GRANTED; when the permission is already held, the
            // request is skipped.
            if (ContextCompat.checkSelfPermission(AppLockManager.appContext, "android.permission.POST_NOTIFICATIONS") == 0) {
                PrivacyOnboarding.INSTANCE.showOnboardingDialog(activity, confirmCallback);
            }
            else {
                // The onboarding dialog is not shown on this path; the result can be fed back
                // through the Boolean argument of showOnboardingIfNeeded.
                activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        }
        else {
            PrivacyOnboarding.INSTANCE.showOnboardingDialog(activity, confirmCallback);
        }
    }

    /**
     * Disagreeing records false and still moves on to the onboarding dialog, without any
     * permission request.
     */
    private static final void onPrivacyDisagreed(final Activity activity, final ConfirmCallback confirmCallback, final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        NotificationPermissionPrefs.onPermissionResult(false);
        PrivacyAnalytics.INSTANCE.logPushNotificationDisagreed();
        PrivacyOnboarding.INSTANCE.showOnboardingDialog(activity, confirmCallback);
    }

    /**
     * Throws if activity, listener or launcher is null. A null b means there is no permission
     * result to record.
     */
    public static final void showOnboardingIfNeeded(final Activity activity, final ConfirmCallback confirmCallback, final ActivityResultLauncher<String> launcher, final Boolean b) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(confirmCallback, "listener");
        Intrinsics.checkNotNullParameter(launcher, "requestPermissionLauncher");
        if (b != null) {
            NotificationPermissionPrefs.onPermissionResult(b);
        }
        // The consent dialog takes priority, and the onboarding dialog is reached from it after
        // either answer.
        if (NotificationPermissionPrefs.isOnboardingNeeded()) {
            PrivacyOnboarding.INSTANCE.showPrivacyDialog(activity, confirmCallback, launcher);
        }
        else {
            final PrivacyOnboarding instance2 = PrivacyOnboarding.INSTANCE;
            if (instance2.shouldShowOnboarding()) {
                instance2.showOnboardingDialog(activity, confirmCallback);
            }
        }
    }

    private final void showOnboardingDialog(final Activity activity, final ConfirmCallback confirmCallback) {
        // The layout must contain both the close image and the review-settings text, since both
        // are used without null checks.
        final View inflate = LayoutInflater.from(activity).inflate(ResourceIdsA.privacyOnboardingLayout, null);
        final View viewById = inflate.findViewById(ResourceIds.closeImage);
        final TextView textView = inflate.findViewById(ResourceIds.reviewSettingsText);
        final Dialog dialog = new Dialog(activity, StringIds.dialogTheme);
        dialog.setContentView(inflate);
        // Not cancelable, so it closes only through the close image or the review-settings text.
        dialog.setCancelable(false);
        dialog.show();
        viewById.setOnClickListener(view -> onCloseClicked(dialog, view));
        textView.setOnClickListener(view -> onReviewSettingsClicked(dialog, confirmCallback, view));
        // The flag is cleared right after showing, so later calls skip this dialog even if neither
        // view is ever tapped.
        this.disableOnboarding();
    }

    private static final void onCloseClicked(final Dialog dialog, final View view) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before onConfirm is called, so the callback runs with it already
     * closed.
     */
    private static final void onReviewSettingsClicked(final Dialog dialog, final ConfirmCallback confirmCallback, final View view) {
        dialog.dismiss();
        confirmCallback.onConfirm();
        PrivacyAnalytics.INSTANCE.logReviewSettingsClicked();
    }
}
