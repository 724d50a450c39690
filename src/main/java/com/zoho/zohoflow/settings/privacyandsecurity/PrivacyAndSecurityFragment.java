/*
 * Shows a privacy settings screen whose rows drive a PrivacyPresenter and whose contents the
 * presenter sets back through the PrivacyView methods. onCreate obtains or restores the presenter
 * and attaches this fragment as its view. onCreateView inflates the layout, binds every view into
 * a field, wires the click listeners and asks the presenter to refresh. Row taps go to the
 * presenter, which answers by setting switch states, texts and enabled flags, or by opening pages
 * in a custom tab, an in-app activity or a dialog. Turning push notifications on can first pass
 * through two result launchers that handle the runtime permission, and onDestroy detaches the
 * view.
 */
package com.zoho.zohoflow.settings.privacyandsecurity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.analytics.PrivacyAnalytics;

import app.applock.AppLockManager;

import app.contacts.BaseBottomSheetFragment;
import app.contacts.BasePresenter;
import app.contacts.PresenterCache;

import app.chrome.ChromeDialogs;
import app.chrome.ChromeSupportChecker;

import com.zoho.zohoflow.ServiceFactory;

import app.databinding.SettingsBinding;

import app.dialogs.AlertDialogFragment;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.privacy.PrivacyPresenter;
import app.privacy.PrivacyView;

import app.res.ColorIds;
import app.res.DrawableIds;
import res.Layouts;
import app.res.ResourceIds;
import res.StringRes;

import app.portal4.PortalUrls2;

import app.util2.PermissionUtilsKt;
import app.util2.ViewUtilsKt;

/**
 * Every view field is assigned only in bindViews. Each read checks for null and calls
 * Intrinsics.throwUninitializedPropertyAccessException, which throws, so the null assignment
 * written after each such call never runs.
 */
public final class PrivacyAndSecurityFragment extends BaseBottomSheetFragment<PrivacyPresenter> implements PrivacyView {
    /**
     * Shared Factory instance. newInstance goes through it, so every creation made that way logs
     * the privacy-settings analytics event first.
     */
    public static final Factory factory = new Factory(null);
    private ViewGroup appLockLayout;
    private CheckBox cbSendAnonymously;
    private ViewGroup crashReportsLayout;
    private ViewGroup diagnosticUsageLayout;
    /**
     * Set in onActivityCreated and read by the link, dialog and custom-tab code, which throws if
     * it runs before this is set.
     */
    private FragmentActivity fragmentActivity;
    private ImageView imgClose;
    private ViewGroup pushNotificationLayout;
    /**
     * The presenter this fragment talks to, held apart from the base class's own presenter field.
     * The null checks on it skip presenter work and listener wiring when it is null.
     */
    private PrivacyPresenter presenter2;
    private ViewGroup rootLayout;
    private SwitchCompat scDiagnosticUsage;
    private SwitchCompat scPushNotification;
    private SwitchCompat scSendCrashReports;
    private SwitchCompat scTextCopy;
    private ViewGroup sendAnonymouslyLayout;
    private ViewGroup textCopyLayout;
    private TextView tvAppLockDuration;
    private TextView tvAppLockStatus;
    private TextView tvOpenSourceLicenses;
    private TextView tvPrivacyPolicy;
    private TextView tvTermsOfService;
    /**
     * Both launchers are registered in field initialisers, so at construction, which meets the
     * AndroidX rule that result callers must be registered before the fragment is created. This
     * one runs the runtime permission request and passes the grant result to
     * onPushPermissionChanged.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            granted -> onPushPermissionChanged(this, granted));
    /**
     * Receives the return from a started activity and hands it to onPushPermissionResult, which
     * rechecks the permission itself.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onPushPermissionResult(this, result));

    /**
     * No setup work here. The presenter is obtained in onCreate and the views are wired in
     * onCreateView.
     */
    @Override
    public void onSetup() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity requireActivity = requireActivity();
        // requireActivity already throws when no activity is attached, so this check only restates
        // the non-null contract. Because onActivityCreated runs after onCreateView, anything that
        // reads fragmentActivity during onCreateView would throw.
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        this.fragmentActivity = requireActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start always builds a new presenter. After recreation, the one PresenterCache
        // holds for this bundle is reused, and a new one is built when the cache returns nothing.
        if (savedInstanceState == null) {
            this.presenter2 = ServiceFactory.providePrivacyPresenter();
        } else {
            PrivacyPresenter privacyPresenter = (PrivacyPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
            if (privacyPresenter == null) {
                privacyPresenter = ServiceFactory.providePrivacyPresenter();
            }
            this.presenter2 = privacyPresenter;
        }
        PrivacyPresenter privacyPresenter2 = this.presenter2;
        if (privacyPresenter2 == null) {
            return;
        }
        // Attaching here, before onCreateView, means the presenter holds this view before any
        // field is bound. A view callback that arrives before bindViews would throw on the unset
        // fields.
        privacyPresenter2.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery. The cast assumes this layout's generated binding is SettingsBinding.
        SettingsBinding settingsBinding = (SettingsBinding) DataBindingUtil.inflate(inflater, Layouts.fragment_privacy_and_security, viewGroup, false);
        View view = settingsBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        // The order matters. Fields must be bound before listeners are attached and before
        // refresh, because view callbacks write to those fields.
        bindViews(view);
        setClickListeners();
        PrivacyPresenter privacyPresenter = this.presenter2;
        if (privacyPresenter != null) {
            privacyPresenter.refresh();
        }
        return settingsBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate. When no presenter was obtained, there is nothing to
        // detach.
        BasePresenter basePresenter = this.presenter2;
        if (basePresenter == null) {
            return;
        }
        basePresenter.detachView();
    }

