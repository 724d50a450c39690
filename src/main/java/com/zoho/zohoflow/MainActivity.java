/*
 * Hosts the app's main screen. In onCreate it checks three things: the user is logged in, no
 * logout is pending, and the initial data download has finished; if any check fails it opens the
 * login activity and finishes. Otherwise it binds the views and creates or restores a
 * HomePresenter, which is attached in onResume and detached in onPause. The bottom navigation
 * feeds module indexes to presenter.setModule, and the presenter calls back through the
 * view-contract methods here. Those methods put tab roots in main_container, stacked screens in
 * overlay_container, and job details and reports in detail_container. Back presses and the
 * toolbar's navigation button share one handler, which stops playback, offers the event to
 * MainViewUpdater, then pops the back stack or finishes.
 */
package com.zoho.zohoflow;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.badge.BadgeDrawable;

import app.portal.PortalFragment;
import app.addrequest.ui.AddRequestFragment;
import app.addrequest.ui.ServicesFragment;
import adduser.AddUserFragment;
import adduser.Checkable;
import app.analytics.AnalyticsTracker;
import app.analytics.AppShortcutAnalytics;
import app.analytics.DeeplinkAnalytics;
import assignee.AssigneeFragment;
import data.store.PushPreferences;
import blueprint.ui.BlueprintFragment;
import app.res.FragmentCallbacks;
import app.res.FragmentTransactions;
import app.res.FrondOverlay;
import app.res.ReleasableParcelable;
import app.res.ViewContract;
import ui.customviews.CustomViewsFragment;
import app.databinding.LottieStatusBinding;
import app.databinding.MainActivityBinding;
import app.dialogs.AlertDialogFragment;
import app.dialogs.ConfirmDialogFragment;
import app.dialogs.PrivacyOnboarding;
import app.cyrivan.WelraVioDetailFragment;
import app.cyrivan.WelraVioFragment;
import app.portal.presentation.EditUserFragment;
import app.events2.LayoutEvent;
import app.events2.NavigationEvent;
import app.feedback.FeedbackReporter;
import app.filter.ui3.FilterFragment;
import app.jobdetail.JobDetailFragment;
import app.joblist.BaseJobListFragment;
import app.joblist.BaseViewModelJobListFragment;
import app.joblist.JobListFragment;
import app.joblist.MyRequestsFragment;
import app.joblist.ServiceJobListFragment;
import kotlin.Unit;
import language.LanguageFragment;
import locale.LocaleLanguage;
import app.licenses.model.LicenseDetails;
import app.licenses.LicenseDetailFragment;
import app.licenses.OpenSourceLicensesFragment;
import links.LinkMatcher;
import app.locale.LocaleManager;
import app.logout.LogoutStatusStore;
import app.contacts.BaseActivity;
import app.contacts.BaseBottomSheetFragment;
import app.contacts.PresenterCache;
import alreTec.ui.GroupByFragment;
import alreTec.ui.AlreTecFragment;
import app.notification.NotificationsFragment;
import app.player.PlaybackManager;
import app.filter.ui2.PortalListFragment;
import app.notification4.NotificationHelper;
import app.notification4.PushTokenManager;
import app.blueprint.BlueprintUsageFragment;
import app.blueprint.ReportFragment;
import app.blueprint.ReportListFragment;
import app.settings.SettingsFragment;
import support.FeedbackConfig;
import app.teamusers.InviteUsersFragment;
import app.teamusers.ManageUsersFragment;
import app.theme.AppTheme;
import app.theme.ThemeManager;
import app.type.LayoutEventLauncher;
import app.web.MainViewUpdater;
import app.web.ViewAnimationUtils;
import app.web.ViewBounds;
import app.users.UserDetailFragment;
import users.ui.UsersListFragment;
import app.util2.AppticsTracker;
import app.util2.AttachmentViews;
import app.util2.AuthHelper;
import app.util2.CustomViewHelper;
import app.util2.FeatureFlags;
import app.util2.FragmentUtilsKt;
import app.util2.ImageUtil;
import app.util2.LogUtils;
import app.util2.PortalUtilsKt;
import app.util2.PrefsHelper;
import app.util2.Prefs;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;
import app.blueprint3.WebViewHolder;

import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.vtouch.feedback.FeedbackActivity;
import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.deepLinking.BlueprintDeepLinks;
import com.zoho.zohoflow.deepLinking.DeepLinkingFragment;
import com.zoho.zohoflow.login.AppLoginActivity;
import com.zoho.zohoflow.portals.addportal.view.AddPortalActivity;
import com.zoho.zohoflow.settings.privacyandsecurity.PrivacyAndSecurityFragment;

import java.util.List;

/**
 * Implements both ViewContract and FragmentCallbacks, so the presenter and the hosted fragments
 * call back into this one instance. Many of these callbacks only forward to another method of this
 * class rather than doing work themselves.
 */
public class MainActivity extends BaseActivity implements ViewContract, FragmentCallbacks {
    /**
     * Intent extra key that onCreate reads to pick the starting module position. Callers that
     * build the launching intent should use this constant so both sides agree on the key.
     */
    public static String IS_FROM_KEY = "isFrom";

    /**
     * Set only on the logged-in path of onCreate. The other path calls finish() inside onCreate,
     * and then Android skips onResume and onPause, so their presenter calls never run with a null
     * field.
     */
    private HomePresenter presenter;
    /**
     * Shared PresenterCache that stores the presenter in onSaveInstanceState and hands it back in
     * onCreate when the activity is recreated.
     */
    private PresenterCache stateSaver;
    private MainActivityBinding binding;
    private ConstraintLayout rootLayout;
    private Toolbar toolbar;
    /**
     * Captured once, from the toolbar's first pre-draw pass in onCreate. Before that pass it stays
     * 0.
     */
    private int toolbarHeight;
    private FrameLayout secondaryFrame;
    private FrameLayout fragmentContainer;
    private ProgressBar progressBar;
    private ViewGroup rootContainer;
    /**
     * Built in onCreate after the trigger's click listener is set. The lambda reads this field at
     * click time, not when it is created, so the order of those two lines does not matter.
     */
    private FrondOverlay drawerController;
    private View drawerTrigger;

