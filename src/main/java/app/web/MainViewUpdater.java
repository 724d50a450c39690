/*
 * Adjusts the main screen's title text, toolbar and callbacks according to which fragment is on
 * top of the back stack. handleFragmentNavigation runs on a back event and reports whether it
 * consumed it. updateNavigation only applies view state for the top fragment. Titles come either
 * from string resources or from the "current_service_name" preference.
 */
package app.web;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.teamusers.InviteUsersFragment;
import app.teamusers.ManageUsersFragment;

import kotlin.jvm.internal.Intrinsics;

import app.util2.StringUtilsKt;
import app.util2.UiExtensionsKt;
import app.util2.PrefsHelper;

import app.res.ResourceIdsD;
import app.res.FragmentCallbacks;
import app.res.DrawableIds;

import kotlin.Unit;

import app.jobdetail.JobDetailFragment;

import app.joblist.ServiceJobListFragment;
import app.addrequest.ui.AddRequestFragment;

public abstract class MainViewUpdater {
    // Updates the main view for the fragment on top; only a job detail or the add sheet can report the event as handled
    public static final boolean handleFragmentNavigation(FragmentManager fragmentManager, FragmentCallbacks mainView, TextView textView) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        Intrinsics.checkNotNullParameter(textView, "textView");
        // The fragment beneath the top one decides whether a job detail restores the service title
        // when it closes.
        Fragment previousFragment = UiExtensionsKt.getPreviousFragment(fragmentManager);
        Fragment topFragment = UiExtensionsKt.getTopFragment(fragmentManager);
        // Any exception thrown while updating views is swallowed and the event is reported as not
        // handled.
        try {
            if (topFragment instanceof ServiceJobListFragment) {
                mainView.finishActivity();
                textView.setText(StringUtilsKt.getString(ResourceIdsD.SERVICE_TITLE));
                return false;
            }
            if (topFragment instanceof ManageUsersFragment) {
                mainView.collapse();
                mainView.resetActionBar();
                mainView.scrollToTop();
                textView.setText(PrefsHelper.getStringPref("current_service_name"));
                return false;
            }
            if (topFragment instanceof InviteUsersFragment) {
                mainView.onRetry();
                mainView.startLoading();
                textView.setText(StringUtilsKt.getString(ResourceIdsD.USERS_TITLE));
                return false;
            }
            if (topFragment instanceof AddRequestFragment) {
                // The add-request fragment decides for itself whether it consumes the back event.
                return ((AddRequestFragment) topFragment).onBack();
            }
            // Any other top fragment, including none, leaves the view untouched and returns false.
            if (!(topFragment instanceof JobDetailFragment)) {
                return false;
            }
            if (previousFragment instanceof ServiceJobListFragment) {
                textView.setText(PrefsHelper.getStringPref("current_service_name"));
            }
            // The back stack is popped only after the job detail's exit animation, through the
            // callback. The fragment's return value says whether the event was consumed.
            return ((JobDetailFragment) topFragment).runExitAnimation(() -> popBackStack(fragmentManager));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns Unit so it can serve as the Kotlin-style callback passed to runExitAnimation.
     */
    private static final Unit popBackStack(FragmentManager manager) {
        manager.popBackStack();
        return Unit.INSTANCE;
    }

    /**
     * Unlike the back handler, this sets the toolbar navigation icon for the user screens. It does
     * nothing for fragments other than the three it checks.
     */
    public static final void updateNavigation(FragmentManager fragmentManager, FragmentCallbacks mainView, TextView textView, Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(toolbar, "mToolBar");
        Fragment topFragment = UiExtensionsKt.getTopFragment(fragmentManager);
        if (topFragment instanceof ServiceJobListFragment) {
            mainView.resetActionBar();
            mainView.scrollToTop();
            textView.setText(PrefsHelper.getStringPref("current_service_name"));
            mainView.collapse();
        } else if (topFragment instanceof ManageUsersFragment) {
            mainView.onRetry();
            mainView.resetActionBar();
            toolbar.setNavigationIcon(DrawableIds.navigationIcon);
            textView.setText(StringUtilsKt.getString(ResourceIdsD.USERS_TITLE));
        } else {
            // Here the title text is left unchanged, unlike in the manage-users branch.
            if (!(topFragment instanceof InviteUsersFragment)) {
                return;
            }
            mainView.onRetry();
            mainView.resetActionBar();
            toolbar.setNavigationIcon(DrawableIds.navigationIcon);
        }
    }
}