    /**
     * Looks up each view by id and stores it in its field. A missing id fails the Intrinsics null
     * check and a view of another type fails the cast, so the layout must hold all eighteen ids
     * with matching widget types.
     */
    private final void bindViews(View view) {
        View findViewById = view.findViewById(ResourceIds.root_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.rootLayout = (ViewGroup) findViewById;
        View findViewById2 = view.findViewById(ResourceIds.img_close);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.imgClose = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(ResourceIds.app_lock_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.appLockLayout = (ViewGroup) findViewById3;
        View findViewById4 = view.findViewById(ResourceIds.tv_app_lock_status);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.tvAppLockStatus = (TextView) findViewById4;
        View findViewById5 = view.findViewById(ResourceIds.tv_app_lock_duration);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.tvAppLockDuration = (TextView) findViewById5;
        View findViewById6 = view.findViewById(ResourceIds.push_notification_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.pushNotificationLayout = (ViewGroup) findViewById6;
        View findViewById7 = view.findViewById(ResourceIds.sc_push_notification);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.scPushNotification = (SwitchCompat) findViewById7;
        View findViewById8 = view.findViewById(ResourceIds.diagnostic_usage_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.diagnosticUsageLayout = (ViewGroup) findViewById8;
        View findViewById9 = view.findViewById(ResourceIds.crash_reports_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.crashReportsLayout = (ViewGroup) findViewById9;
        View findViewById10 = view.findViewById(ResourceIds.send_anonymously_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.sendAnonymouslyLayout = (ViewGroup) findViewById10;
        View findViewById11 = view.findViewById(ResourceIds.text_copy_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.textCopyLayout = (ViewGroup) findViewById11;
        View findViewById12 = view.findViewById(ResourceIds.sc_diagnostic_usage);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.scDiagnosticUsage = (SwitchCompat) findViewById12;
        View findViewById13 = view.findViewById(ResourceIds.sc_send_crash_reports);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.scSendCrashReports = (SwitchCompat) findViewById13;
        View findViewById14 = view.findViewById(ResourceIds.cb_send_anonymously);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
        this.cbSendAnonymously = (CheckBox) findViewById14;
        View findViewById15 = view.findViewById(ResourceIds.sc_text_copy);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
        this.scTextCopy = (SwitchCompat) findViewById15;
        View findViewById16 = view.findViewById(ResourceIds.tv_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(...)");
        this.tvPrivacyPolicy = (TextView) findViewById16;
        View findViewById17 = view.findViewById(ResourceIds.tv_terms_of_service);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(...)");
        this.tvTermsOfService = (TextView) findViewById17;
        View findViewById18 = view.findViewById(ResourceIds.tv_open_source_licenses);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(...)");
        this.tvOpenSourceLicenses = (TextView) findViewById18;
    }

    /**
     * Row and link listeners are set only when presenter2 is non-null, since each one captures it.
     * The root and close listeners are set in every case.
     */
    private final void setClickListeners() {
        final PrivacyPresenter privacyPresenter = this.presenter2;
        if (privacyPresenter != null) {
            ViewGroup viewGroup = this.appLockLayout;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appLockLayout");
                viewGroup = null;
            }
            // The lambdas capture the presenter once, so a later change to presenter2 does not
            // reach listeners that are already set.
            viewGroup.setOnClickListener(view -> onAppLockClicked(privacyPresenter, view));
            ViewGroup viewGroup2 = this.pushNotificationLayout;
            if (viewGroup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pushNotificationLayout");
                viewGroup2 = null;
            }
            viewGroup2.setOnClickListener(view -> onPushNotificationClicked(this, privacyPresenter, view));
            ViewGroup diagnosticLayout = this.diagnosticUsageLayout;
            if (diagnosticLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("diagnosticUsageLayout");
                diagnosticLayout = null;
            }
            diagnosticLayout.setOnClickListener(view -> onDiagnosticUsageClicked(this, privacyPresenter, view));
            ViewGroup viewGroup3 = this.crashReportsLayout;
            if (viewGroup3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("crashReportsLayout");
                viewGroup3 = null;
            }
            viewGroup3.setOnClickListener(view -> onCrashReportsClicked(this, privacyPresenter, view));
            ViewGroup viewGroup4 = this.sendAnonymouslyLayout;
            if (viewGroup4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sendAnonymouslyLayout");
                viewGroup4 = null;
            }
            viewGroup4.setOnClickListener(view -> onSendAnonymouslyClicked(this, privacyPresenter, view));
            ViewGroup viewGroup5 = this.textCopyLayout;
            if (viewGroup5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textCopyLayout");
                viewGroup5 = null;
            }
            viewGroup5.setOnClickListener(view -> onTextCopyClicked(privacyPresenter, this, view));
            TextView textView = this.tvPrivacyPolicy;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvPrivacyPolicy");
                textView = null;
            }
            textView.setOnClickListener(view -> onPrivacyPolicyClicked(privacyPresenter, view));
            TextView textView2 = this.tvTermsOfService;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTermsOfService");
                textView2 = null;
            }
            textView2.setOnClickListener(view -> onTermsOfServiceClicked(privacyPresenter, view));
            TextView textView3 = this.tvOpenSourceLicenses;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvOpenSourceLicenses");
                textView3 = null;
            }
            textView3.setOnClickListener(view -> onOpenSourceLicensesClicked(privacyPresenter, view));
        }
        ViewGroup viewGroup6 = this.rootLayout;
        if (viewGroup6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            viewGroup6 = null;
        }
        // setOnClickListener also marks the root clickable, so taps on its empty areas stop there
        // instead of passing to views behind it.
        viewGroup6.setOnClickListener(view -> onRootLayoutClicked(view));
        ImageView imageView = this.imgClose;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgClose");
            imageView = null;
        }
        imageView.setOnClickListener(view -> onCloseClicked(this, view));
    }

    /**
     * Forwards the row tap to presenter.onHelpClicked. What then opens is decided by the view
     * callback the presenter makes.
     */
    private static final void onAppLockClicked(PrivacyPresenter presenter, View view) {
        presenter.onHelpClicked();
    }

    /**
     * Reads the switch before deciding. Example: when the switch is off on SDK 33 or later, the
     * tap goes to the permission helper with applyPushNotificationToggle(fragment, false,
     * presenter) as the turn-on callback. When it is on, or on older releases, it flips right
     * here, so turning notifications off never asks for permission.
     */
    private static final void onPushNotificationClicked(PrivacyAndSecurityFragment fragment, PrivacyPresenter presenter, View view) {
        SwitchCompat switchCompat = fragment.scPushNotification;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scPushNotification");
            switchCompat = null;
        }
        boolean wasChecked = switchCompat.isChecked();
        // From Android 13 on, turning push notifications on needs the notification permission first.
        if (Build.VERSION.SDK_INT >= 33 && !wasChecked) {
            PermissionUtilsKt.requestNotificationPermission(fragment, fragment.permissionLauncher, fragment.settingsLauncher,
                    () -> applyPushNotificationToggle(fragment, wasChecked, presenter));
            return;
        }
        SwitchCompat switchCompat2 = fragment.scPushNotification;
        if (switchCompat2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scPushNotification");
            switchCompat2 = null;
        }
        // Switch and presenter get the same inverted value; for example, checked true becomes
        // false for both.
        switchCompat2.setChecked(!wasChecked);
        presenter.setPushNotificationsEnabled(!wasChecked);
    }

    /**
     * Callback passed to requestNotificationPermission. z is the state captured at the tap, so it
     * applies the flip from that moment even if the switch has moved since. It returns Unit
     * because the helper takes a Kotlin function with no result.
     */
    private static final Unit applyPushNotificationToggle(PrivacyAndSecurityFragment fragment, boolean z, PrivacyPresenter presenter) {
        SwitchCompat switchCompat = fragment.scPushNotification;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scPushNotification");
            switchCompat = null;
        }
        switchCompat.setChecked(!z);
        presenter.setPushNotificationsEnabled(!z);
        return Unit.INSTANCE;
    }

    /**
     * The switch is flipped at once, and the presenter then gets the same new value. setUsageChecked
     * drives this switch and can overwrite it later.
     */
    private static final void onDiagnosticUsageClicked(PrivacyAndSecurityFragment fragment, PrivacyPresenter presenter, View view) {
        SwitchCompat switchCompat;
        SwitchCompat switchCompat2 = fragment.scDiagnosticUsage;
        if (switchCompat2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scDiagnosticUsage");
            switchCompat = null;
        } else {
            switchCompat = switchCompat2;
        }
        // Example: a switch showing on becomes off and setUsageTracking(false) is sent, unless
        // setUsageChecked later sets it back.
        boolean isChecked = switchCompat.isChecked();
        SwitchCompat switchCompat3 = fragment.scDiagnosticUsage;
        if (switchCompat3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scDiagnosticUsage");
            switchCompat3 = null;
        }
        switchCompat3.setChecked(!isChecked);
        presenter.setUsageTracking(!isChecked);
    }

    /**
     * The switch is flipped at once, and setCrashTracking gets the same new value. setCrashChecked
     * drives this same switch.
     */
    private static final void onCrashReportsClicked(PrivacyAndSecurityFragment fragment, PrivacyPresenter presenter, View view) {
        SwitchCompat switchCompat = fragment.scSendCrashReports;
        SwitchCompat switchCompat2 = null;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scSendCrashReports");
            switchCompat = null;
        }
        boolean isChecked = switchCompat.isChecked();
        SwitchCompat switchCompat3 = fragment.scSendCrashReports;
        if (switchCompat3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scSendCrashReports");
        } else {
            switchCompat2 = switchCompat3;
        }
        switchCompat2.setChecked(!isChecked);
        // Nothing here changes the anonymous-sending checkbox. That checkbox is enabled or
        // disabled only through showCrashOff and showTrackingOff.
        presenter.setCrashTracking(!isChecked);
    }