    public boolean initialized = false;
    /**
     * Request codes checked in onActivityResult. 1001 goes with the feedback screen launched from
     * showLoading. 1000 goes with AddPortalActivity launched from updateBadge.
     */
    private int feedbackRequestCode = 1001, loginRequestCode = 1000;
    /**
     * Only read, by logTabVisibility; nothing in this class assigns it after initialization.
     */
    private boolean tabsVisible = true;
    // Refreshes the notification badge whenever a blueprint broadcast arrives
    private BroadcastReceiver blueprintReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // showSubtitle parses this stored value with Integer.parseInt, so it must be a decimal
            // integer string such as "3".
            showSubtitle(PushPreferences.getBadgeCount());
        }
    };
    /**
     * Forwards to refreshCurrentFragment.
     */
    @Override
    public void refreshView() {
        refreshCurrentFragment();
    }

    /**
     * Reloads whatever fragment is on top, using the reload method that fits its type. A null top
     * fragment, or any other type, is left alone. For example, if MyRequestsFragment is on top,
     * only its refreshList runs.
     */
    private void refreshCurrentFragment() {
        Fragment current = UiExtensionsKt.getTopFragment(getSupportFragmentManager());
        if (current != null) {
            if (current instanceof JobListFragment) {
                ((JobListFragment) current).setupList();
            } else if (current instanceof MyRequestsFragment) {
                ((MyRequestsFragment) current).refreshList();
            } else if (current instanceof UsersListFragment) {
                ((UsersListFragment) current).bindViewModel();
            }
        }
    }
    /**
     * Registered as a field initializer so it exists before the activity starts; the Activity
     * Result API requires registration before STARTED. Each permission answer goes back into
     * PrivacyOnboarding through onPermissionResult.
     */
    private ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
        onPermissionResult(granted);
    });
    /**
     * Shows the migration banner at most once per install. Example: no stored old_version_code
     * gives the default -1, which passes the <= 15 test. If the global flag is also false and the
     * user is logged in, the dialog opens and the flag is set to true, so later launches skip it.
     */
    private void showMigrationBannerIfNeeded() {
        boolean isQntrlBannerShown = Prefs.getBooleanGlobal("is_qntrl_migration_banner_shown", false);
        int oldVersionCode = Prefs.getInt("old_version_code", -1, false);
        if (oldVersionCode <= 15 && !isQntrlBannerShown && AuthHelper.isLoggedIn()) {
            showMigrationDialog();
            Prefs.putBooleanGlobal("is_qntrl_migration_banner_shown", true);

        }
    }
    /**
     * Shared by the system back callback and the toolbar's navigation button, so both behave the
     * same.
     */
    private void handleBackNavigation() {
        // Stops any attachment playback before the screen changes, so audio does not keep playing
        // behind the next fragment.
        PlaybackManager.INSTANCE.stop();

        // MainViewUpdater gets the first chance to handle the event. When it returns true it has
        // already handled the navigation, and popping the stack here would go back one step too
        // many.
        if (MainViewUpdater.handleFragmentNavigation(getSupportFragmentManager(), MainActivity.this, binding.messageText)) {
            return;
        }


        // With no back-stack entries left, the tab root is showing, so back closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Reads ActivityManager memory figures; onCreate uses them only to write a log line.
     */
    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    /**
     * True whenever the launching intent has a "deepLink_url" extra, including an empty one.
     */
    private boolean hasDeepLinkUrl() {
        return getIntent().getStringExtra("deepLink_url") != null;
    }

    /**
     * Sets the toolbar title for a module position: 0 all jobs, 1 my requests, 2 reports, 3
     * notifications, 5 services. Position 4 and any other value leave the current title unchanged.
     */
    private void updateToolbarTitle(int position) {
        switch (position) {
            case 0:
                binding.messageText.setText(R.string.title_all_jobs);
                break;
            case 1:
                binding.messageText.setText(R.string.title_my_requests);
                break;
            case 2:
                binding.messageText.setText(R.string.title_reports);
                break;
            case 3:
                binding.messageText.setText(R.string.title_notifications);
                break;
            case 5:
                binding.messageText.setText(R.string.title_services);
                break;
        }
    }

    /**
     * Maps a home-screen shortcut action to a selected-view index in CustomViewHelper: all jobs 0,
     * my requests 1, my jobs 6, add job 7. It runs before the login check in onCreate, so the
     * selection is set even when the activity goes on to the login screen. A null or unknown
     * action does nothing.
     */
    private void handleShortcutAction() {
        String action = getIntent().getAction();
        if (action == null) return;

        switch (action) {
            case "com.zoho.zohoflow.ALL_JOBS" :
                AppShortcutAnalytics.allJobsShortcutLaunched();
                CustomViewHelper.setSelectedView(0);
                break;
            case "com.zoho.zohoflow.MY_REQUESTS" :
                AppShortcutAnalytics.myRequestsShortcutLaunched();
                CustomViewHelper.setSelectedView(1);
                break;
            case "com.zoho.zohoflow.MY_JOBS" :
                AppShortcutAnalytics.myJobsShortcutLaunched();
                CustomViewHelper.setSelectedView(6);
                break;
            case "com.zoho.zohoflow.ADD_JOB" :
                AppShortcutAnalytics.addJobShortcutLaunched();
                CustomViewHelper.setSelectedView(7);
                break;
        }
    }

    /**
     * Runs from a pre-draw callback, after rootContainer has been measured. The top margin is 90%
     * of the container's height, so a 2000 px container gives a 1800 px top margin. Left and right
     * margins are nonzero only in legacy mode. The cast requires the container's layout params to
     * be MarginLayoutParams.
     */
    private void updateContentMargins() {
        int leftMargin = 0;
        if (FeatureFlags.isLegacyMode()) {
            leftMargin = getResources().getDimensionPixelSize(R.dimen.content_side_margin);
        }

        int topMargin = (int) (rootContainer.getHeight() * 0.9);

        ((ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams()).setMargins(
                leftMargin,
                topMargin,
                leftMargin,
                0
        );
    }


    /**
     * With no signed-in user, the avatar keeps whatever image it already had.
     */
    private void bindUserData() {
        UserData userData = AuthHelper.getCurrentUser();
        if (userData != null) {
            ImageUtil.setDefaultGroupImage(binding.avatarImage, userData.getUserId(), userData.getDisplayName());
        }
    }

    /**
     * The presenter decides which screen is the default one.
     */
    public void openDefaultScreen() {
       presenter.resetView();
    }

    /**
     * The first onboarding check passes null as the permission answer. onPermissionResult repeats
     * the same call with the real answer once the launcher returns.
     */
    private void requestPermission() {
        PrivacyOnboarding.showOnboardingIfNeeded(this, this::showEmpty2, permissionLauncher,null);
    }

    /**
     * Callback for permissionLauncher. The granted flag is handed back to PrivacyOnboarding, which
     * may open privacy settings through showEmpty2.
     */
    private void onPermissionResult(Boolean granted) {
        PrivacyOnboarding.showOnboardingIfNeeded(this, this::showEmpty2, permissionLauncher, granted);
    }


    /**
     * Keeps setVisible from stacking the trial-expired dialog. Each dialog button resets it to
     * false after dismissing.
     */
    boolean isOrgTrailDialogShown = false;

    /**
     * Completion point for both request codes that this activity starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The feedback screen can leave the soft keyboard open; it is hidden against rootLayout
        // when that screen returns.
        if (requestCode == feedbackRequestCode) {
            UiExtensionsKt.hideKeyboardFrom(getApplicationContext(), rootLayout);
        }
        // The same request code is used by updateBadge (the add-portal screen). Any RESULT_OK from either flow clears
        // the download flag, so the next MainActivity start fails the check in onCreate and goes
        // back through login.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            PrefsHelper.setBooleanPref("is_initial_data_downloaded", false);
            // Uses the application instance as the context because this activity finishes right
            // after.
            startActivity(new Intent(BaseApplication.getInstance(), AppLoginActivity.class));
            finish();
        }
    }

    /**
     * The setup path depends on the login gate, and some steps run only on a fresh start.
     * Listeners and insets are wired only when a binding exists. The back callback is registered
     * on both paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Draws edge to edge. Insets are applied further down through applyWindowInsets on
        // root_container and dialogContainer.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
        // Joins available memory, low-memory threshold, total memory and the low-memory flag, one
        // per line, for a diagnostic log entry.
        String allocatedMemory = memoryInfo.availMem + "\n" + memoryInfo.threshold + "\n" + memoryInfo.totalMem + "\n" + memoryInfo.lowMemory;
        LogUtils.logInfo("MEMORY ALLOCATED", allocatedMemory);
        int systemPosition = 0;
        String deepLinkUrl = "";

        // Must run before systemPosition is computed below, because that computation asks
        // CustomViewHelper.hasSelectedView().
        handleShortcutAction();




        // All three conditions must hold. A stored logout request, or an initial download flag
        // that is false or missing (default false), sends the user to login instead.
        if (AuthHelper.isLoggedIn() && !LogoutStatusStore.isUserHasToLogout() && PrefsHelper.getBooleanPrefWithDefault("is_initial_data_downloaded", false)) {


            // The theme is applied before any layout is inflated, so the views pick it up.
            ThemeManager.applyTheme(this);

            setContentView(R.layout.activity_main);

            // The data-binding call sets the content again and keeps the binding; every later
            // binding.* access relies on this field.
            binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

            stateSaver = PresenterCache.getInstance();

            toolbar = findViewById(R.id.toolbar);
            rootLayout = findViewById(R.id.root_layout);
            drawerTrigger = findViewById(R.id.drawer_trigger);
            secondaryFrame = findViewById(R.id.secondary_frame);
            fragmentContainer = findViewById(R.id.fragment_container);
            progressBar = findViewById(R.id.progress_bar);

            // Tapping the trigger releases the overlay that drawerController manages.
            drawerTrigger.setOnClickListener(v -> drawerController.release());

            drawerController = new FrondOverlay(this, rootLayout, drawerTrigger);


            // Runs once: the listener removes itself first, then records the toolbar height.
            // Returning false cancels that one drawing pass.
            toolbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    toolbar.getViewTreeObserver().removeOnPreDrawListener(this);
                    toolbarHeight = toolbar.getHeight();
                    return false;
                }
            });

            rootContainer = findViewById(R.id.root_container);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");

            // Margins depend on rootContainer's measured height, so they are computed just before
            // the first draw rather than here.
            UiExtensionsKt.doOnPreDraw(rootContainer, () -> {
                updateContentMargins();
                return Unit.INSTANCE;
            });

            // An explicit IS_FROM_KEY extra wins. Otherwise a deep-link URL gives 2, a selected
            // view from a shortcut gives 3, and the default is 0. Example: a launch from the
            // add-job shortcut with no extras sets view 7, so the position is 3.
            systemPosition = getIntent().getIntExtra(IS_FROM_KEY,  (CustomViewHelper.hasSelectedView() || hasDeepLinkUrl()) ? hasDeepLinkUrl() ? 2 : 3: 0);
            deepLinkUrl = getIntent().getStringExtra("deepLink_url");
            // Normalized so the presenter always receives a non-null string.
            if (deepLinkUrl == null) deepLinkUrl = "";
            // Only on a first creation: a new presenter, push token registration, the privacy
            // onboarding check, the migration banner and the notification channels. None of these
            // repeat after a configuration change.
            if (savedInstanceState == null) {
                presenter = ServiceFactory.provideHomePresenter(systemPosition, deepLinkUrl);
                presenter.markRefreshPending();
                PushTokenManager.register();
                requestPermission();
                showMigrationBannerIfNeeded();
                NotificationHelper.createDefaultChannel(getApplicationContext());
                NotificationHelper.createSecondaryChannel(getApplicationContext());
            } else {
                // Restores the presenter saved by onSaveInstanceState. If the cache no longer
                // holds it, a fresh one is built exactly as on a first start.
                presenter = (HomePresenter) stateSaver.restorePresenter(savedInstanceState);
                if (presenter == null) {
                    presenter = ServiceFactory.provideHomePresenter(systemPosition, deepLinkUrl);
                    presenter.markRefreshPending();
                }
            }

            bindUserData();

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackNavigation();

                }
            });

            // Despite its name, this wires the bottom navigation and avatar click listeners; the
            // screen does not work without it.
            hideProgress();

        } else {

            // Login redirect; finishing prevents a return to a main screen that was never set up.
            startActivity(new Intent(BaseApplication.getInstance(), AppLoginActivity.class));
            finish();
        }

        // Runs on both paths, so the playback callback is installed even when the activity is
        // about to finish.
        PlaybackManager.INSTANCE.setOnPrepared(AttachmentViews.createPlayedCallback());
        // The binding is null on the redirect path, so insets are applied only after real setup.
        if (binding != null) {
            UiExtensionsKt.applyWindowInsets(findViewById(R.id.root_container), binding.dialogContainer);
        }

        // Always enabled and tied to this activity's lifecycle; every system back press goes
        // through handleBackNavigation.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackNavigation();
            }
        });
    }

    /**
     * Releases the shared WebView before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        WebViewHolder.Companion.releaseWebView();
        super.onDestroy();
    }

    /**
     * Both handled items release the drawer overlay; the call still reaches super afterward.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item also hides the keyboard against navHostFrame before releasing the overlay.
        if (item.getItemId() == android.R.id.home) {
            UiExtensionsKt.hideKeyboardFrom(getBaseContext(), binding.navHostFrame);
            drawerController.release();
        } else if (item.getItemId() == R.id.menu_overlay) {
            // The overlay item releases the drawer only while the shared flag is on. showProgressCode
            // turns it on.
            if (FrondOverlay.isEnabledShared()) {
                drawerController.release();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters: the pending-refresh flag is cleared before the view detaches. The receiver is
     * unregistered here because onResume registers it each time.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.clearRefreshFlag();
        presenter.detachView();
        if (blueprintReceiver != null) {
            unregisterReceiver(blueprintReceiver);
        }
    }

    /**
     * Attaches the view first, so presenter callbacks made while resuming can reach this activity.
     * The badge receiver is registered while the activity is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        presenter.attachView(this);
        // The registerReceiver overload that takes flags exists only from API 26, so older devices
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(blueprintReceiver, new IntentFilter("com.zoho.blueprint"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(blueprintReceiver, new IntentFilter("com.zoho.blueprint"));
        }


        AppticsTracker.trackActivity(this);
        // Syncs the toolbar title and back state with whatever fragment stack is now showing.
        MainViewUpdater.updateNavigation(  getSupportFragmentManager(), this, binding.messageText, toolbar);

        presenter.clearGlobalCache();
    }

    /**
     * Saves the presenter into the outgoing bundle through PresenterCache; onCreate reads it back
     * with restorePresenter.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaver.savePresenter(presenter, outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides the keyboard whenever the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        UiExtensionsKt.hideKeyboard(this);
    }


    /**
     * Opens the user list with text as its table name, then asks the top fragment to reload.
     */
    @Override
    public void copyText(String text) {
        openUserList(text);
        refreshCurrentFragment();
    }

    /**
     * Opens the reports list first (through showHint2) and then a report in detail_container,
     * passing workerId as the report name. Example: a report name of "blueprint usage report"
     * matches case-insensitively and opens BlueprintUsageFragment.
     */
    @Override
    public void addItem(String module, String portalId, String workerId) {
        showHint2(module);
        showReport(module, portalId, workerId);
        DeeplinkAnalytics.reportDetailUrlClicked();
    }

    /**
     * Pushes the user list with portalId as the table name, then a deep-link user detail on top of
     * it. A top fragment is required, because its tag is read to build the transaction tag.
     */
    @Override
    public void renameItem(String portalId, String workerId) {
        copyText(portalId);
        DeeplinkAnalytics.userDetailUrlClicked();

        UserDetailFragment fragment =
                UserDetailFragment.createInstanceFromDeepLink(portalId, workerId, true);

        // Deriving the tag from the current top fragment keeps detail entries distinct per screen;
        // for example, a top tag of "Services" gives "Services.user_detail_fragment".
        String transactionTag =
                UiExtensionsKt.getTopFragment(getSupportFragmentManager())
                        .getTag() + ".user_detail_fragment";

        FragmentUtilsKt.addFragment(
                getSupportFragmentManager(),
                fragment,
                transactionTag,
                R.id.overlay_container,
                true
        );
    }

    /**
     * The 200 ms delay gives the fragment transactions queued during setup time to commit before
     * refreshCurrentFragment looks at the top fragment.
     */
    @Override
    public void finishSetup() {
        rootContainer.postDelayed(this::refreshCurrentFragment, 200);
    }

    public void onDrawerSlide(float slideOffset) {
    }

    /**
     * Registers the result listener under requestKey before adding the picker, so a result sent
     * right away is still delivered. The listener is tied to this activity's lifecycle. It
     * receives "selected_cv_id" and then "selected_cv_name", in that order. The FragmentManager
     * keeps one listener per key, so registering again replaces the previous one.
     */
    @Override
    public void showFilterOptions(String portalId, String scope, String requestKey, CustomViewsFragment.SelectionListener listener) {

        CustomViewsFragment fragment = CustomViewsFragment.newInstance(portalId, scope, requestKey);

        getSupportFragmentManager().setFragmentResultListener(requestKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String key, Bundle bundle) {
                if (key.equals(requestKey)) {
                    String viewName = bundle.getString("selected_cv_name");
                    String cvId = bundle.getString("selected_cv_id");
                    listener.onSelected(cvId, viewName);
                }
            }
        });

        FragmentUtilsKt.addFragment(
                getSupportFragmentManager(),
                fragment,
                "custom_view_list",
                R.id.overlay_container,
                true
        );
    }

    @Override
    public void showFilterSelection(String portalId, String serviceId, String scope, String requestKey, CustomViewsFragment.SelectionListener listener) {

        CustomViewsFragment fragment = CustomViewsFragment.newInstanceForService(portalId, serviceId, scope, requestKey);

        // This follows the same rule as showFilterOptions: register under requestKey before
        // adding the fragment, and read the "selected_cv_name" and "selected_cv_id" keys.
        getSupportFragmentManager().setFragmentResultListener(requestKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String key, Bundle bundle) {
                if (key.equals(requestKey)) {
                    String viewName = bundle.getString("selected_cv_name");
                    String cvId = bundle.getString("selected_cv_id");
                    listener.onSelected(cvId, viewName);
                }
            }
        });

        // Uses the same "custom_view_list" tag as showFilterOptions, so both pickers are found
        // under one tag.
        FragmentUtilsKt.addFragment(
                getSupportFragmentManager(),
                fragment,
                "custom_view_list",
                R.id.overlay_container,
                true
        );
    }

    /**
     * Writes the current tabsVisible value to the log; several empty-looking callbacks use it as
     * their only action.
     */
    void logTabVisibility() {
        LogUtils.logInfo("tab visibility", "" + tabsVisible);
    }

    /**
     * Lets deep-link code open a record through the presenter.
     */
    public void openDetailForDeepLink(String moduleName, String url) {
        presenter.openDetail(moduleName, url);
    }

    /**
     * Shows the non-cancelable trial-expired dialog, but only when all three guards pass: the
     * fragment below the top is not NotificationsFragment, no dialog tagged "orgTrailExpired"
     * exists, and the flag is false. With isGrid true, both buttons lead on, to the list tab or
     * the grid tab. Otherwise a single button opens the grid tab.
     */
    @Override
    public void setVisible(boolean isGrid) {

        if (!(UiExtensionsKt.getPreviousFragment(getSupportFragmentManager()) instanceof NotificationsFragment)) {
            if (!(getSupportFragmentManager().findFragmentByTag("orgTrailExpired") instanceof ConfirmDialogFragment)) {

                if (!isOrgTrailDialogShown) {
                    isOrgTrailDialogShown = true;

                    ConfirmDialogFragment.ConfirmDialogBuilder builder = new ConfirmDialogFragment.ConfirmDialogBuilder().setTitle(R.string.org_trial_expired_title);

                    if (isGrid) {
                        builder.setMessage(R.string.org_trial_expired_message_with_options).setPositiveButton(R.string.org_trial_expired_option, new ConfirmDialogFragment.DialogButtonListener() {
                            @Override
                            protected void onClick(ConfirmDialogFragment dialog) {
                                super.onClick(dialog);
                                dialog.dismiss();
                                isOrgTrailDialogShown = false;
                                presenter.showListTab();
                            }
                        }).setNegativeButton(R.string.org_trial_expired_action, new ConfirmDialogFragment.DialogButtonListener() {
                            @Override
                            protected void onClick(ConfirmDialogFragment dialog) {
                                super.onClick(dialog);
                                dialog.dismiss();
                                isOrgTrailDialogShown = false;
                                presenter.showGridTab();
                            }
                        });

                    } else {
                        builder.setMessage(R.string.org_trial_expired_message).setPositiveButton(R.string.org_trial_expired_action, new ConfirmDialogFragment.DialogButtonListener() {
                            @Override
                            protected void onClick(ConfirmDialogFragment dialog) {
                                super.onClick(dialog);
                                dialog.dismiss();
                                isOrgTrailDialogShown = false;
                                presenter.showGridTab();
                            }
                        });

                    }
                    // Shown under the same "orgTrailExpired" tag that the second guard above looks
                    // up.
                    builder.setCancelable(false).show(getSupportFragmentManager(), "orgTrailExpired");
                }
            }

        }
    }

    /**
     * Sets the users title and stacks the list over the current screen, tagged "user list
     * fragment".
     */
    public void openUserList(String tableName) {
        binding.messageText.setText(R.string.title_users);
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.user_list_clicked);

        FragmentTransactions.addFragment(getSupportFragmentManager(), UsersListFragment.newInstance(tableName), "user list fragment", R.id.overlay_container, true);
    }

    /**
     * Slides the filter screen over the current one. The tag is the top fragment's tag plus
     * ".JobListFilter", so a top fragment must exist; for example, "Services" gives
     * "Services.JobListFilter".
     */
    public void openJobListFilter(String portalId, String scope, String tableName, FilterFragment.AddCustomViewListener listener) {
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.filter_job_list_clicked);
        String transactionTag = UiExtensionsKt.getTopFragment(getSupportFragmentManager()).getTag() + ".JobListFilter";
        FilterFragment fragment = FilterFragment.newInstance(portalId, scope, tableName, listener);
        FragmentTransactions.addFragmentWithSlide(getSupportFragmentManager(), fragment, transactionTag, R.id.overlay_container, true);
    }

    @Override
    public void showSortOptions(String portalId, String scope, String tableName, FilterFragment.AddCustomViewListener listener) {
        openJobListFilter(portalId, scope, tableName, listener);
    }

    /**
     * Passes false for finishOnDone, so this activity stays open after the link is handed off.
     */
    private void openDeepLink(String url) {
        BlueprintDeepLinks.openDeepLink(this, url, createDeepLinkCallback(false));
    }

    /**
     * Shows a toast when no handler can open the link. Finishes the activity after an external
     * activity or chooser opens, but only when finishOnDone is true.
     */
    private BlueprintDeepLinks.DeepLinkListener createDeepLinkCallback(
            final Boolean finishOnDone
    ) {
        return new BlueprintDeepLinks.DeepLinkListener() {

            @Override
            public void onNoHandler() {
                ToastUtilsKt.showToastRes(
                        R.string.deep_link_open_failed
                );
            }

            @Override
            public void onActivityStarted() {
                if (finishOnDone) {
                    finishAfterTransition();
                }
            }

            @Override
            public void onChooserShown() {
                if (finishOnDone) {
                    finishAfterTransition();
                }
            }
        };
    }

    /**
     * Same tagging as openJobListFilter, but builds the portal-only filter and adds it without the
     * slide animation.
     */
    public void openJobListFilterSimple(String portalId, FilterFragment.AddCustomViewListener listener) {
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.filter_job_list_clicked);
        String transactionTag = UiExtensionsKt.getTopFragment(getSupportFragmentManager()).getTag() + ".JobListFilter";
        FilterFragment fragment = FilterFragment.newInstanceForPortal(portalId, listener);
        FragmentUtilsKt.addFragment(getSupportFragmentManager(), fragment, transactionTag, R.id.overlay_container, true);
    }

    @Override
    public void showAddCustomView(String portalId, FilterFragment.AddCustomViewListener listener) {
        openJobListFilterSimple(portalId, listener);
    }


    /**
     * Stacks the license list in overlay_container under the tag "openSourceLicensesFragment".
     */
    public void openOpenSourceLicenses() {
        OpenSourceLicensesFragment licensesFragment = OpenSourceLicensesFragment.newInstance();
        FragmentUtilsKt.addFragment(
                getSupportFragmentManager(),
                licensesFragment,
                "openSourceLicensesFragment",
                R.id.overlay_container,
                true
        );
    }

    public void openLicenseDetail(LicenseDetails details) {
        LicenseDetailFragment fragment = LicenseDetailFragment.newInstance(details);
        FragmentUtilsKt.addFragment(getSupportFragmentManager(), fragment, "OpenSourceLicenseDetailFragment", R.id.overlay_container, true);
    }

    @Override
    public void showLicenseDetails(LicenseDetails details) {
        openLicenseDetail(details);
    }


    /**
     * Inflates the banner and opens it in a plain Dialog with a transparent window background. The
     * dialog is not cancelable, so only taps on the icon or the title close it. The animation
     * starts after show().
     */
    public void showMigrationDialog() {

        final Dialog dialog;

        LottieStatusBinding lottieStatusBinding = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.qntrl_migration_banner, null, false);

        dialog = new Dialog(this);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(UiExtensionsKt.getAppColor(android.R.color.transparent)));

        dialog.setContentView(lottieStatusBinding.getRoot());

        dialog.setCancelable(false);
        dialog.show();

        lottieStatusBinding.animationView.playAnimation();

        lottieStatusBinding.iconView.setOnClickListener(view -> dialog.dismiss());

        lottieStatusBinding.titleText.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Sets the all-jobs title and puts JobListFragment into main_container only if it is not
     * already there. The final flag is the negation of JobListFragment.isFirstLoad, so it differs
     * between the first load and later ones.
     */
    @Override
    public void showWarning(String info) {
        binding.messageText.setText(R.string.title_all_jobs);
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.job_list_clicked);
        FragmentTransactions.replaceFragmentIfAbsent(getSupportFragmentManager(), JobListFragment.newInstance(info), JobListFragment.JOB_LIST_TYPE, R.id.main_container, !JobListFragment.isFirstLoad);
    }

    /**
     * Shows the all-jobs list, then reloads the top fragment.
     */
    @Override
    public void showInfo(String info) {
        showWarning(info);
        refreshCurrentFragment();
    }

    /**
     * Opens the my-requests screen. "is_portal_item_clicked" defaults to true, so the first call
     * (or one right after the flag is set again) forces a replace and clears the flag. Later calls
     * replace only when the fragment is absent.
     */
    @Override
    public void showTitle(String data) {
        binding.messageText.setText(R.string.title_my_requests);
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.my_request_clicked);
        if (PrefsHelper.getBooleanPrefWithDefault("is_portal_item_clicked", true)) {
            PrefsHelper.setBooleanPref("is_portal_item_clicked", false);
            FragmentTransactions.replaceFragment(getSupportFragmentManager(), AlreTecFragment.newInstance(data), "my_request_job_list_fragment", R.id.main_container, false);
        } else {
            FragmentTransactions.replaceFragmentIfAbsent(getSupportFragmentManager(), AlreTecFragment.newInstance(data), "my_request_job_list_fragment", R.id.main_container, false);
        }
    }

    /**
     * Parses the badge string. A count above 0 shows that number on the notifications item; 0 or a
     * negative number hides the badge. Example: "5" shows 5. A non-numeric string makes
     * Integer.parseInt throw.
     */
    @Override
    public void showSubtitle(String badge) {
        int badgeCount = Integer.parseInt(badge);
        BadgeDrawable bottomNavBadge = binding.bottomNavigation.getOrCreateBadge(R.id.nav_notifications);

        if (badgeCount > 0) {
            bottomNavBadge.setVisible(true);
            bottomNavBadge.setNumber(Integer.parseInt(badge));
        } else {
            bottomNavBadge.setVisible(false);
        }
    }
    @Override
    public void showLogout() {
       logTabVisibility();

    }

    /**
     * Clears the stored push badge count and hides the badge, keeping the stored value and the UI
     * in step.
     */
    @Override

    public void showContent() {
        PushPreferences.setBadgeCount("0");
        showSubtitle("0");
    }

    /**
     * From API 35 (VANILLA_ICE_CREAM) the color goes on dialogContainer. Older versions set the
     * window's status-bar color directly.
     */
    @Override
    public void showErrorCode(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.dialogContainer.setBackgroundColor(color);
        } else {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    public void showMessageCode(int buttonText) {
        ThemeManager.instance.setNavigationBarColor2(this, buttonText);
    }

    /**
     * Forwards to showLoading, which opens the feedback screen.
     */
    @Override
    public void showEmptyState() {

        showLoading();
    }

    /**
     * Returns the "fdk" intent extra, or null when the launching intent did not include it.
     */
    @Override
    public String getSelectedKey() {
        return getIntent().getStringExtra("fdk");
    }

    /**
     * Slides the bottom navigation back into view over 150 ms; onRetry is the reverse.
     */
    @Override
           public void scrollToTop() {
        ViewUtilsKt.slideUpIn(binding.bottomNavigation, 150L);
    }

    /**
     * Both assignee-picker variants use the tag "assigneeListFragment" with the if-absent helper,
     * so they share one slot and cannot stack on each other.
     */
    @Override
    public void showAssigneeSelection(String portalId, String workerId, String module,final AssigneeFragment.AssigneeListener listener, String previousSelection, String accountId) {
        AssigneeFragment fragment =
                AssigneeFragment.newInstance(portalId,workerId, module, true, previousSelection, accountId, listener);
        FragmentTransactions.addFragmentIfAbsent(getSupportFragmentManager(), fragment, "assigneeListFragment", R.id.overlay_container, true);
    }

    @Override
    public void showAssigneePicker(String portalId, String workerId, String module, boolean isMandatory,
                                          final AssigneeFragment.AssigneeListener listener, String previousSelection) {
        AssigneeFragment fragment =
                AssigneeFragment.newInstanceMandatory(portalId,workerId, module, true, isMandatory, previousSelection, listener);
        FragmentTransactions.addFragmentIfAbsent(getSupportFragmentManager(), fragment, "assigneeListFragment", R.id.overlay_container, true);
    }

    /**
     * Forwards to openOpenSourceLicenses.
     */
    @Override
    public void hideLoading() {
        openOpenSourceLicenses();
    }

    @Override
    public void showDetails(LanguageFragment.LanguageListener listener) {
        LanguageFragment fragment = LanguageFragment.Companion.newInstance(listener);
        FragmentUtilsKt.addFragment(getSupportFragmentManager(), fragment, LanguageFragment.Companion.getFragmentName(), R.id.overlay_container, true);
    }

    @Override
    public void showSaved() {
        PortalListFragment fragment = PortalListFragment.newInstance();
        FragmentTransactions.addFragment(getSupportFragmentManager(), fragment, "portal_list", R.id.overlay_container, true);
    }

    /**
     * Opens one service's job list in main_container. It turns on the up arrow, hides the avatar,
     * and stores the service name in the preferences and the toolbar title. finishActivity
     * reverses the avatar and up-arrow changes.
     */
    @Override
    public void showCredentials(String portalId, String serviceId, String serviceName, String portalUrl, Boolean isManager) {
        ServiceJobListFragment serviceJobListFragment = ServiceJobListFragment.newInstance(portalId, serviceId, serviceName, portalUrl, isManager);
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.job_detail_clicked);
        LayoutEventLauncher.launchLayoutEvent(serviceId, LayoutEvent.LAYOUT_SELECTED);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.avatarImage.setVisibility(View.GONE);
        FragmentTransactions.replaceFragmentIfAbsent(getSupportFragmentManager(), serviceJobListFragment, "service_job_list", R.id.main_container, true);
        PrefsHelper.setStringPref("current_service_name", serviceName);
        binding.messageText.setText(serviceName);

    }

    public void showHome2() {
       showSaved();
    }

    @Override
    public void showTriple(String invoiceDetails, String qnId, String lookupField) {
        WelraVioDetailFragment fragment =
                WelraVioDetailFragment.newInstance(invoiceDetails, qnId, lookupField);
        FragmentUtilsKt.addFragmentWithAnimation(getSupportFragmentManager(), fragment, "WelraVio Detail", R.id.overlay_container, true);
    }

    /**
     * playSound builds the reports list from the "current_portal_id" preference, not from info.
     * The top fragment is reloaded afterward.
     */
    @Override
    public void showHint2(String info) {

        playSound(info);
        refreshCurrentFragment();

    }

    /**
     * Stacks the draft list for portalId in overlay_container.
     */
    public void showHint2Draft(String portalId) {
        WelraVioFragment welraVioFragment = WelraVioFragment.newInstance(portalId);
        FragmentUtilsKt.addFragment(getSupportFragmentManager(), welraVioFragment, "draft_job_list_fragment", R.id.overlay_container, true);
    }

    /**
     * Adds a user-detail screen tagged from the current top fragment, which must not be null.
     */
    @Override
    public void showMessagePair(String userName, String selectedTableName) {
        UserDetailFragment fragment = UserDetailFragment.createInstance(userName, selectedTableName);
        String transactionTag = UiExtensionsKt.getTopFragment(getSupportFragmentManager()).getTag() + ".user_detail_fragment";
        FragmentTransactions.addFragmentWithAnimation(getSupportFragmentManager(), fragment, transactionTag, R.id.overlay_container, true);
    }

    /**
     * Two-argument overload; it forwards its arguments in order to showMessagePair. The
     * single-argument showNotice handles links instead.
     */
    @Override
    public void showNotice(String fdkOrKey, String ownerId) {
        showMessagePair(fdkOrKey, ownerId);
    }

    @Override
    public void showText(String tableName) {
        openUserList(tableName);
    }

    /**
     * Adds the settings screen. showSettings below replaces it with a slide animation under the
     * same DEFAULT_TAG.
     */
    @Override
    public void showSubtitle2(String activity) {
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.settings_clicked);
        FragmentTransactions.addFragment(getSupportFragmentManager(), SettingsFragment.newInstance(activity), SettingsFragment.DEFAULT_TAG, R.id.overlay_container, true);
    }

    public void showSettings(String screenName) {
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.settings_clicked);
        FragmentTransactions.replaceFragmentWithSlide(getSupportFragmentManager(), SettingsFragment.newInstance(screenName), SettingsFragment.DEFAULT_TAG, R.id.overlay_container, true);

    }

    @Override
    public void showRefresh() {
        logTabVisibility();
    }

    /**
     * Installs a FeedbackReporter bound to this activity before launching the feedback screen. The
     * result comes back with code 1001, which hides the keyboard in onActivityResult.
     */
    @Override
    public void showLoading() {

        FeedbackConfig.setReporter(new FeedbackReporter(this));
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivityForResult(intent, feedbackRequestCode);
    }

    /**
     * Shows the progress bar; clearSelection hides it again.
     */
    @Override
    public void dismiss() {
        ViewUtilsKt.show(binding.progressBar);
    }

    /**
     * Sets up the bottom navigation and the avatar; it runs from onCreate and showHome. Each call
     * replaces the previous listeners instead of adding new ones.
     */
    @Override
    public void hideProgress() {
        UiExtensionsKt.updateBottomMenu(binding.bottomNavigation);

        // Item-to-module mapping: all jobs 0, my requests 1, reports 2, notifications 3, services
        // 5, more 8. The presenter turns the index into a screen change.
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.nav_services) {
                presenter.setModule(5);
                return true;
            } else if (itemId == R.id.nav_my_requests) {
                presenter.setModule(1);
                return true;
            } else if (itemId == R.id.nav_reports) {
                presenter.setModule(2);
                return true;
            } else if (itemId == R.id.nav_more) {
                presenter.setModule(8);
                return true;
            } else if (itemId == R.id.nav_notifications) {
                presenter.setModule(3);
                return true;
            } else if (itemId == R.id.nav_all_jobs) {
                presenter.setModule(0);
                return true;
            }
            // An unmapped id still returns true, so the tapped item shows as selected without any
            // module change.
            return true;
        });

        // Tapping the avatar opens the portal home and logs the account-click navigation event.
        binding.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openPortalHome();
                LayoutEventLauncher.launchEvent(NavigationEvent.ACCOUNT_CLICKED);
            }
        });
    }

    /**
     * Shows a back arrow as the toolbar's navigation icon; taps on it go through
     * handleBackNavigation.
     */
    @Override
    public void startLoading() {
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }

    /**
     * Restores the avatar and turns off up navigation, undoing showCredentials or hideAccountView.
     */
    @Override
    public void finishActivity() {

        binding.avatarImage.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Ends with home-as-up enabled; it is turned off first, then on.
     */
    @Override
    public void resetActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void showAlert(String action) {


    }

    /**
     * onPrepareNavigation does nothing here. selectTab opens the Services screen, and the top
     * fragment reloads 200 ms later, after that transaction has had time to commit.
     */
    @Override
    public void showToast(final String portalId) {
        onPrepareNavigation();
        selectTab(portalId);
        rootContainer.postDelayed(this::refreshCurrentFragment, 200);
    }

    @Override
    public void showHint(String message) {

    }

    @Override
    public void showRetry() {
        openDefaultScreen();
    }

    /**
     * Adds an empty request form through a raw transaction, with no animations, under the
     * back-stack name "Add Request".
     */
    @Override
    public void showEmpty() {

        AddRequestFragment fragment = AddRequestFragment.newInstance(null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.overlay_container, fragment, "Add Request");
        transaction.addToBackStack("Add Request");
        transaction.commit();
    }

    /**
     * Pre-fills the service when the top fragment is a service job list. Its arguments must hold a
     * "service_id"; otherwise reading it throws. Example: service_id "42" opens the form for
     * service 42, while "-1" opens the generic form.
     */
    public void openAddRequest() {
        Fragment current = UiExtensionsKt.getTopFragment(getSupportFragmentManager());
        AddRequestFragment fragment = AddRequestFragment.newInstance();
        if (current instanceof ServiceJobListFragment) {
            String serviceId = current.getArguments().getString("service_id");
            // "-1" stands for no specific service
            if (!serviceId.equals("-1")) {
                fragment = AddRequestFragment.newInstance(serviceId);
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int enterAnim = R.anim.screen_enter;
        int exitAnim = R.anim.screen_exit;
        // The same enter and exit animations also serve as the pop animations, so going back
        // mirrors the opening.
        transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        transaction.add(R.id.overlay_container, fragment, "Add Request");
        transaction.addToBackStack("Add Request");
        transaction.commit();
    }

    /**
     * Replaces the overlay with a request form for serviceId under the tag "Detail_fragment";
     * portalId is not used.
     */
    @Override
    public void openAddRequestForService(String serviceId, String portalId) {
        FragmentTransactions.replaceFragmentIfAbsent(getSupportFragmentManager(), AddRequestFragment.newInstance(serviceId), "Detail_fragment", R.id.overlay_container, true);
    }

    /**
     * Blueprint URLs are routed inside the app by the presenter. Any other link goes to
     * openDeepLink, which keeps this activity open.
     */
    @Override
    public void showNotice(String message) {

        if (BlueprintDeepLinks.INSTANCE.isBlueprintUrl(message)) {
            presenter.handleDeepLink(message);
        } else {
                openDeepLink(message);
        }
    }

    /**
     * Hides the bottom navigation by sliding it down over 70 ms. The invite and manage-users
     * screens call it before they open.
     */
    @Override
    public void onRetry() {

        ViewUtilsKt.slideOutDown(binding.bottomNavigation, 70L);

    }

    public void onPrepareNavigation() {

    }

    /**
     * Opens a URL inside the app, in a DeepLinkingFragment that is animated into the overlay.
     */
    @Override
    public void openUrl(String url) {

        DeepLinkingFragment deepLinkingFragment = DeepLinkingFragment.newInstance(url);
        FragmentUtilsKt.addFragmentWithAnimation(getSupportFragmentManager(), deepLinkingFragment, "deep_link_fragment", R.id.overlay_container, true);
    }


    /**
     * Slides a PortalFragment for the URL into the overlay under the tag "Accounts".
     */
    @Override
    public void openLink(String url) {

        FragmentTransactions.replaceFragmentWithSlide(getSupportFragmentManager(), PortalFragment.newInstance(url), "Accounts", R.id.overlay_container, true);
    }


    /**
     * A messageResId of -1 together with a non-empty overrideError shows the access-restricted
     * text with that value filled in. Example: (-1, url, "Sales") inserts "Sales" into the
     * message. Any other id is shown as given, and overrideError is then not read.
     */
    @Override
    public void showMessageAt(int messageResId, String url, String overrideError) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        if (messageResId == -1 && !overrideError.isEmpty()) {
            builder.setMessageWithArgs(R.string.deep_link_access_restricted_message, new String[]{overrideError});
        } else {
            builder.setMessage(messageResId);
        }
        // The negative button opens the link outside the app through openDeepLink, logs the click
        // and dismisses the dialog.
        builder.setNegativeButton(R.string.open_in_browser, new AlertDialogFragment.AlertButtonListener() {
            @Override
            public void onClick(AlertDialogFragment dialog) {
                openDeepLink(url);
                DeeplinkAnalytics.openInBrowserClicked();
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.cancel, new AlertDialogFragment.AlertButtonListener() {
            // The Cancel handler adds no behavior of its own.
            @Override
            public void onClick(AlertDialogFragment dialog) {

            }
        }).show(this, "DeepLink Access restricted Dialog");
    }

    /**
     * Adds a request form created with the second argument true; breadCrum is not used.
     */
    @Override
    public void showLabel(String breadCrum) {
        AddRequestFragment fragment = AddRequestFragment.newInstance(null, true);
        FragmentTransactions.addFragmentWithAnimation(getSupportFragmentManager(), fragment, "Add Request", R.id.overlay_container, true);
    }

    /**
     * Re-runs hideProgress to set up the bottom navigation and avatar listeners again.
     */
    @Override
    public void showHome() {

        hideProgress();
    }

    @Override
    public void showGroupBy(String portalId, String serviceName, GroupByFragment.GroupSelectListener listener) {
        GroupByFragment fragment = GroupByFragment.newInstance(portalId, serviceName, listener);
        FragmentUtilsKt.addFragment(getSupportFragmentManager(), fragment, "group_by_fragment", R.id.overlay_container, true);
    }

    /**
     * Stores the new language and recreates the activity. recreate() only schedules the rebuild,
     * so setPremium still runs on this instance.
     */
    @Override
    public void updateLocale(LocaleLanguage language) {
        LocaleManager.instance.setLanguage(language);
        recreate();
        PortalUtilsKt.setPremium(true);
    }

    /**
     * Opens the app-link request form for a portal and service, then logs the add-job link click.
     */
    @Override
    public void showDialog(String portalId, String serviceName, boolean isMyRequest) {

        AddRequestFragment addRequestFragment = AddRequestFragment.newInstanceForAppLink(portalId, serviceName, isMyRequest);
        UiExtensionsKt.replaceFragment(getSupportFragmentManager(), addRequestFragment, "Add Request", R.id.overlay_container, true);
        DeeplinkAnalytics.addJobUrlClicked();

    }

    /**
     * Same replace-versus-if-absent rule as showTitle, based on "is_portal_item_clicked", but for
     * the Services screen. The click is logged on both branches.
     */
    @Override
    public void selectTab(String data) {

        if (PrefsHelper.getBooleanPrefWithDefault("is_portal_item_clicked", true)) {
            PrefsHelper.setBooleanPref("is_portal_item_clicked", false);
            AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.service_list_clicked);
            FragmentTransactions.replaceFragment(getSupportFragmentManager(), ServicesFragment.newInstance(data),
                    "Services", R.id.main_container, false);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.service_list_clicked);
            FragmentTransactions.replaceFragmentIfAbsent(getSupportFragmentManager(), ServicesFragment.newInstance(data), "Services", R.id.main_container, false);
        }
    }

    @Override
    public void showFields(String url, String module, String portalId, String recordId) {
        presenter.openRecordForm(url, module, portalId, recordId);
    }


    @Override
    public void shareItem(String noteId, String moduleName, String ownerId, String channelName) {
        BlueprintFragment blueprintFragment = BlueprintFragment.newInstance(noteId, moduleName, ownerId, channelName);
        FragmentTransactions.addFragmentWithSlide(getSupportFragmentManager(), blueprintFragment, "blueprint_preview_fragment_tag", R.id.overlay_container, true);
    }

    /**
     * Replaces main_container with the reports list for the portal stored under
     * "current_portal_id" only when the list is absent; the portalId argument is not passed on.
     */
    @Override
    public void playSound(String portalId) {
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.reports_clicked);
        FragmentTransactions.replaceFragmentIfAbsent(getSupportFragmentManager(), ReportListFragment.newInstance(PrefsHelper.getStringPref("current_portal_id")),
                ReportListFragment.LIST_TAG, R.id.main_container, false);
    }

    /**
     * All reports share the ReportFragment.TITLE tag in detail_container, so opening one replaces
     * the report already shown.
     */
    @Override
    public void showReport(String title, String moduleName, String reportName) {
        BaseBottomSheetFragment fragment;
        // The name is matched case-insensitively; only "Blueprint usage report" picks
        // BlueprintUsageFragment.
        if (reportName.equalsIgnoreCase("Blueprint usage report"))
            fragment = BlueprintUsageFragment.newInstance(title, moduleName);
        else
            fragment = ReportFragment.newInstance(title, moduleName);
        FragmentTransactions.replaceFragmentWithAnimation(getSupportFragmentManager(), fragment, ReportFragment.TITLE, R.id.detail_container, true);
    }

    /**
     * Passed to PrivacyOnboarding as a callback; it opens the privacy and security screen.
     */
    @Override
    public void showEmpty2() {
        openPrivacySettings();
    }

    public void openPrivacySettings() {
        PrivacyAndSecurityFragment fragment = PrivacyAndSecurityFragment.newInstance();
        FragmentTransactions.addFragmentWithAnimation(getSupportFragmentManager(),fragment,
                "PRIVACY_AND_SECURITY_FRAGMENT",R.id.overlay_container,true);

    }

    @Override
    public void showSuccess() {
        binding.bottomNavigation.setVisibility(View.VISIBLE);
    }


    @Override
    public void showLogin() {
        binding.bottomNavigation.setVisibility(View.GONE);
    }

    /**
     * Applies filters to the fragment below the top one (getPreviousFragment), not to the top
     * itself. If that fragment is a DeepLinkingFragment, the filters go to the top child in its
     * own child manager, but only when that child is a BaseJobListFragment.
     */
    @Override
    public void showItems(List data, int currentModuleId) {
        Fragment currentFragment = UiExtensionsKt.getPreviousFragment(getSupportFragmentManager());
        if (currentFragment instanceof BaseJobListFragment) {
            ((BaseJobListFragment) currentFragment).onFiltersApplied(data, currentModuleId);
        } else if (currentFragment instanceof BaseViewModelJobListFragment) {
            ((BaseViewModelJobListFragment) currentFragment).onFilterApply2(data, currentModuleId);
        } else if (currentFragment instanceof DeepLinkingFragment) {
            Fragment childFragment = UiExtensionsKt.getTopFragment(currentFragment.getChildFragmentManager());
            if (childFragment instanceof BaseJobListFragment) {
                ((BaseJobListFragment) childFragment).onFiltersApplied(data, currentModuleId);
            }
        }
    }

    /**
     * True only when the fragment below the top is NotificationsFragment; setVisible uses the same
     * check to hold back the trial dialog.
     */
    @Override
    public boolean isEnabledState() {
        Fragment currentFragment = UiExtensionsKt.getPreviousFragment(getSupportFragmentManager());
        return currentFragment instanceof NotificationsFragment;
    }

    @Override
    public void openMenu() {

    }

    @Override
    public void navigateBack() {

    }

    /**
     * Pops one back-stack entry.
     */
    @Override
    public void closeDialog() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void expand() {

    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void collapse() {

    }

    @Override
    public void showFilterPopup(String serviceId, String worker, View actionButton) {
        presenter.openActionSheet(serviceId, worker, actionButton);
    }

    @Override
    public void resetState() {
        UiExtensionsKt.hideKeyboardFrom(getBaseContext(), binding.navHostFrame);
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.notification_clicked);
        FragmentTransactions.replaceFragmentIfAbsent(getSupportFragmentManager(), NotificationsFragment.newInstance(), "notification", R.id.main_container, false);

    }

    @Override
    public void openPage(String page) {

    }

    @Override
    public void removePage(String page) {

    }

    /**
     * Clears the whole back stack first, then opens the root for the module and logs the matching
     * event. Indices 0, 1, 2, 3 and 5 are handled; any other value, such as 8, only clears the
     * stack.
     */
    @Override
    public void setPosition(int moduleIndex) {

        UiExtensionsKt.popAllBackStack(getSupportFragmentManager());

        switch (moduleIndex) {
            case 0:
                presenter.openHomeTab();
                LayoutEventLauncher.launchEvent(NavigationEvent.ALL_JOBS_CLICKED);
                break;
            case 1:
                presenter.openFormTab();
                LayoutEventLauncher.launchEvent(NavigationEvent.MY_REQUEST_CLICKED);
                break;
            case 2:

                presenter.openListView();
                LayoutEventLauncher.launchEvent(NavigationEvent.REPORTS_CLICKED);
                break;
            case 5:

                presenter.openServiceList();
                LayoutEventLauncher.launchEvent(NavigationEvent.SERVICE_LIST_CLICKED);
                break;
            case 3:

                presenter.openDashboard();
                LayoutEventLauncher.launchEvent(NavigationEvent.NOTIFICATION_CLICKED);
                break;

        }
    }

    /**
     * Turns on the shared overlay flag before the module change, which lets the overlay menu item
     * in onOptionsItemSelected release the drawer.
     */
    @Override
    public void showProgressCode(int moduleIndex) {
        FrondOverlay.setEnabledShared(true);
        presenter.setModule(moduleIndex);
    }

    @Override
    public void onPortalSelected(String portalId) {
        presenter.applyPortal(portalId);
    }

    /**
     * Only position is used, to set the toolbar title.
     */
    @Override
    public void scrollTo(int position, int portalId) {
        updateToolbarTitle(position);

    }

    /**
     * AddUserFragment gets a Checkable that writes nothing when parceled and ignores setChecked,
     * so selection changes are not sent back here.
     */
    @Override
    public void setSelectedItem(String portalId, boolean canDelete) {
        AddUserFragment addUserFragment = AddUserFragment.newInstance(portalId, canDelete, new Checkable() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {

            }

            @Override
            public void setChecked(boolean isChecked) {

            }
        });
        UiExtensionsKt.replaceFragment(getSupportFragmentManager(), addUserFragment, "Add User", R.id.overlay_container, true);
        DeeplinkAnalytics.addUserUrlClicked();

    }

    public void hideAccountView() {
        binding.avatarImage.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void clearSelection() {
       ViewUtilsKt.hideQuietly(binding.progressBar);
    }

    @Override
    public void bindModel(AppTheme data) {
        ThemeManager.setThemeAndRecreate(this, data);
    }

    /**
     * setSelectedItemId fires the bottom-navigation listener set in hideProgress, which calls
     * setModule(1) for my requests or setModule(5) for services. isEnabled is not read.
     */
    @Override
    public void setFlags(Boolean isListView, Boolean isEnabled) {
        if (isListView) {
            binding.bottomNavigation.setSelectedItemId(R.id.nav_my_requests);
        } else {
            binding.bottomNavigation.setSelectedItemId(R.id.nav_services);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            logTabVisibility();
        }
    }

    /**
     * Selecting the tab first triggers setModule(0) for all-jobs links or setModule(5) otherwise.
     * The record detail then opens through the presenter.
     */
    @Override
    public void showError(String link, String recordId) {
        if (LinkMatcher.isAllJobsLink(link)) {
            binding.bottomNavigation.setSelectedItemId(R.id.nav_all_jobs);
        } else {
            binding.bottomNavigation.setSelectedItemId(R.id.nav_services);
        }
        openDetailForDeepLink(link, recordId);
        DeeplinkAnalytics.jobDetailUrlClicked();
    }

    /**
     * Adds the job detail to detail_container under JobDetailFragment's tag, skipping it if one is
     * already there. It always passes true as the third argument.
     */
    @Override
    public void showPrompt(String portalId, String jobId, boolean fromList) {
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.job_detail_clicked);
        String transactionTag = JobDetailFragment.getFragmentTag();
        JobDetailFragment fragment = JobDetailFragment.newInstance(portalId, jobId, true);
        FragmentTransactions.addFragmentIfAbsent(getSupportFragmentManager(), fragment, transactionTag, R.id.detail_container, true);
    }

    /**
     * Same as showPrompt, but also gives the fragment the tapped view's bounds (x, y, width,
     * height).
     */
    @Override
    public void showAnchoredDialog(String portalId, String jobId, boolean fromList, View view) {
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.job_detail_clicked);
        ViewBounds bounds = ViewAnimationUtils.getBounds(view);
        String transactionTag = JobDetailFragment.getFragmentTag();
        JobDetailFragment fragment = JobDetailFragment.newInstanceWithBounds(portalId, jobId, true, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        FragmentTransactions.addFragmentIfAbsent(getSupportFragmentManager(), fragment, transactionTag, R.id.detail_container, true);
    }

    @Override
    public void openJobDetails(String portalId, String jobId, View view) {
        showAnchoredDialog(portalId, jobId, true, view);
    }

    @Override
    public void onListScrolledUp() {

    }

    @Override
    public void onListScrolledDown() {

    }

    @Override
    public void showUsageInfo() {
        openOpenSourceLicenses();
    }

    @Override
    public void openFilter() {
        openJobListFilterSimple(app.util2.PrefsUtils.getCurrentPortalId(), null);
    }

    /**
     * Hides the bottom navigation, shows the back arrow, slides the invite screen into the overlay
     * and sets the manage-users title.
     */
    @Override
    public void openInviteAndAssociate(String portalId, String userId, ReleasableParcelable listener) {
        InviteUsersFragment fragment = InviteUsersFragment.newInstance(portalId, userId, listener);
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.job_detail_clicked);
        onRetry();
        startLoading();
        FragmentTransactions.addFragmentWithSlide(getSupportFragmentManager(), fragment, "invite_and_associate", R.id.overlay_container, true);
        binding.messageText.setText(R.string.title_manage_users);
    }

    /**
     * Same preparation as openInviteAndAssociate, but the screen goes into main_container under
     * the tag "manage_users".
     */
    @Override
    public void openManageUsers(String portalId, String userId) {
        ManageUsersFragment fragment = ManageUsersFragment.newInstance(portalId, userId);
        AnalyticsTracker.trackEvent(ZAEvents.Modules_Usage.job_detail_clicked);
        onRetry();
        startLoading();
        FragmentTransactions.addFragmentWithSlide(getSupportFragmentManager(), fragment, "manage_users", R.id.main_container, true);
        binding.messageText.setText(R.string.title_manage_users);
    }

    @Override
    public void setLabel(String portalId, String userId) {
        EditUserFragment fragment = EditUserFragment.newInstance(portalId, userId);
        FragmentUtilsKt.addFragmentWithAnimation(getSupportFragmentManager(), fragment, "Edit User", R.id.overlay_container, true);
        DeeplinkAnalytics.editUserUrlClicked();
    }

    /**
     * Starts AddPortalActivity with request code 1000; onActivityResult handles its RESULT_OK.
     */
    @Override
    public void updateBadge() {
        AddPortalActivity.start(this, loginRequestCode);
    }


    /**
     * Three-argument overload that forwards to showReport, using type as the report name.
     */
    @Override
    public void showPrompt(String module, String portalId, String type) {
        showReport(module, portalId, type);
    }
}
