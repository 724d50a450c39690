/*
 * Shows the sign-in dialogs about the Chrome browser and the login error dialog, and opens the
 * Play Store, Chrome's settings page or an email chooser when their buttons are tapped.
 * showChromeDialog asks CustomTabsHelper whether Chrome is installed and enabled, logs the
 * matching "shown" event, and passes a key of 1001, 1002 or 1003 to showUpgradeDialog. The
 * positive button's handler then uses that key to pick both the analytics event and the screen to
 * open. showLoginError loads the message text and hands it to showErrorDialog. That dialog is
 * throttled by the static isDialogShowing flag, which all calls share, and its feedback button
 * builds an email body from the error code and calls sendFeedbackEmail.
 */
package app.chrome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.analytics.SignInAnalytics;

import app.dialogs.AlertDialogFragment;

import app.feedback.FeedbackAttachment;

import app.res.StringIds;

import app.util2.DelayedRunner;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;

import com.zoho.accounts.zohoaccounts.IAMErrorCodes;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no per-instance state, and callers reach it through the INSTANCE singleton; the only
 * mutable state is the static dialog flag.
 */
public final class ChromeDialogs {

    static public final ChromeDialogs INSTANCE = new ChromeDialogs();

    private ChromeDialogs() {
    }

    // Blocks repeated login error dialogs for three seconds.
    static private boolean isDialogShowing = false;

    // Default-argument bridge: mask bit 2 leaves the message out.
    public static void sendFeedbackEmail$default(ChromeDialogs chromeDialogs, Activity activity, String message, int mask, Object handler) {
        // A mask of 0 keeps the passed message, while a mask of 2 or 3 replaces it with null, so
        // the email is sent without EXTRA_TEXT.
        if ((mask & 2) != 0) {
            message = null;
        }
        chromeDialogs.sendFeedbackEmail(activity, message);
    }

