/*
 * Shows the logout confirmation dialog and carries out sign-out. showLogoutDialog picks the
 * message from the app-lock state and adds Logout and Cancel buttons, plus a third button that
 * resets the app lock when the app is locked and AppLockHelper asks for it. Choosing Logout runs
 * logout, which clears the selected language, persists the must-log-out flag in LogoutStatusStore,
 * queues the local data clean-up and then opens the login screen.
 */
package app.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zoho.applock.AppLock;
import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.login.AppLoginActivity;

import app.dialogs.AlertDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.TaskRunner;

import app.res.ResourceIdsD;

import app.signout.ClearLocalDataUseCase;

import app.util2.PrefsUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.applock.AppLockHelper;
import app.applock.AppLockManager;

/**
 * Singleton for the logout dialog and sign-out. The AppLock is created by AppLockManager
 * only on first use.
 */
public final class LogoutManager {
    public static final LogoutManager INSTANCE;
    /**
     * Kotlin Lazy holder; the default lazy mode is synchronized, so the initializer runs once even
     * if getAppLock is first called from several threads.
     */
    private static final Lazy appLock$delegate;

    static {
        INSTANCE = new LogoutManager();
        appLock$delegate = LazyKt.lazy(() -> AppLockManager.getInstance());
    }

    private LogoutManager() {
    }

    private final AppLock getAppLock() {
        return (AppLock) appLock$delegate.getValue();
    }

    /**
     * Not locked gives the plain confirmation. When locked, a first request picks the locked or
     * unlocked first message by AppLockHelper.isLocked(), and any later request gives the app-lock
     * message. Example: isAppLocked true and isFirstLogoutRequest false give
     * logout_message_app_lock whatever isLocked returns.
     */
    private final int getLogoutMessageRes(boolean isAppLocked) {
        if (!isAppLocked) {
            return ResourceIdsD.logout_confirmation_message;
        }
        AppLockHelper appLockHelper = AppLockHelper.INSTANCE;
        return appLockHelper.isFirstLogoutRequest() && appLockHelper.isLocked() ? ResourceIdsD.logout_message_first_locked : appLockHelper.isFirstLogoutRequest() && !appLockHelper.isLocked() ? ResourceIdsD.logout_message_first_unlocked : ResourceIdsD.logout_message_app_lock;
    }

    private final void clearLocalData() {
        TaskRunner taskRunner = ServiceFactory.provideTaskRunner();
        ClearLocalDataUseCase task = ServiceFactory.provideClearLocalDataForSignOut();
        Intrinsics.checkNotNullExpressionValue(task, "provideClearLocalDataForSignOut(...)");
        // No callback is passed, so neither completion nor failure of the clean-up is reported,
        // and logout moves on to navigation as soon as execute returns.
        taskRunner.execute(task, new ClearLocalDataUseCase.RequestValues(), null);
    }

    private final void resetAppLock(Activity activity) {
        getAppLock().reset();
    }

    public static final void navigateToLogin(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, AppLoginActivity.class);
        BaseApplication.getInstance().finishPreviousActivity();
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity;
        // FLAG_ACTIVITY_TASK_ON_HOME places the new task over the home screen, so Back from login
        // returns home.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        context.startActivity(intent);
    }

    public static final void showLogoutDialog(Activity activity, boolean isAppLocked) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AlertDialogFragment.Builder builder = AlertDialogFragment.Builder.setMessageWithArgs$default(new AlertDialogFragment.Builder(), INSTANCE.getLogoutMessageRes(isAppLocked), null, 2, null);
        builder = AlertDialogFragment.Builder.setTitleWithArgs$default(builder, ResourceIdsD.logout_title, null, 2, null).setPositiveButton(ResourceIdsD.logout_button, new AlertDialogFragment.AlertButtonListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragmentMy) {
                Intrinsics.checkNotNullParameter(dialogFragmentMy, "dialogFragmentMy");
                LogoutManager.INSTANCE.logout(activity);
                dialogFragmentMy.dismiss();
            }
        }).setNegativeButton(ResourceIdsD.cancel_button, new AlertDialogFragment.AlertButtonListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragmentMy) {
                Intrinsics.checkNotNullParameter(dialogFragmentMy, "dialogFragmentMy");
                dialogFragmentMy.dismiss();
            }
        });
        // markLogoutRequested runs while the dialog is built, not when a button is pressed, so the
        // request is recorded even if the user then cancels.
        if (isAppLocked && AppLockHelper.INSTANCE.shouldRequestLogout()) {
            builder.setNeutralButton(ResourceIdsD.app_lock_button, new AlertDialogFragment.AlertButtonListener() {
                @Override
                public void onClick(AlertDialogFragment dialogFragmentMy) {
                    Intrinsics.checkNotNullParameter(dialogFragmentMy, "dialogFragmentMy");
                    LogoutManager.INSTANCE.resetAppLock(activity);
                    dialogFragmentMy.dismiss();
                }
            });
            AppLockHelper.INSTANCE.markLogoutRequested();
        }
        builder.show(activity, "LogOutConfirmationDialog");
    }

    public final void logout(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The language is reset and the flag stored before the clean-up is queued and the login
        // screen opens, so the flag is already set when navigation starts.
        PrefsUtils.resetSelectedLanguage();
        LogoutStatusStore.INSTANCE.setUserHasToLogout(true);
        clearLocalData();
        navigateToLogin(context);
    }
}
