/*
 * Runs the login screen: it shows onboarding pages, starts an IAM sign-in through the browser or
 * Google native flow when a login card is tapped, and once a token arrives downloads the first
 * portal data before opening the main screen or a deep link. Both token callbacks switch to the
 * download layout, record analytics, save default preferences and call loadInitialData. That
 * method fetches the portal list first and stores the chosen key in mPortalId; only then are the
 * org, user, permission, custom view, app data and status requests started, and every one of them
 * reads that key. The custom view result starts the job list fetch, and the job fetch's completion
 * opens the home screen. A download progress bar grows in steps of 20 as requests succeed and is
 * set to 100 when the job fetch ends, and logout runs behind a single in-flight guard that a
 * connectivity receiver can also trigger.
 */
package com.zoho.zohoflow.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.core.view.WindowCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsTracker;
import app.analytics.SignInAnalytics;
import callbacks.ResultCallbacks;
import app.chrome.ChromeDialogs;
import app.chrome.ChromeSupportChecker;
import app.chrome.CustomTabsHelper;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BaseActivity;
import app.contacts.GalleryRestrictionsKt;
import app.contacts.TaskRunner;
import app.customview.usecase.GetCustomViewListUseCase;
import app.data.portal.TaskCallbacks;
import app.databinding.DashboardBinding2;
import app.portal.domain.GetPortalsUseCase;
import app.jobs3.JobListUseCase;
import app.logout.LogoutStatusStore;
import app.onboarding.LoginMode;
import app.onboarding.OnboardingPagerAdapter;
import app.portal.ui.PortalPrefs;
import app.theme.AppTheme;
import app.theme.ThemeManager;
import app.portal.usecase.FlowUserListUseCase;
import app.util2.AppticsTracker;
import app.util2.AuthHelper;
import app.util2.LiveDataStatesKt;
import app.util2.LogUtils;
import app.util2.PortalUtilsKt;
import app.util2.PrefsHelper;
import app.util2.PrefsUtils;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;

import com.google.android.material.tabs.TabLayout;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.IAMTokenCallback;
import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.accounts.zohoaccounts.listener.GoogleNativeSignInCallback;
import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.deepLinking.DeepLinkingActivity;
import com.zoho.zohoflow.portals.addportal.view.AddPortalActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import messages.LoginStrings;

import org.model.Module;
import org.model.Portal;

import portal.usecase.FetchOrgDetailUseCase;
import portal.usecase.FetchPermissionsUseCase;
import portal.usecase.FetchPortalListUseCase;

import app.res.AppLockPrefs;
import app.res.ResourceIds;
import resource.ResourceLayouts;
import resource.ResourceStrings;

import signout.LogOutUseCase;

import portal.model.User;
import app.customview3.CustomView;

/**
 * AppLoginActivity handles sign-in functionality using IAM and displays the onboarding screens.
 */
public final class AppLoginActivity extends BaseActivity {

    /**
     * Companion instance with no members of its own besides its constructors.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Executor for every use case started here; results come back through the TaskCallback passed
     * with each request.
     */
    private final TaskRunner useCaseHandler;
    /**
     * Source of the status fetch, reached through onTaskMoved in fetchStatuses.
     */
    private final TaskCallbacks statusHandler;
    /**
     * Use case that logOut hands to useCaseHandler together with a PortalLoginCallback.
     */
    private final LogOutUseCase logOutUseCase;
    /**
     * Key of the default portal, set by the fetchPortals success handler or setPortalId; every
     * fetch that reads it throws UninitializedPropertyAccessException if it is still null, so
     * those fetches must run after fetchPortals succeeds.
     */
    private String mPortalId;
    /**
     * Created in onCreate; every view helper reads it and throws
     * UninitializedPropertyAccessException if called before onCreate has set it.
     */
    private DashboardBinding2 mBinding;
    /**
     * Guard that lets only one logout request run at a time; logOut sets it and
     * PortalLoginCallback clears it on both success and failure.
     */
    private boolean requestInFlight;
    /**
     * Tracks the login mode selected by the user (normal or Google).
     */
    private LoginMode loginType = LoginMode.NONE;

    /**
     * Pulls its collaborators from ServiceFactory; the checkNotNullExpressionValue calls throw a
     * NullPointerException at construction if the factory returns null for the task runner or the
     * logout use case.
     */
    public AppLoginActivity() {
        TaskRunner taskRunner = ServiceFactory.provideTaskRunner();
        Intrinsics.checkNotNullExpressionValue(taskRunner, "provideUseCaseHandler(...)");
        this.useCaseHandler = taskRunner;
        this.statusHandler = ServiceFactory.provideTaskCallbacks();
        LogOutUseCase logOut = ServiceFactory.provideLogOut();
        Intrinsics.checkNotNullExpressionValue(logOut, "provideLogOut(...)");
        this.logOutUseCase = logOut;
    }