    /**
     * The title and button arguments are string resource ids, key selects what the positive button
     * does, and tag is the fragment tag passed to show.
     */
    private void showUpgradeDialog(Activity activity,
                                   int title,
                                   final int confirmBtnId,
                                   final int cancelBtnId,
                                   final int key,
                                   final boolean isFirstLogin,
                                   String tag) {
        // The mask 2 together with the null argument lets the builder supply its own default for
        // the title arguments.
        AlertDialogFragment.Builder.setTitleWithArgs$default(new AlertDialogFragment.Builder(), title, null, 2, null)
                .setPositiveButton(confirmBtnId, new AlertDialogFragment.AlertButtonListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialogFragmentMy) {
                        Intrinsics.checkNotNullParameter(dialogFragmentMy, "dialogFragmentMy");
                        // The dialog is dismissed before the Play Store or the settings screen is
                        // launched.
                        dialogFragmentMy.dismiss();
                        // key: 1001 install, 1002 update, 1003 enable
                        switch (key) {
                            case 1001:
                                SignInAnalytics installAnalytics = SignInAnalytics.INSTANCE;
                                installAnalytics.signInBrowserInstalled(isFirstLogin);
                                ChromeDialogs.INSTANCE.openPlayStore(activity);
                                return;
                            case 1002:
                                SignInAnalytics updateAnalytics = SignInAnalytics.INSTANCE;
                                updateAnalytics.signInBrowserUpdated(isFirstLogin);
                                ChromeDialogs.INSTANCE.openPlayStore(activity);
                                return;
                            case 1003:
                                SignInAnalytics enableAnalytics = SignInAnalytics.INSTANCE;
                                enableAnalytics.signInBrowserEnabled(isFirstLogin);
                                ChromeDialogs.INSTANCE.openAppSettings(activity);
                                return;
                            // A key other than 1001, 1002 or 1003 only dismisses the dialog and
                            // logs nothing.
                            default:
                        }
                    }
                })
                .setNegativeButton(cancelBtnId, new AlertDialogFragment.AlertButtonListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialogFragmentMy) {
                        // Cancelling logs the canceled event with the same first-login flag and
                        // opens no screen.
                        SignInAnalytics signInAnalytics = SignInAnalytics.INSTANCE;
                        signInAnalytics.signInBrowserCanceled(isFirstLogin);
                        dialogFragmentMy.dismiss();
                    }
                }).show(activity, tag);
    }

    private void showErrorDialog(Activity activity,
                                 IAMErrorCodes errorCode,
                                 boolean isInitialDownload,
                                 CharSequence message) {
        // The event is logged on every call, including calls whose dialog is suppressed by the
        // flag below.
        SignInAnalytics.loginErrorDialogShown();
        // The flag is cleared by a timer 3000 ms later, not when the dialog closes. A second call
        // within those three seconds shows nothing, and a call after that can stack a new dialog
        // on one that is still open.
        if (!isDialogShowing) {
            isDialogShowing = true;
            DelayedRunner.runDelayed(3000, () -> resetDialogFlag());
            // show() returns the dialog, so its standard message TextView can be looked up right
            // away.
            View messageView = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(StringIds.ok, (dialog, which) -> onDialogCancel(dialog, which))
                    .setNegativeButton(StringIds.sendFeedback, (dialog, which) -> onDialogRetry(errorCode, isInitialDownload, activity, dialog, which))
                    .show().findViewById(android.R.id.message);
            // The instanceof test also turns a null lookup result into null, so the movement
            // method is set only on a real TextView.
            TextView textView = messageView instanceof TextView
                    ? (TextView) messageView : null;
            if (textView != null) {
                // Lets links inside the message text respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private static final void resetDialogFlag() {
        isDialogShowing = false;
    }

    /**
     * The OK button only logs an event, because AlertDialog buttons dismiss the dialog themselves.
     */
    private static final void onDialogCancel(DialogInterface dialog, int which) {
        SignInAnalytics.loginErrorDialogOkClicked();
    }

    /**
     * Handles the feedback button. It builds the email body from the error details, as the comment
     * below describes, and opens the mail chooser.
     */
    private static final void onDialogRetry(IAMErrorCodes errorCode,
                                            boolean isInitialDownload,
                                            Activity activity,
                                            DialogInterface dialogInterface,
                                            int which) {
        SignInAnalytics.loginErrorDialogFeedbackClicked();
        // A non-null error code takes precedence over isInitialDownload. The code text, for
        // example "Login error. Error code: NAME (description)", ends with blank lines so the user can
        // type below it. With no code and no initial download the body is null and the email has
        // no text.
        String errorString = errorCode != null
                                ? "Login error. Error code: " + errorCode.name() + " (" + errorCode.getDescription() + ")\n \n \n"
                                : isInitialDownload ? "Failed during initial download." : null;
        ChromeDialogs.INSTANCE.sendFeedbackEmail(activity, errorString);
    }


    /**
     * Opens Play Store with chrome browser app.
     */
    public void openPlayStore(Activity activity) {
        // A null activity throws here before any intent is built.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Uri playStoreUri = Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome");
        Intent intent = new Intent(Intent.ACTION_VIEW, playStoreUri);
        // resolveActivity returns null when no installed app can open the URL, so a toast is shown
        // instead of starting an activity that nothing handles.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtilsKt.showToastRes(StringIds.playStoreNotFound);
        }
    }

    /**
     * Opens the system app-details screen for the Chrome package, where the user can enable the
     * browser.
     */
    public void openAppSettings(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen starts in its own task instead of on top of the current one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri chromePackageUri = Uri.fromParts("package", "com.android.chrome", null);
        intent.setData(chromePackageUri);
        activity.startActivity(intent);
    }


    /**
     * Builds a mail intent with a fixed recipient and subject, the optional message as body text
     * and the optional attachment, then lets the user pick an email app.
     */
    public void sendFeedbackEmail(Activity activity, String msg) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        String[] recipients = {"support@app.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Qntrl version 3.1.4 on Android - Feedback");
        if (msg != null) {
            intent.putExtra(Intent.EXTRA_TEXT, msg);
        }
        // The attachment is added only when FeedbackAttachment returns a non-null URI.
        Uri uri = FeedbackAttachment.getAttachmentUri();
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient
        // comes from EXTRA_EMAIL, not from the URI.
        intent.setData(Uri.parse("mailto:"));
        String title = "Send mail";
        // Wrapping the intent in a chooser shows the picker titled "Send mail" each time, even
        // when a default email app is set.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Shows the install, enable or update dialog for Chrome depending on whether
     * it is installed and whether it is disabled.
     */
    public void showChromeDialog(Activity activity,
                                 int chromeInstall,
                                 int chromeUpdate,
                                 int chromeEnable,
                                 boolean isFirstLogin) {
        // The three int arguments are the title string ids for the install, update and enable
        // dialogs.
        Intrinsics.checkNotNullParameter(activity, "activity");
        CustomTabsHelper customTabsHelper = CustomTabsHelper.INSTANCE;
        // The cases are: not installed shows the install dialog (key 1001), installed but disabled
        // shows the enable dialog (1003), and installed and enabled shows the update dialog
        // (1002). No version is checked here.
        if (customTabsHelper.isChromeInstalled(activity)) {
            if (customTabsHelper.isChromeDisabled(activity)) {
                SignInAnalytics signInAnalytics = SignInAnalytics.INSTANCE;
                signInAnalytics.signInEnableBrowserShown(isFirstLogin);
                showUpgradeDialog(activity, chromeEnable, StringIds.enable, StringIds.cancel, 1003, isFirstLogin, "chrome_enable_dialog");
            }else{
                SignInAnalytics signInAnalytics = SignInAnalytics.INSTANCE;
                signInAnalytics.signInUpdateBrowserShown(isFirstLogin);
                showUpgradeDialog(activity, chromeUpdate, StringIds.update, StringIds.cancel, 1002, isFirstLogin, "chrome_update_dialog");
            }
        } else {
            SignInAnalytics signInAnalytics = SignInAnalytics.INSTANCE;
            signInAnalytics.signInInstallBrowserShown(isFirstLogin);
            showUpgradeDialog(activity, chromeInstall, StringIds.install, StringIds.cancel, 1001, isFirstLogin, "chrome_install_dialog");
        }
    }

    /**
     * Shows login failed error dialog.
     */
    public void showLoginError(Activity activity,
                               IAMErrorCodes errorCode,
                               boolean isInitialDownload) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // getText keeps any styled spans in the resource, so links in it stay tappable once the
        // dialog sets LinkMovementMethod.
        CharSequence errorString = activity.getText(StringIds.loginErrorMessage);
        showErrorDialog(activity, errorCode, isInitialDownload, errorString);
    }

}