    private static final void onSendAnonymouslyClicked(PrivacyAndSecurityFragment fragment, PrivacyPresenter presenter, View view) {
        CheckBox checkBox = fragment.cbSendAnonymously;
        CheckBox checkBox2 = null;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cbSendAnonymously");
            checkBox = null;
        }
        // The row only acts while the checkbox is enabled. showCrashOff disables it and
        // showTrackingOff enables it again. The checkbox is not flipped here; setPiiTracking
        // receives the value it would flip to, and the box itself changes only through
        // setAnonymousChecked or the dialog in hidePiiOption.
        if (checkBox.isEnabled()) {
            CheckBox checkBox3 = fragment.cbSendAnonymously;
            if (checkBox3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cbSendAnonymously");
            } else {
                checkBox2 = checkBox3;
            }
            // Example: with the box checked, setAnonymousTracking(false) is sent, and the box
            // stays checked until the presenter answers.
            presenter.setAnonymousTracking(!checkBox2.isChecked());
        }
    }

    private static final void onTextCopyClicked(PrivacyPresenter presenter, PrivacyAndSecurityFragment fragment, View view) {
        SwitchCompat switchCompat = fragment.scTextCopy;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scTextCopy");
            switchCompat = null;
        }
        // Unlike the other switches, scTextCopy is not flipped here. The presenter gets the
        // inverted state, and the switch changes only when setCopyClipboardChecked is called.
        presenter.setCopyClipboardEnabled(!switchCompat.isChecked());
    }

    /**
     * Each of the three text links only forwards to a presenter method: this one calls
     * onTermsClicked, the next onManageClicked and the last onPolicyClicked. Which page opens
     * depends on the view callback the presenter makes in reply.
     */
    private static final void onPrivacyPolicyClicked(PrivacyPresenter presenter, View view) {
        presenter.onTermsClicked();
    }

    private static final void onTermsOfServiceClicked(PrivacyPresenter presenter, View view) {
        presenter.onManageClicked();
    }

    private static final void onOpenSourceLicensesClicked(PrivacyPresenter presenter, View view) {
        presenter.onPolicyClicked();
    }

    // Swallows clicks on the root layout.
    private static final void onRootLayoutClicked(View it) {
    }

    /**
     * getActivity is null once the fragment is detached, and then the tap does nothing. Otherwise
     * the close goes to the activity's back handling.
     */
    private static final void onCloseClicked(PrivacyAndSecurityFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.onBackPressed();
    }

    /**
     * The public constructor that takes a DefaultConstructorMarker only delegates to the private
     * one, which is how the static field gets its instance with Factory(null).
     */
    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final PrivacyAndSecurityFragment create() {
            // The event is logged on each create call, before the fragment is built or shown.
            PrivacyAnalytics.INSTANCE.logPrivacySettingsOpened();
            return new PrivacyAndSecurityFragment();
        }

        private Factory() {
        }
    }

    /**
     * Static entry point. It goes through the shared factory, so the analytics event is logged
     * here too.
     */
    public static final PrivacyAndSecurityFragment newInstance() {
        return factory.create();
    }

    /**
     * Runs with the grant result from permissionLauncher. Switch and presenter both follow it: a
     * denial turns the switch off and sends false, and a grant turns it on and sends true.
     */
    private static final void onPushPermissionChanged(PrivacyAndSecurityFragment fragment, boolean granted) {
        SwitchCompat switchCompat = fragment.scPushNotification;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scPushNotification");
            switchCompat = null;
        }
        switchCompat.setChecked(granted);
        PrivacyPresenter privacyPresenter = fragment.presenter2;
        if (privacyPresenter != null) {
            privacyPresenter.setPushNotificationsEnabled(granted);
        }
    }

    /**
     * The returned activity result is used only for its null check; the permission itself is read
     * again. Only a grant (checkSelfPermission returning 0, PERMISSION_GRANTED) changes anything,
     * setting the switch and the presenter to on. A denial leaves the switch as it was.
     */
    private static final void onPushPermissionResult(PrivacyAndSecurityFragment fragment, ActivityResult result) {
        Intrinsics.checkNotNullParameter(result, "it");
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.POST_NOTIFICATIONS") == 0) {
            SwitchCompat switchCompat = fragment.scPushNotification;
            if (switchCompat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scPushNotification");
                switchCompat = null;
            }
            switchCompat.setChecked(true);
            PrivacyPresenter privacyPresenter = (PrivacyPresenter) fragment.presenter;
            if (privacyPresenter != null) {
                privacyPresenter.setPushNotificationsEnabled(true);
            }
        }
    }

    @Override
    public void showUsageInfo() {
        host.showUsageInfo();
    }

    /**
     * Opens the terms page. When ChromeSupportChecker reports support, the fixed address is passed
     * through PortalUrls2.UrlResolver.resolveWithProxy and handed to openLink with the
     * terms_of_service title. Otherwise the browser dialog is shown and no page opens.
     */
    @Override
    public void showPasscodeSetup() {
        FragmentActivity fragmentActivity = this.fragmentActivity;
        FragmentActivity fragmentActivity2 = null;
        if (fragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
            fragmentActivity = null;
        }
        if (ChromeSupportChecker.isBrowserSupported(fragmentActivity)) {
            String computeDevelopmentUrl = PortalUrls2.UrlResolver.resolveWithProxy("https://www.zoho.com/terms.html");
            FragmentActivity fragmentActivity3 = this.fragmentActivity;
            if (fragmentActivity3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
            } else {
                fragmentActivity2 = fragmentActivity3;
            }
            String string = getString(StringRes.terms_of_service);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            openLink(fragmentActivity2, computeDevelopmentUrl, string);
            return;
        }
        ChromeDialogs chromeDialogs = ChromeDialogs.INSTANCE;
        FragmentActivity fragmentActivity4 = this.fragmentActivity;
        if (fragmentActivity4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
            fragmentActivity4 = null;
        }
        chromeDialogs.showChromeDialog(fragmentActivity4, StringRes.browser_dialog_title, StringRes.browser_dialog_message, StringRes.browser_dialog_button, true);
    }

    /**
     * Enables the anonymous-sending checkbox and makes its row clickable and focusable again,
     * undoing showCrashOff.
     */
    @Override
    public void showTrackingOff() {
        CheckBox checkBox = this.cbSendAnonymously;
        ViewGroup viewGroup = null;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cbSendAnonymously");
            checkBox = null;
        }
        checkBox.setEnabled(true);
        ViewGroup viewGroup2 = this.sendAnonymouslyLayout;
        if (viewGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendAnonymouslyLayout");
            viewGroup2 = null;
        }
        viewGroup2.setClickable(true);
        ViewGroup viewGroup3 = this.sendAnonymouslyLayout;
        if (viewGroup3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendAnonymouslyLayout");
        } else {
            viewGroup = viewGroup3;
        }
        viewGroup.setFocusable(true);
    }

    /**
     * Disables the checkbox and makes the row neither clickable nor focusable. With clickable
     * false, taps on the row no longer reach its click listener, and the isEnabled check in
     * onSendAnonymouslyClicked covers clicks made by calling the listener in other ways.
     */
    @Override
    public void showCrashOff() {
        CheckBox checkBox = this.cbSendAnonymously;
        ViewGroup viewGroup = null;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cbSendAnonymously");
            checkBox = null;
        }
        checkBox.setEnabled(false);
        ViewGroup viewGroup2 = this.sendAnonymouslyLayout;
        if (viewGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendAnonymouslyLayout");
            viewGroup2 = null;
        }
        viewGroup2.setClickable(false);
        ViewGroup viewGroup3 = this.sendAnonymouslyLayout;
        if (viewGroup3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendAnonymouslyLayout");
        } else {
            viewGroup = viewGroup3;
        }
        viewGroup.setFocusable(false);
    }

    /**
     * Sets state without calling the presenter. setChecked does not loop back into the row
     * handlers, because those listeners sit on the layouts, not on the switches.
     */
    @Override
    public void setUsageChecked(boolean isChecked) {
        SwitchCompat switchCompat = this.scDiagnosticUsage;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scDiagnosticUsage");
            switchCompat = null;
        }
        switchCompat.setChecked(isChecked);
    }

    /**
     * Lets the presenter settle the final state of the switch that onCrashReportsClicked flipped.
     */
    @Override
    public void setCrashChecked(boolean isChecked) {
        SwitchCompat switchCompat = this.scSendCrashReports;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scSendCrashReports");
            switchCompat = null;
        }
        switchCompat.setChecked(isChecked);
    }

    /**
     * Apart from the dialog in hidePiiOption, this is the only place that changes the checkbox.
     * Taps on its row never change it directly.
     */
    @Override
    public void setAnonymousChecked(boolean isChecked) {
        CheckBox checkBox = this.cbSendAnonymously;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cbSendAnonymously");
            checkBox = null;
        }
        checkBox.setChecked(isChecked);
    }

    @Override
    public void setCopyClipboardChecked(boolean isChecked) {
        SwitchCompat switchCompat = this.scTextCopy;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scTextCopy");
            switchCompat = null;
        }
        switchCompat.setChecked(isChecked);
    }

    /**
     * status must be non-null, or the parameter check throws. It is shown as given in the app-lock
     * row.
     */
    @Override
    public void setPasscodeStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        TextView textView = this.tvAppLockStatus;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAppLockStatus");
            textView = null;
        }
        textView.setText(status);
    }

    /**
     * The boolean becomes the switch's checked state.
     */
    @Override
    public void setPushNotificationChecked(boolean isVisible) {
        SwitchCompat switchCompat = this.scPushNotification;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scPushNotification");
            switchCompat = null;
        }
        switchCompat.setChecked(isVisible);
    }

    /**
     * Hides only the duration line and leaves the status text. setSubtitle shows the line again,
     * so the two calls switch it on and off.
     */
    @Override
    public void showAppLockDisabled() {
        TextView textView = this.tvAppLockDuration;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAppLockDuration");
            textView = null;
        }
        ViewUtilsKt.hideQuietly(textView);
    }

    /**
     * Shows the line before setting its text, so a line hidden by showAppLockDisabled reappears
     * with the new duration.
     */
    @Override
    public void setSubtitle(String duration) {
        Intrinsics.checkNotNullParameter(duration, "duration");
        TextView textView = this.tvAppLockDuration;
        TextView textView2 = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAppLockDuration");
            textView = null;
        }
        ViewUtilsKt.show(textView);
        TextView textView3 = this.tvAppLockDuration;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAppLockDuration");
        } else {
            textView2 = textView3;
        }
        textView2.setText(duration);
    }

    /**
     * Same flow as showPasscodeSetup, but for the privacy page with the privacy_policy title.
     * Without browser support, the same browser dialog is shown and no link opens.
     */
    @Override
    public void openPrivacyPolicy() {
        FragmentActivity fragmentActivity = this.fragmentActivity;
        FragmentActivity fragmentActivity2 = null;
        if (fragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
            fragmentActivity = null;
        }
        if (ChromeSupportChecker.isBrowserSupported(fragmentActivity)) {
            String computeDevelopmentUrl = PortalUrls2.UrlResolver.resolveWithProxy("https://www.zoho.com/privacy.html");
            FragmentActivity fragmentActivity3 = this.fragmentActivity;
            if (fragmentActivity3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
            } else {
                fragmentActivity2 = fragmentActivity3;
            }
            String string = getString(StringRes.privacy_policy);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            openLink(fragmentActivity2, computeDevelopmentUrl, string);
            return;
        }
        ChromeDialogs chromeDialogs = ChromeDialogs.INSTANCE;
        FragmentActivity fragmentActivity4 = this.fragmentActivity;
        if (fragmentActivity4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
            fragmentActivity4 = null;
        }
        chromeDialogs.showChromeDialog(fragmentActivity4, StringRes.browser_dialog_title, StringRes.browser_dialog_message, StringRes.browser_dialog_button, true);
    }

    // Opens the page in a custom tab when something can handle the link, else in the in-app page.
    private final void openLink(Context context, String url, String title) {
        // This VIEW intent is used only for the resolve test. launchCustomTab sets the same action
        // and url on the tab's own intent.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        FragmentActivity fragmentActivity = this.fragmentActivity;
        FragmentActivity fragmentActivity2 = null;
        if (fragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
            fragmentActivity = null;
        }
        // Only a plain VIEW intent for the link is resolved here. If no app handles it, the link
        // opens in PrivacyAndTermsActivity with the page title.
        if (intent.resolveActivity(fragmentActivity.getPackageManager()) != null) {
            // context, not fragmentActivity, starts the tab. Both callers pass fragmentActivity
            // for it, so the two are the same activity.
            launchCustomTab(buildCustomTabsIntent(), context, url);
            return;
        }
        FragmentActivity fragmentActivity3 = this.fragmentActivity;
        if (fragmentActivity3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
        } else {
            fragmentActivity2 = fragmentActivity3;
        }
        PrivacyAndTermsActivity.starter.start(fragmentActivity2, url, title);
    }

    /**
     * Starts the tab with its options bundle, which carries any start animations and is null when
     * the builder set none, as buildCustomTabsIntent does.
     */
    private final void launchCustomTab(CustomTabsIntent customTabsIntent, Context context, String url) {
        customTabsIntent.intent.setAction("android.intent.action.VIEW");
        customTabsIntent.intent.setData(Uri.parse(url));
        ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
    }

    /**
     * Colours the toolbar and secondary toolbar from resources and sets a close icon. The close
     * button takes a Bitmap, so the drawable goes through drawableToBitmap.
     */
    private final CustomTabsIntent buildCustomTabsIntent() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        FragmentActivity fragmentActivity = this.fragmentActivity;
        FragmentActivity fragmentActivity2 = null;
        if (fragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
            fragmentActivity = null;
        }
        builder.setToolbarColor(ContextCompat.getColor(fragmentActivity, ColorIds.custom_tab_toolbar));
        FragmentActivity fragmentActivity3 = this.fragmentActivity;
        if (fragmentActivity3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
            fragmentActivity3 = null;
        }
        builder.setSecondaryToolbarColor(ContextCompat.getColor(fragmentActivity3, ColorIds.custom_tab_secondary_toolbar));
        FragmentActivity fragmentActivity4 = this.fragmentActivity;
        if (fragmentActivity4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
        } else {
            fragmentActivity2 = fragmentActivity4;
        }
        builder.setCloseButtonIcon(drawableToBitmap(fragmentActivity2, DrawableIds.custom_tab_close));
        CustomTabsIntent build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    /**
     * Renders a drawable at its intrinsic size. Example: a 24 by 24 drawable gives a 24 by 24
     * ARGB_8888 bitmap of 2304 bytes, drawn with bounds (0, 0, 24, 24). A missing drawable fails
     * checkNotNull, and one with no intrinsic size reports -1, which Bitmap.createBitmap rejects
     * with an IllegalArgumentException.
     */
    private final Bitmap drawableToBitmap(Context context, int i) {
        Drawable drawable = ContextCompat.getDrawable(context, i);
        Intrinsics.checkNotNull(drawable);
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Shows a dialog about the anonymous-sending choice. The positive button only checks the box
     * and closes, with no presenter call. The negative button clears the box and sends
     * setAnonymousSending(false) before closing.
     */
    @Override
    public void hidePiiOption() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        FragmentActivity fragmentActivity2 = null;
        // The $default helpers fill in the optional format arguments: the mask 2 marks the second
        // parameter as defaulted, so only the string ids are given.
        AlertDialogFragment.Builder dialog = AlertDialogFragment.Builder.setMessageWithArgs$default(AlertDialogFragment.Builder.setTitleWithArgs$default(builder, StringRes.pii_dialog_title, null, 2, null), StringRes.pii_dialog_message, null, 2, null).setPositiveButton(StringRes.pii_dialog_positive, new AlertDialogFragment.AlertButtonListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragmentMy) {
                Intrinsics.checkNotNullParameter(dialogFragmentMy, "dialogFragmentMy");
                CheckBox cbSendAnonymously = PrivacyAndSecurityFragment.this.cbSendAnonymously;
                if (cbSendAnonymously == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cbSendAnonymously");
                    cbSendAnonymously = null;
                }
                cbSendAnonymously.setChecked(true);
                dialogFragmentMy.dismiss();
            }
        }).setNegativeButton(StringRes.pii_dialog_negative, new AlertDialogFragment.AlertButtonListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragmentMy) {
                Intrinsics.checkNotNullParameter(dialogFragmentMy, "dialogFragmentMy");
                // The box is cleared before the presenter hears false, so the screen already shows
                // the new state when setAnonymousSending runs.
                PrivacyAndSecurityFragment.this.setAnonymousChecked(false);
                CheckBox cbSendAnonymously = PrivacyAndSecurityFragment.this.cbSendAnonymously;
                if (cbSendAnonymously == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cbSendAnonymously");
                    cbSendAnonymously = null;
                }
                cbSendAnonymously.setChecked(false);
                PrivacyPresenter presenter = PrivacyAndSecurityFragment.this.presenter2;
                if (presenter != null) {
                    presenter.setAnonymousSending(false);
                }
                dialogFragmentMy.dismiss();
            }
        });
        FragmentActivity fragmentActivity = this.fragmentActivity;
        if (fragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
        } else {
            fragmentActivity2 = fragmentActivity;
        }
        // The dialog is shown against fragmentActivity under a fixed tag, so this throws if
        // onActivityCreated has not run yet.
        dialog.show(fragmentActivity2, "PRIVACY_AND_SECURITY_FRAGMENT");
    }

    /**
     * Opens AppLockManager's settings with the current activity, which getActivity returns as null
     * once the fragment is detached.
     */
    @Override
    public void showLicense() {
        AppLockManager.getInstance().openSettings(getActivity());
    }
}