    /**
     * Lifecycle observer registered in onCreate; fetchPortals calls its onActivityReady when the
     * account has no portal or the portal fetch fails with one particular error type.
     */
    private final AppLoginActivityUiListener uiListener = new AppLoginActivityUiListener(this);
    /**
     * Registered in onCreate and unregistered in onDestroy; it lets a logout that is still pending
     * finish as soon as the network comes back.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // Both conditions must hold; if a logout is already running, logOut drops this call
            // and the request that is running finishes it.
            if (PortalUtilsKt.isNetworkConnected() && LogoutStatusStore.isUserHasToLogout()) {
                logOut(null);
            }
        }
    };

    /**
     * Attached to the enabled-state LiveData in loadInitialData; the value is cast to Boolean and
     * unboxed, so a null emission would throw.
     */
    private final Observer observer = value -> {
        navigateIfDataDownloaded(AppLoginActivity.this, ((Boolean) value).booleanValue());
    };
    /**
     * Callback for the Google native sign-in path; its steps match iamTokenCallback and differ
     * only in which SDK call invokes it.
     */
    private final GoogleNativeSignInCallback googleSignInCallback = new GoogleNativeSignInCallback() {

        @Override
        protected void onTokenFetchComplete(IAMToken iamToken) {
            Intrinsics.checkNotNullParameter(iamToken, "iamToken");

            // The download layout replaces the sign-in cards before any data is requested, so the
            // progress bar is visible while loadInitialData runs.
            showDownloadScreen(AppLoginActivity.this);

            LogUtils.logDebug(iamToken.getToken());
            // The current user can be null here; the SSO flag then falls back to false, so a
            // normal login is tracked as a non-SSO success.
            UserData data = AuthHelper.getCurrentUser();
            trackLogin(AppLoginActivity.this, loginType, data != null ? data.isSSOAccount() : false);
            AppticsTracker.identifyUser(data);
            // Passing true also stores the login time in savePreferences.
            saveDefaultPreferences(AppLoginActivity.this, true);
            // Clearing the lockout flag makes the next normal sign-in use presentLoginScreen
            // instead of the lockout variant in startIamSignIn.
            AppLockPrefs.INSTANCE.setMaxAttemptsReached(false);

            // Starts the portal fetch chain that ends in navigateToHome.
            loadInitialData();
        }

        @Override
        protected void onTokenFetchFailed(IAMErrorCodes codes) {
            // Restores the buttons and the sign-in layout before the switch, so every error branch
            // leaves the user on the sign-in screen.
            resetSignInButtons(AppLoginActivity.this);
            showSignInScreen(AppLoginActivity.this);

            // A null code skips every branch but is still reported to analytics below.
            if (codes != null) {
                switch (codes) {
                    // no_user and invalid_mobile_code both restart the sign-in flow through
                    // AuthHelper.
                    case no_user:
                        AuthHelper.INSTANCE.startSignIn();
                        break;
                    case invalid_mobile_code:
                        AuthHelper.INSTANCE.startSignIn();
                        break;
                    // An invalid token leads to a forced refresh rather than a new sign-in.
                    case INVALID_OAUTHTOKEN:
                        AuthHelper.forceRefresh();
                        break;
                    case NETWORK_ERROR:
                        String string = AppLoginActivity.this.getString(LoginStrings.network_error);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ToastUtilsKt.showAppToast(string);
                        break;
                    // user_feedback opens the feedback email dialog instead of showing a toast.
                    case user_feedback:
                        ChromeDialogs.sendFeedbackEmail$default(ChromeDialogs.INSTANCE, AppLoginActivity.this, null, 2, null);
                        break;
                    // Any other code shows its own description as a toast.
                    default:
                        String s = codes.getDescription();
                        Intrinsics.checkNotNullExpressionValue(s, "getDescription(...)");
                        ToastUtilsKt.showAppToast(s);
                        break;
                }
            }

            // The failure is reported with a flag telling whether Google mode was the selected
            // login type.
            SignInAnalytics.signInFailed(codes, loginType == LoginMode.GOOGLE);
        }

        @Override
        protected void onTokenFetchInitiated() {
            SignInAnalytics.tokenFetchInitiated();

            // Initiation already switches to the download layout, so it is visible before the
            // token completes.
            showDownloadScreen(AppLoginActivity.this);
        }
    };

    /**
     * Callback for the browser sign-in screens opened by startIamSignIn; success and failure run
     * the same steps as googleSignInCallback.
     */
    private final IAMTokenCallback iamTokenCallback = new IAMTokenCallback() {

        @Override
        protected void onTokenFetchComplete(IAMToken token) {
            Intrinsics.checkNotNullParameter(token, "token");

            // As in the Google path, the layout switches first, then analytics, preferences and
            // the lockout reset, and loadInitialData comes last.
            showDownloadScreen(AppLoginActivity.this);

            LogUtils.logDebug(token.getToken());
            UserData data = AuthHelper.getCurrentUser();
            trackLogin(AppLoginActivity.this, loginType, data != null ? data.isSSOAccount() : false);
            AppticsTracker.identifyUser(data);
            saveDefaultPreferences(AppLoginActivity.this, true);
            AppLockPrefs.INSTANCE.setMaxAttemptsReached(false);

            loadInitialData();
        }

        @Override
        protected void onTokenFetchFailed(IAMErrorCodes codes) {
            // Same recovery as the Google path: buttons and sign-in layout first, then the error
            // code decides the follow-up.
            resetSignInButtons(AppLoginActivity.this);
            showSignInScreen(AppLoginActivity.this);

            if (codes != null) {
                switch (codes) {
                    case no_user:
                        AuthHelper.INSTANCE.startSignIn();
                        break;
                    case invalid_mobile_code:
                        AuthHelper.INSTANCE.startSignIn();
                        break;
                    case INVALID_OAUTHTOKEN:
                        AuthHelper.forceRefresh();
                        break;
                    case NETWORK_ERROR:
                        String string = AppLoginActivity.this.getString(LoginStrings.network_error);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ToastUtilsKt.showAppToast(string);
                        break;
                    case user_feedback:
                        ChromeDialogs.sendFeedbackEmail$default(ChromeDialogs.INSTANCE, AppLoginActivity.this, null, 2, null);
                        break;
                    default:
                        String s = codes.getDescription();
                        Intrinsics.checkNotNullExpressionValue(s, "getDescription(...)");
                        ToastUtilsKt.showAppToast(s);
                        break;
                }
            }

            // loginType is NORMAL on this path unless it was changed after signInWith, so the
            // Google flag is normally false here.
            SignInAnalytics.signInFailed(codes, loginType == LoginMode.GOOGLE);
        }

        @Override
        protected void onTokenFetchInitiated() {
            SignInAnalytics.tokenFetchInitiated();

            showDownloadScreen(AppLoginActivity.this);
        }
    };

    /**
     * Google sign-in passes the google_client_id string resource to the SDK and returns; the
     * normal path picks the lockout login screen while the lockout flag is set and the regular one
     * otherwise.
     */
    private final void startIamSignIn(boolean isGoogle) {
        if (isGoogle) {
            IAMOAuth2SDK sdk = AuthHelper.getSdk();
            GoogleNativeSignInCallback callback = googleSignInCallback;
            String string = getString(ResourceStrings.google_client_id);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            sdk.signInUsingGoogle(this, callback, string);
            return;
        }
        // This flag is cleared by both token callbacks after a successful sign-in.
        if (AppLockPrefs.isMaxAttemptsReached()) {
            AuthHelper.getSdk().presentLoginScreenAfterLockout(this, iamTokenCallback);
        } else {
            AuthHelper.getSdk().presentLoginScreen(this, iamTokenCallback);
        }
    }

    /**
     * Replaces the normal sign-in label with its progress bar; showSignInButtons undoes it.
     */
    private final void showNormalProgress() {
        DashboardBinding2 dashboardBinding2 = mBinding;
        DashboardBinding2 dashboardBinding22 = null;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // never runs; the same pattern guards every mBinding and mPortalId read in this class.
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding2 = null;
        }
        TextView subtitle = dashboardBinding2.titleCrmName;
        Intrinsics.checkNotNullExpressionValue(subtitle, "tvSigin");
        ViewUtilsKt.hideQuietly(subtitle);
        DashboardBinding2 dashboardBinding23 = mBinding;
        if (dashboardBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            dashboardBinding22 = dashboardBinding23;
        }
        ProgressBar progressBar = dashboardBinding22.fullSheetTabProgressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "pbSignin");
        ViewUtilsKt.show(progressBar);
    }

    /**
     * Undoes both showNormalProgress and showGoogleSignInProgress: it hides both progress bars and
     * shows the normal label and the Google logo and title again.
     */
    private final void showSignInButtons() {
        DashboardBinding2 dashboardBinding2 = mBinding;
        DashboardBinding2 dashboardBinding22 = null;
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding2 = null;
        }
        ProgressBar progressBar = dashboardBinding2.fullSheetTabProgressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "pbSignin");
        ViewUtilsKt.hideQuietly(progressBar);

        DashboardBinding2 dashboardBinding23 = mBinding;
        if (dashboardBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding23 = null;
        }
        TextView subtitle = dashboardBinding23.titleCrmName;
        Intrinsics.checkNotNullExpressionValue(subtitle, "tvSigin");
        ViewUtilsKt.show(subtitle);

        DashboardBinding2 dashboardBinding24 = mBinding;
        if (dashboardBinding24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding24 = null;
        }
        ImageView logo = dashboardBinding24.companyLogoImage;
        Intrinsics.checkNotNullExpressionValue(logo, "imgGoogleSignIn");
        ViewUtilsKt.show(logo);

        DashboardBinding2 dashboardBinding25 = mBinding;
        if (dashboardBinding25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding25 = null;
        }
        TextView title = dashboardBinding25.titleCompanyName;
        Intrinsics.checkNotNullExpressionValue(title, "tvGoogleSignIn");
        ViewUtilsKt.show(title);
        DashboardBinding2 dashboardBinding26 = mBinding;
        if (dashboardBinding26 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            dashboardBinding22 = dashboardBinding26;
        }
        ProgressBar progressBar2 = dashboardBinding22.middleBottomSheetTabProgressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar2, "pbGoogleSignIn");
        ViewUtilsKt.hideQuietly(progressBar2);
    }

    /**
     * Entry point for the data download, reached from both token callbacks, onActivityResult and
     * onCreate for a signed-in user who has not finished the download.
     */
    private final void loadInitialData() {
        // The observer is bound to this activity's lifecycle; a true emission can open
        // MainActivity through navigateIfDataDownloaded regardless of how far the fetch chain has
        // got.
        LiveDataStatesKt.getEnabledState().observe(this, observer);

        // Progress steps, starting from 0: 20 here, 20 more in onPortalSelected, and 20 each when
        // statuses and app data succeed, giving 80 if all arrive before the jobs; the job fetch
        // then sets the bar to 100.
        updateProgressBar(20);

        // The callback receives the default portal key, which fetchPortals has already stored in
        // mPortalId.
        fetchPortals(value -> onPortalIdReady(AppLoginActivity.this, (String) (String) value));
    }

    /**
     * Picks the theme from PortalPrefs.hasVersion for the key, then starts six requests through
     * the runner and the status handler; they do not wait for each other, so they can finish in
     * any order.
     */
    private static final Unit onPortalIdReady(AppLoginActivity this$0, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (PortalPrefs.hasVersion(it)) {
            ThemeManager.saveTheme(AppTheme.Blue);
        } else {
            ThemeManager.saveTheme(AppTheme.Orange);
        }

        // Reads mPortalId rather than it; fetchPortals sets both to the same key just before
        // invoking this callback.
        String s = this$0.mPortalId;
        if (s == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPortalId");
            s = null;
        }
        this$0.fetchOrgSettings(s);
        this$0.fetchCurrentUser();
        // The permissions result is only awaited, and nothing runs once it arrives.
        this$0.fetchPortalSettings(() -> doNothing());
        // The custom view id found by PortalIdCallback, or "-1", goes on to onPortalSelected,
        // which starts the job fetch.
        this$0.fetchAllPortalId(value -> onPortalSelected(this$0, (String) (String) value));
        this$0.fetchAppData();
        this$0.fetchStatuses();

        return Unit.INSTANCE;
    }

    /**
     * No-op completion used for the permissions fetch.
     */
    private static final Unit doNothing() {
        return Unit.INSTANCE;
    }

    /**
     * it is the id of the matched custom view, or "-1", and is passed to fetchJobs as
     * nextPortalId; the bar advances by 20 before the job request starts.
     */
    private static final Unit onPortalSelected(AppLoginActivity this$0, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.updateProgressBar(20);
        this$0.fetchJobs(it, () -> navigateToHome(this$0));

        return Unit.INSTANCE;
    }

    /**
     * Marks the download as done, then opens either DeepLinkingActivity or MainActivity and
     * finishes this activity.
     */
    private static final Unit navigateToHome(AppLoginActivity this$0) {
        PrefsHelper.setBooleanPref("is_initial_data_downloaded", true);
        // The extra defaults to false, so launches that do not set it go to MainActivity.
        if (this$0.getIntent().getBooleanExtra("redirect_to_deepLink", false)) {
            String stringExtra = this$0.getIntent().getStringExtra("deepLink_url");
            // A missing URL extra falls back to an empty string before parsing.
            String deepLinkUrl = stringExtra != null ? stringExtra : "";
            Intent intent = new Intent(this$0.getBaseContext(), DeepLinkingActivity.class);
            intent.setData(Uri.parse(deepLinkUrl));
            this$0.startActivity(intent);
            // The deep link path ends with finishAfterTransition, while the home path uses finish.
            this$0.finishAfterTransition();

        } else {
            this$0.startActivity(new Intent(this$0.getBaseContext(), MainActivity.class));
            this$0.finish();
        }
        return Unit.INSTANCE;
    }

    /**
     * Navigates only on a true value while the download flag is still false; once either this path
     * or navigateToHome has set the flag, further true emissions do nothing here.
     */
    private static final void navigateIfDataDownloaded(AppLoginActivity this$0, boolean isSuccess) {
        if (isSuccess && !PrefsHelper.getBooleanPrefWithDefault("is_initial_data_downloaded", false)) {
            PrefsHelper.setBooleanPref("is_initial_data_downloaded", true);
            this$0.startActivity(new Intent(this$0.getBaseContext(), MainActivity.class));
            this$0.finish();
        }
    }

    /**
     * Static entry points that forward to private members or fields; the callbacks and nested
     * classes in this class reach the activity through them.
     */
    public static final void addProgress(AppLoginActivity activity, int additionalValue) {
        activity.updateProgressBar(additionalValue);
    }

    /**
     * function1 receives true or false from PortalLoginCallback once the logout finishes, unless
     * logOut drops the call because a logout is already running.
     */
    public static final void logOutWithCallback(AppLoginActivity activity, Function1 function1) {
        activity.logOut(function1);
    }

    public static final AppLoginActivityUiListener getUiListener(AppLoginActivity activity) {
        return activity.uiListener;
    }

    /**
     * Returns the raw field, which can be null before fetchPortals succeeds.
     */
    public static final String getPortalId(AppLoginActivity activity) {
        return activity.mPortalId;
    }

    public static final LoginMode getLoginType(AppLoginActivity activity) {
        return activity.loginType;
    }

    public static final void showSignInScreen(AppLoginActivity activity) {
        activity.showSignInLayout();
    }

    public static final void showDownloadScreen(AppLoginActivity activity) {
        activity.showDownloadLayout();
    }

    public static final void trackLogin(AppLoginActivity activity, LoginMode loginMode, boolean isSso) {
        activity.trackLoginEvent(loginMode, isSso);
    }

    public static final void setProgressValue(AppLoginActivity activity, int progress) {
        activity.setDownloadProgress(progress);
    }

    /**
     * PortalLoginCallback calls this to release the logout guard.
     */
    public static final void setRequestInFlight(AppLoginActivity activity, boolean inFlight) {
        activity.requestInFlight = inFlight;
    }

    public static final void setPortalId(AppLoginActivity activity, String portalId) {
        activity.mPortalId = portalId;
    }

    /**
     * Passing true also stores the login time.
     */
    public static final void saveDefaultPreferences(AppLoginActivity activity, boolean loggedIn) {
        activity.savePreferences(loggedIn);
    }

    public static final void resetSignInButtons(AppLoginActivity activity) {
        activity.showSignInButtons();
    }

    public static final void startInitialDataLoad(AppLoginActivity activity) {
        activity.loadInitialData();
    }

    /**
     * Adds the given amount to the download progress bar.
     *
     * @param additionalValue Amount to add to the currently visible progress.
     */
    private final void updateProgressBar(int additionalValue) {
        // Reads the current progress and sets the sum with animation; ProgressBar clamps to its
        // maximum, so adding 20 to a bar already near the top stops at the maximum.
        DashboardBinding2 dashboardBinding2 = mBinding;
        DashboardBinding2 dashboardBinding22 = null;
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding2 = null;
        }
        ProgressBar progressBar = dashboardBinding2.bottomSheetTabProgressBar;
        DashboardBinding2 dashboardBinding23 = mBinding;
        if (dashboardBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            dashboardBinding22 = dashboardBinding23;
        }
        progressBar.setProgress(dashboardBinding22.bottomSheetTabProgressBar.getProgress() + additionalValue, true);
    }

    /**
     * A call made while a logout is running is dropped, and its function1 is never invoked; a null
     * function1 is allowed and skipped by PortalLoginCallback.
     */
    private final void logOut(Function1 function1) {
        if (!requestInFlight) {
            requestInFlight = true;
            useCaseHandler.execute(logOutUseCase, new LogOutUseCase.RequestValues(), new PortalLoginCallback(function1, this));
        }
    }

    /**
     * Loads the first job list for mPortalId using the stored sort and group keys and
     * nextPortalId; success and failure both set the bar to 100 and run onComplete, so a failed
     * job fetch still leads home.
     */
    private final void fetchJobs(String nextPortalId, Function0 onComplete) {
        JobListUseCase jobListUseCase = ServiceFactory.provideJobListUseCase();
        String portalId = mPortalId;
        if (portalId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPortalId");
            portalId = null;
        }
        // The sort and group values are the ones written by savePreferences before the download
        // starts.
        useCaseHandler.execute(jobListUseCase, new JobListUseCase.JobListRequest(0, portalId, 0, PrefsHelper.getStringPref("current_job_sort_by_id"), PrefsHelper.getStringPref("current_job_group_by_id"), nextPortalId, "-1", new ArrayList<>()),
                new BackgroundTask.TaskCallback() {

                    @Override
                    public void onFailure(AppException error) {
                        // Failure ends exactly like success, so the user is never held on the
                        // download screen by this request.
                        AppLoginActivity.this.setProgressValue(AppLoginActivity.this, 100);
                        onComplete.invoke();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((JobListUseCase.JobListResponse) result);
                    }

                    public void handleResponse(JobListUseCase.JobListResponse response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        AppLoginActivity.this.setProgressValue(AppLoginActivity.this, 100);
                        onComplete.invoke();
                    }
                });
    }

    /**
     * Loads statuses for mPortalId; success adds 20 to the bar, while a failure is ignored and the
     * bar does not advance for it.
     */
    private final void fetchStatuses() {
        String portalId = mPortalId;
        if (portalId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPortalId");
            portalId = null;
        }
        statusHandler.onTaskMoved(0, portalId, new ResultCallbacks.ObjectCallback() {

            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to List before the null check in handleResponse.
                handleResponse((List) result);
            }

            public void handleResponse(List statuses) {
                Intrinsics.checkNotNullParameter(statuses, "statuses");
                AppLoginActivity.this.addProgress(AppLoginActivity.this, 20);
            }
        });
    }

    /**
     * Loads the custom view list for mPortalId; PortalIdCallback turns the result into a view id
     * or "-1" and always invokes callback once, on failure too.
     */
    private final void fetchAllPortalId(Function1 callback) {
        GetCustomViewListUseCase customViewListUseCase = ServiceFactory.provideGetCustomViewListUseCase();
        String portalId = mPortalId;
        if (portalId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPortalId");
            portalId = null;
        }
        useCaseHandler.execute(customViewListUseCase, new GetCustomViewListUseCase.GetCustomViewListRequestValues(0, portalId), new PortalIdCallback(callback));
    }

    /**
     * Stores the org's date and time formats, the PII masking flag, and the job and service module
     * names; a failure leaves all of these preferences unchanged.
     */
    private final void fetchOrgSettings(String portalId) {
        useCaseHandler.execute(ServiceFactory.provideFetchOrgDetailUseCase(), new FetchOrgDetailUseCase.OrgDetailRequest(0, portalId),
                new BackgroundTask.TaskCallback() {

                    @Override
                    public void onFailure(AppException error) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((FetchOrgDetailUseCase.OrgDetailResponse) result);
                    }

                    public void handleResponse(FetchOrgDetailUseCase.OrgDetailResponse response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        PrefsHelper.setStringPref("current_org_date_format", response.getOrgDetail().getDateFormat());
                        PrefsHelper.setStringPref("current_org_time_format", response.getOrgDetail().getTimeFormat());
                        PrefsHelper.setBooleanPref("current_can_mask_pii", response.getOrgDetail().isCanMaskPii());

                        // Two linear scans pick the first module whose name equals the
                        // job_module_name string and the service_module_name string; when no
                        // module matches, the reference stays null.
                        Iterable iterable = response.getOrgDetail().getModules();
                        Context appLoginActivity = AppLoginActivity.this;
                        Module jobModule = null;
                        for (Object element : iterable) {
                            if (Intrinsics.areEqual(((Module) element).getModuleName(), appLoginActivity.getString(ResourceStrings.job_module_name))) {
                                jobModule = (Module) element;
                                break;
                            }
                        }
                        Iterable iterable1 = response.getOrgDetail().getModules();
                        Context context = AppLoginActivity.this;
                        Module serviceModule = null;
                        for (Object element2 : iterable1) {
                            if (Intrinsics.areEqual(((Module) element2).getModuleName(), context.getString(ResourceStrings.service_module_name))) {
                                serviceModule = (Module) element2;
                                break;
                            }
                        }
                        // A missing module or a missing name falls back to the resource string;
                        // for example, with no job module both current_job_singular and
                        // current_job_plural store the job_module_name text.
                        String jobSingularName = jobModule != null ? jobModule.getSingularName() : null;
                        String jobSingular = jobSingularName != null ? jobSingularName : AppLoginActivity.this.getString(ResourceStrings.job_module_name);
                        Intrinsics.checkNotNullExpressionValue(jobSingular, "getString(...)");
                        PrefsHelper.setStringPref("current_job_singular", jobSingular);
                        String jobPluralName = jobModule != null ? jobModule.getPluralName() : null;
                        String jobPlural = jobPluralName != null ? jobPluralName : AppLoginActivity.this.getString(ResourceStrings.job_module_name);
                        Intrinsics.checkNotNullExpressionValue(jobPlural, "getString(...)");
                        PrefsHelper.setStringPref("current_job_plural", jobPlural);
                        String serviceSingularName = serviceModule != null ? serviceModule.getSingularName() : null;
                        String serviceSingular = serviceSingularName != null ? serviceSingularName : AppLoginActivity.this.getString(ResourceStrings.service_module_name);
                        Intrinsics.checkNotNullExpressionValue(serviceSingular, "getString(...)");
                        PrefsHelper.setStringPref("current_service_singular", serviceSingular);
                        String servicePluralName = serviceModule != null ? serviceModule.getPluralName() : null;
                        String servicePlural = servicePluralName != null ? servicePluralName : AppLoginActivity.this.getString(ResourceStrings.service_module_name);
                        Intrinsics.checkNotNullExpressionValue(servicePlural, "getString(...)");
                        PrefsHelper.setStringPref("current_service_plural", servicePlural);
                    }
                });
    }

    /**
     * Fetches the portal list; on success it stores the default portal key in prefs and mPortalId
     * and calls onReady, while an empty list or one error type hands control to uiListener
     * instead, and other errors log the user out.
     */
    private final void fetchPortals(Function1 onReady) {
        useCaseHandler.execute(ServiceFactory.provideFetchPortalListUseCase(), new FetchPortalListUseCase.PortalListRequest(0),
                new BackgroundTask.TaskCallback() {

                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        // The non-fatal log carries the HTTP status code in its method label and
                        // the server message as its text.
                        String method = "In App Login Activity: " + errorMessage.getStatusCode();
                        String message = errorMessage.getErrorMessage();
                        Intrinsics.checkNotNullExpressionValue(message, "getErrorMessage(...)");
                        AnalyticsTracker.logNonFatalWithMethod(errorMessage, method, message);

                        // This error type is routed the same way as an empty portal list, so no
                        // toast or logout happens.
                        if (errorMessage.getErrorType() == 9) {
                            uiListener.onActivityReady();
                            return;
                        }
                        String string = AppLoginActivity.this.getString(ResourceStrings.portal_load_failed);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ToastUtilsKt.showAppToast(string);
                        // The login error dialog is shown whatever the logout result is, posted
                        // with runOnUiThread so it runs on the main thread regardless of which
                        // thread delivers the logout callback.
                        logOutWithCallback(AppLoginActivity.this, value -> runLoginErrorOnUiThread(AppLoginActivity.this, (Boolean) ((Boolean) value).booleanValue()));
                    }

                    private static final Unit runLoginErrorOnUiThread(AppLoginActivity this$0, boolean success) {
                        this$0.runOnUiThread(() -> showLoginErrorDialog(this$0));
                        return Unit.INSTANCE;
                    }

                    private static final void showLoginErrorDialog(AppLoginActivity this$0) {
                        ChromeDialogs.INSTANCE.showLoginError(this$0, null, true);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((FetchPortalListUseCase.PortalListResponse) result);
                    }

                    public void handleResponse(FetchPortalListUseCase.PortalListResponse response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        // With no portals the download chain stops here and none of the
                        // portal-specific requests start.
                        if (response.getPortals().isEmpty()) {
                            uiListener.onActivityReady();
                        } else {
                            List list = response.getPortals();
                            Intrinsics.checkNotNullExpressionValue(list, "getPortals(...)");
                            // findDefaultPortal chooses among the returned portals; its key goes
                            // to the current_portal_id pref and to mPortalId before onReady runs.
                            Portal portal = PortalUtilsKt.findDefaultPortal(list);
                            PrefsHelper.setStringPref("current_portal_id", portal.getPortalKey());
                            mPortalId = portal.getPortalKey();
                            String portalId = mPortalId;
                            if (portalId == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mPortalId");
                                portalId = null;
                            }
                            onReady.invoke(portalId);
                        }
                    }
                });
    }

    /**
     * Loads permissions for mPortalId; PortalDetailsCallback runs onReady only on success.
     */
    private final void fetchPortalSettings(Function0 onReady) {
        FetchPermissionsUseCase permissionsUseCase = ServiceFactory.provideFetchPermissionsUseCase();
        String portalId = mPortalId;
        if (portalId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPortalId");
            portalId = null;
        }
        useCaseHandler.execute(permissionsUseCase, new FetchPermissionsUseCase.PermissionsRequest(0, portalId),
                new PortalDetailsCallback(onReady));
    }

    /**
     * Loads portal data for mPortalId; success adds 20 to the bar, while a failure is ignored and
     * the bar does not advance for it.
     */
    private final void fetchAppData() {
        GetPortalsUseCase portalsUseCase = ServiceFactory.provideGetPortalsUseCase();
        String portalId = mPortalId;
        if (portalId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPortalId");
            portalId = null;
        }
        useCaseHandler.execute(portalsUseCase, new GetPortalsUseCase.RequestValues(0, portalId, 0, false, 12, null),
                new BackgroundTask.TaskCallback() {

                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((GetPortalsUseCase.ResponseValues) result);
                    }

                    public void handleResponse(GetPortalsUseCase.ResponseValues response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        addProgress(AppLoginActivity.this, 20);
                    }
                });
    }

    /**
     * Finds the current user in the portal's user list and starts observing gallery restrictions
     * for that portal and the user's profile id; a failed fetch is ignored and nothing is
     * observed.
     */
    private final void fetchCurrentUser() {
        FlowUserListUseCase userListUseCase = ServiceFactory.provideFlowUserListUseCase();
        String portalId = mPortalId;
        if (portalId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPortalId");
            portalId = null;
        }
        useCaseHandler.execute(userListUseCase, new FlowUserListUseCase.RequestValue(0, portalId, true),
                new BackgroundTask.TaskCallback() {

                    @Override
                    public void onFailure(AppException error) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((FlowUserListUseCase.FlowUserListResponse) result);
                    }

                    public void handleResponse(FlowUserListUseCase.FlowUserListResponse response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        // The portal id is read when the response arrives, so it is whatever
                        // mPortalId holds at that moment.
                        String s = mPortalId;
                        if (s == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mPortalId");
                            s = null;
                        }
                        Iterable iterable = response.getUserList();
                        Intrinsics.checkNotNullExpressionValue(iterable, "getUserList(...)");
                        User currentUser = null;
                        for (Object element : iterable) {
                            // Picks the first user whose zuid equals
                            // PrefsUtils.getPortalIdOrDefault(). If none match, "-1" is passed as
                            // the profile id.
                            if (Intrinsics.areEqual(((User) element).getZuid(), PrefsUtils.getPortalIdOrDefault())) {
                                currentUser = (User) element;
                                break;
                            }
                        }
                        // A matched user with a null profile id also falls back to "-1".
                        String profileId = currentUser != null ? currentUser.getProfileId() : null;
                        String id = profileId != null ? profileId : "-1";
                        GalleryRestrictionsKt.observeGalleryRestrictions(s, id);
                    }
                });
    }

    /**
     * Switches the visible login screen to the sign-in layout.
     */
    private final void showSignInLayout() {

        // Resetting the buttons first hides any progress bar left from an earlier tap, so the
        // sign-in cards reappear in their idle state.
        showSignInButtons();

        DashboardBinding2 dashboardBinding2 = mBinding;
        DashboardBinding2 dashboardBinding22 = null;
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding2 = null;
        }
        RelativeLayout signInLayout = dashboardBinding2.fullSheetTabLayout;
        Intrinsics.checkNotNullExpressionValue(signInLayout, "signInLayout");
        ViewUtilsKt.show(signInLayout);
        DashboardBinding2 dashboardBinding23 = mBinding;
        if (dashboardBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            dashboardBinding22 = dashboardBinding23;
        }
        LinearLayout downloadLayout = dashboardBinding22.bottomSheetTabLayout;
        Intrinsics.checkNotNullExpressionValue(downloadLayout, "downloadLayout");
        ViewUtilsKt.hideQuietly(downloadLayout);
    }

    /**
     * Switches the visible login screen to the data download layout.
     */
    private final void showDownloadLayout() {
        // Reverse of showSignInLayout; the sign-in cards keep whatever state they had and are only
        // reset by showSignInButtons.
        DashboardBinding2 dashboardBinding2 = mBinding;
        DashboardBinding2 dashboardBinding22 = null;
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding2 = null;
        }
        RelativeLayout signInLayout = dashboardBinding2.fullSheetTabLayout;
        Intrinsics.checkNotNullExpressionValue(signInLayout, "signInLayout");
        ViewUtilsKt.hideQuietly(signInLayout);
        DashboardBinding2 dashboardBinding23 = mBinding;
        if (dashboardBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            dashboardBinding22 = dashboardBinding23;
        }
        LinearLayout downloadLayout = dashboardBinding22.bottomSheetTabLayout;
        Intrinsics.checkNotNullExpressionValue(downloadLayout, "downloadLayout");
        ViewUtilsKt.show(downloadLayout);
    }

    /**
     * Starts the normal sign-in if a supported browser is available, otherwise explains why it cannot.
     */
    private static final void onNormalLoginClick(AppLoginActivity this$0, View view) {
        // Normal sign-in needs a supported browser; otherwise a dialog explains why sign-in cannot
        // start and no sign-in begins.
        if (ChromeSupportChecker.isBrowserSupported(this$0)) {
            this$0.signInWith(false);

        } else {
            ChromeDialogs.INSTANCE.showChromeDialog(this$0, ResourceStrings.browser_unsupported_title, ResourceStrings.browser_unsupported_message, ResourceStrings.browser_unsupported_action, true);
        }
    }

    private static final void onGoogleLoginClick(AppLoginActivity this$0, View view) {
        // Google sign-in proceeds only when binding the custom tabs service succeeds; otherwise
        // the Google-unavailable dialog is shown.
        if (CustomTabsHelper.INSTANCE.bindCustomTabsService(this$0)) {
            this$0.signInWith(true);

        } else {
            ChromeDialogs.INSTANCE.showChromeDialog(this$0, ResourceStrings.google_unavailable_title, ResourceStrings.google_unavailable_message, ResourceStrings.google_unavailable_action, false);
        }
    }

    /**
     * Closes the activity and all its parents when back is pressed.
     */
    private static final Unit finishAffinityCallback(AppLoginActivity this$0, OnBackPressedCallback backPressedCallback) {
        // Back press closes this activity and the activities below it in the task instead of
        // returning to an earlier screen.
        Intrinsics.checkNotNullParameter(backPressedCallback, "$this$addCallback");
        this$0.finishAffinity();
        return Unit.INSTANCE;
    }

    /**
     * Records the login mode and the tap in analytics before checking the network, so an offline
     * tap is still logged while the buttons stay unchanged and only a toast appears.
     */
    private final void signInWith(boolean isGoogle) {
        this.loginType = isGoogle ? LoginMode.GOOGLE : LoginMode.NORMAL;

        if (isGoogle) {
            SignInAnalytics.googleSignInButtonTapped();
        } else {
            SignInAnalytics.normalSignInButtonTapped();
        }

        if (PortalUtilsKt.isNetworkConnected()) {
            if (isGoogle) {
                showGoogleSignInProgress();
            } else {
                showNormalProgress();
            }
            // With a pending logout the tap only runs the logout; PortalLoginCallback then resets
            // the buttons, so the user has to tap again to sign in.
            if (LogoutStatusStore.isUserHasToLogout()) {
                logOut(null);
            } else {
                startIamSignIn(isGoogle);
            }
        } else {
            ToastUtilsKt.showToastRes(ResourceStrings.no_network);
        }
    }

    /**
     * NONE records nothing; the SSO flag matters only for normal logins, and Google logins are
     * always tracked as Google successes.
     */
    private final void trackLoginEvent(LoginMode loginMode, boolean isSso) {
        if (loginMode == LoginMode.NORMAL) {
            if (isSso) {
                SignInAnalytics.ssoSignInSuccess();
            } else {
                SignInAnalytics.normalSignInSuccess();
            }
        } else if (loginMode == LoginMode.GOOGLE) {
            SignInAnalytics.googleSignInSuccess();
        }
    }

    public final void openAddPortal() {
        // The request code matches the check in onActivityResult, which starts loadInitialData
        // when the portal is added.
        AddPortalActivity.Companion.launch(this, 1000);
    }

    /**
     * Sets an absolute value, unlike updateProgressBar, which adds to the current one.
     */
    private final void setDownloadProgress(int progress) {
        DashboardBinding2 dashboardBinding2 = mBinding;
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding2 = null;
        }
        dashboardBinding2.bottomSheetTabProgressBar.setProgress(progress, true);
    }

    /**
     * Stores the default sort and group preferences and, after a fresh sign-in, the login time.
     */
    private final void savePreferences(boolean loggedIn) {
        // The group-by value stored here is the four-letter text "null", not a null reference.
        PrefsHelper.setStringPref("current_job_group_by_id", "null");
        PrefsHelper.setStringPref("current_job_sort_by_id", "created_date");

        PrefsHelper.setStringPref("current_my_req_group_by_id", "due_date");
        PrefsHelper.setStringPref("current_my_req_sort_by_id", "updated_date");
        // onCreate passes false for a user who is already signed in, so the earlier login time is
        // kept; both token callbacks pass true.
        if (loggedIn) {
            PrefsHelper.setStringPref("logged_in_time", String.valueOf(System.currentTimeMillis()));
        }

    }

    /**
     * Displays the Google sign-in progress indicator in place of the Google sign-in button content.
     */
    private final void showGoogleSignInProgress() {
        // Google counterpart of showNormalProgress: it hides the Google logo and title and shows
        // the Google progress bar.
        DashboardBinding2 dashboardBinding2 = mBinding;
        DashboardBinding2 dashboardBinding22 = null;
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding2 = null;
        }
        ImageView logo = dashboardBinding2.companyLogoImage;
        Intrinsics.checkNotNullExpressionValue(logo, "imgGoogleSignIn");
        ViewUtilsKt.hideQuietly(logo);

        DashboardBinding2 dashboardBinding23 = mBinding;
        if (dashboardBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding23 = null;
        }
        TextView title = dashboardBinding23.titleCompanyName;
        Intrinsics.checkNotNullExpressionValue(title, "tvGoogleSignIn");
        ViewUtilsKt.hideQuietly(title);
        DashboardBinding2 dashboardBinding24 = mBinding;
        if (dashboardBinding24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            dashboardBinding22 = dashboardBinding24;
        }
        ProgressBar progressBar = dashboardBinding22.middleBottomSheetTabProgressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "pbGoogleSignIn");
        ViewUtilsKt.show(progressBar);

    }

    /**
     * Loads the initial data once a portal has been added successfully.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add-portal flow leaves the screen as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            loadInitialData();
        }
    }

    /**
     * Initializes UI, picks up any existing session information, and configures adapters and listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the receiver is registered first, mBinding is set before any view helper
        // runs, and the session check comes after the pager is set up.
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // API 26 and later use the registerReceiver overload that takes a flags argument; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), 4);
        } else {
            registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        ViewDataBinding contentView = DataBindingUtil.setContentView(this, ResourceLayouts.activity_app_login);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(...)");
        // Every later helper depends on this binding being set.
        mBinding = (DashboardBinding2) contentView;

        // uiListener receives this activity's lifecycle events from here on.
        getLifecycle().addObserver(uiListener);

        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(this, ResourceLayouts.item_onboarding_page);
        DashboardBinding2 dashboardBinding2 = mBinding;
        if (dashboardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding2 = null;
        }
        ViewPager viewPager = dashboardBinding2.viewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewpagerLoginScreens");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new LoginPageChangeListener(adapter));

        DashboardBinding2 dashboardBinding22 = mBinding;
        if (dashboardBinding22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding22 = null;
        }
        TabLayout tabLayout = dashboardBinding22.tabs;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "tablayoutLoginScreenDots");
        // With autoRefresh true the tab dots follow the adapter's page count whenever it changes.
        tabLayout.setupWithViewPager(viewPager, true);

        // A pending logout with no signed-in user has nothing left to log out, so the flag is
        // cleared before the branch below.
        if (LogoutStatusStore.isUserHasToLogout() && !AuthHelper.isLoggedIn()) {
            LogoutStatusStore.INSTANCE.setUserHasToLogout(false);
        }

        // The login cards get click handlers only when a sign-in is needed; a signed-in user
        // without a pending logout goes straight to MainActivity or to the data download.
        if (LogoutStatusStore.isUserHasToLogout() || !AuthHelper.isLoggedIn()) {
            DashboardBinding2 dashboardBinding23 = mBinding;
            if (dashboardBinding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                dashboardBinding23 = null;
            }
            dashboardBinding23.filterCard.setOnClickListener(v -> onNormalLoginClick(AppLoginActivity.this, v));

            DashboardBinding2 dashboardBinding24 = mBinding;
            if (dashboardBinding24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                dashboardBinding24 = null;
            }
            dashboardBinding24.card.setOnClickListener(v -> onGoogleLoginClick(AppLoginActivity.this, v));
        } else {
            showDownloadLayout();

            // The flag is set by navigateToHome or navigateIfDataDownloaded, so a user who has
            // already finished a download skips it.
            if (PrefsHelper.getBooleanPrefWithDefault("is_initial_data_downloaded", false)) {
                startActivity(new Intent(BaseApplication.getInstance(), MainActivity.class));
                finish();
            } else {
                // Defaults are reset without touching the login time, then the download starts
                // from the portal fetch.
                savePreferences(false);
                loadInitialData();
            }
        }
        View view = findViewById(ResourceIds.login_root);
        DashboardBinding2 dashboardBinding25 = mBinding;
        if (dashboardBinding25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dashboardBinding25 = null;
        }
        // Applies window insets because onCreate turned off decor fitting for the system windows.
        UiExtensionsKt.applyWindowInsets(view, dashboardBinding25.mainLayout);
        // Registered with this activity as lifecycle owner and enabled from the start.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, value -> finishAffinityCallback(AppLoginActivity.this, (OnBackPressedCallback) value));
    }

    /**
     * Unregisters the connectivity receiver when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which happens on every path through that
        // method.
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Holds no members; only the constructor that takes the marker is reachable from outside.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }

    /**
     * Listener attached to the onboarding ViewPager that stops the adapter's
     * logo animation whenever scrolling settles.
     */
    public static final class LoginPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Adapter whose logo animation is stopped when scrolling settles.
         */
        final OnboardingPagerAdapter adapter;

        LoginPageChangeListener(OnboardingPagerAdapter onboardingPagerAdapter) {
            this.adapter = onboardingPagerAdapter;
        }

        /**
         * Scroll offsets and page selection need no handling here.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging and settling states leave the animation
            // running.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                this.adapter.stopLogoAnimation();
            }
        }

    }

    /**
     * Runs its callback only when permissions load; a failure is ignored and the callback never
     * runs.
     */
    public static final class PortalDetailsCallback implements BackgroundTask.TaskCallback {

        final Function0 callback;

        PortalDetailsCallback(Function0 function0) {
            this.callback = function0;
        }

        @Override
        public void onFailure(AppException error) {
        }

        @Override
        public void onSuccess(Object permissionsResponse) {
            handleResponse((FetchPermissionsUseCase.PermissionsResponse) permissionsResponse);
        }

        public void handleResponse(FetchPermissionsUseCase.PermissionsResponse response) {
            Intrinsics.checkNotNullParameter(response, "response");
            this.callback.invoke();
        }

    }

    /**
     * Always invokes its callback exactly once per result: with the matched custom view id, or
     * "-1" when nothing matches or the request fails.
     */
    public static final class PortalIdCallback implements BackgroundTask.TaskCallback {

        final Function1 callback;

        PortalIdCallback(Function1 function1) {
            this.callback = function1;
        }

        @Override
        public void onFailure(AppException error) {
            this.callback.invoke("-1");
        }

        @Override
        public void onSuccess(Object getCustomViewListResponseValue) {
            handlePortalsResponse((GetCustomViewListUseCase.GetCustomViewListResponseValue) getCustomViewListResponseValue);
        }

        public void handlePortalsResponse(GetCustomViewListUseCase.GetCustomViewListResponseValue response) {
            Intrinsics.checkNotNullParameter(response, "response");
            Function1 function1 = this.callback;
            Iterable iterable = response.getCustomViewList();
            CustomView customView = null;
            for (Object next : iterable) {
                // Exact, case-sensitive match; for example, with a stored job plural of "Jobs"
                // only a view named "All Jobs" is picked.
                if (Intrinsics.areEqual(((CustomView) next).getName(), "All " + PrefsUtils.getCurrentJobPlural())) {
                    customView = (CustomView) next;
                    break;
                }
            }
            String portalId = customView != null ? customView.getId() : null;
            if (portalId == null) {
                portalId = "-1";
            }
            function1.invoke(portalId);
        }

    }

    /**
     * Completes a logout started by logOut: both outcomes release the in-flight guard and report
     * the result to the optional callback before the UI is updated.
     */
    public static final class PortalLoginCallback implements BackgroundTask.TaskCallback {

        final Function1 callback;
        final AppLoginActivity activity;

        PortalLoginCallback(Function1 function1, AppLoginActivity appLoginActivity) {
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
            // The callback is null when logout comes from signInWith or the connectivity receiver.
            if (function1 != null) {
                function1.invoke(Boolean.FALSE);
            }
            AppLoginActivity.setRequestInFlight(this.activity, false);
            // Failure keeps the logout flag set, so the next sign-in tap or connectivity change
            // tries the logout again.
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
            // Clearing the flag lets the next sign-in tap go to startIamSignIn instead of another
            // logout.
            LogoutStatusStore.INSTANCE.setUserHasToLogout(false);
            final AppLoginActivity appLoginActivity = this.activity;
            // The sign-in screen update is posted to the main thread because it changes views.
            appLoginActivity.runOnUiThread(() -> handleResponse$lambda$0(appLoginActivity));
        }

    }
}
