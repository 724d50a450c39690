/*
 * Creates a portal from a name typed in the search toolbar. onCreate binds the layout, wires the
 * name field, the toolbar menu and the search layout, and registers a back handler that finishes
 * the whole task. The add item validates the name and shows a fading error hint when it fails. A
 * valid name is lower-cased and sent to AddPortalUseCase on the TaskRunner behind a non-cancelable
 * progress dialog. Success returns RESULT_OK to the caller that used start or Companion.launch;
 * failure shows a toast and keeps the screen open.
 */
package com.zoho.zohoflow.portals.addportal.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.core.view.WindowCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.base.BaseApplication;

import app.dialogs.ProgressDialogFragment;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BaseActivity;
import app.contacts.TaskRunner;

import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;
import app.util2.LogUtils;

import org.model.AddedPortal;

import portal.usecase.AddPortalUseCase;

import kotlin.text.StringsKt;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsB;
import app.res.ResourceIdsD;

import app.databinding.SearchToolbarBinding;

import app.theme.ThemeManager;

import app.logout.LogoutManager;

/**
 * <p>
 * The activity that add the portal.
 */
public final class AddPortalActivity extends BaseActivity {

    // Constants
    private final int animDuration = 200;

    // Companion
    public static final Companion Companion = new Companion(null);

    // Fields
    private SearchToolbarBinding binding;

    /**
     * Null until the first valid submit; held so the task callback can dismiss the dialog.
     */
    private ProgressDialogFragment progressDialog;

    // TextWatcher
    private final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the name starts fading the error hint out, so it leaves as soon as the
            // user types.
            hideNameError();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // ── Layout Setup ────────────────────────────────────────────────────────

    /**
     * Fades the given view in, making it visible when the animation starts.
     * @param view TextView
     */
    private void fadeInView(TextView view) {
        // Alpha is reset to 0 first so each fade-in starts from transparent, even if a fade-out
        // was stopped partway.
        view.setAlpha(0.0f);
        view.animate()
                .alpha(1.0f)
                .setDuration((long) this.animDuration)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setListener(new FadeInStartListener(view))
                .start();
    }

    private void fadeOutView(TextView view) {
        // Fades from the current alpha; FadeOutEndListener makes the view INVISIBLE only after the
        // animation ends.
        view.animate()
                .alpha(0.0f)
                .setDuration((long) this.animDuration)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new FadeOutEndListener(view))
                .start();
    }

    private void showNameError(int messageRes) {
        // The null checks on binding, repeated in each method, throw
        // UninitializedPropertyAccessException if binding is read before onCreate assigns it.
        SearchToolbarBinding searchToolbarBinding = this.binding;
        if (searchToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding = null;
        }
        // The hint TextView serves as the error label; its text is replaced before it fades in.
        searchToolbarBinding.hint.setText((CharSequence) getString(messageRes));

        SearchToolbarBinding searchToolbarBinding2 = this.binding;
        if (searchToolbarBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding2 = null;
        }

        TextView tvPortalNameError = searchToolbarBinding2.hint;
        Intrinsics.checkNotNullExpressionValue(tvPortalNameError, "tvPortalNameError");
        this.fadeInView(tvPortalNameError);
    }

    private void hideNameError() {
        SearchToolbarBinding searchToolbarBinding = this.binding;
        if (searchToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding = null;
        }

        TextView tvPortalNameError = searchToolbarBinding.hint;
        Intrinsics.checkNotNullExpressionValue(tvPortalNameError, "tvPortalNameError");
        this.fadeOutView(tvPortalNameError);
    }

    // ── Progress ─────────────────────────────────────────────────────────────

    private void showProgressDialog() {
        SearchToolbarBinding searchToolbarBinding = this.binding;
        if (searchToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding = null;
        }
        // Hides the keyboard, then shows a dialog the user cannot cancel, so the screen waits
        // until the task callback dismisses it.
        UiExtensionsKt.hideKeyboardFrom((Context) this, (View) searchToolbarBinding.searchLayout);
        this.progressDialog = new ProgressDialogFragment.Builder().setCancelable(false).setMessage(ResourceIdsD.creating_portal).show(this, "CreatingPortalDialog");
    }

    private void dismissProgressDialog() {
        DialogFragment dialogFragment = this.progressDialog;
        // The dialog is null before any submit. dismissAllowingStateLoss avoids the
        // IllegalStateException that dismiss throws when the callback arrives after the activity
        // saved its state.
        if (dialogFragment != null && dialogFragment.getShowsDialog()) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    private void finishWithResult() {
        SearchToolbarBinding searchToolbarBinding = this.binding;
        if (searchToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding = null;
        }
        UiExtensionsKt.hideKeyboardFrom(this, searchToolbarBinding.searchLayout);
        // Delivered to the caller's onActivityResult.
        setResult(RESULT_OK);
        finish();
    }

    // ── Toast ────────────────────────────────────────────────────────────────

    private void showToast(String message) {
        ToastUtilsKt.showAppToast(message);
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content draws behind the system bars; the applyWindowInsets call below pads
        // overlappedFrame instead.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        // The theme is applied before setContentView so the inflated views pick it up.
        ThemeManager.applyTheme(this);
        // Layout is set via DataBindingUtil
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, ResourceIdsA.activity_add_portal);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "setContentView(...)");
        // The cast requires the binding generated for activity_add_portal to be a
        // SearchToolbarBinding, or a ClassCastException is thrown.
        this.binding = (SearchToolbarBinding) viewDataBinding;

        // Must follow the binding assignment, since each setup method reads binding.
        setupNameField();
        setupToolbar();
        setupCloseButton();
        UiExtensionsKt.applyWindowInsets(this.findViewById(ResourceIds.add_portal_root), this.binding.overlappedFrame);
        // Back calls finishAffinity, closing this activity and those below it in the task instead
        // of returning to the caller. The callback starts enabled and is tied to this activity's
        // lifecycle.
        OnBackPressedDispatcherKt.addCallback(this.getOnBackPressedDispatcher(), this, true, callback -> AddPortalActivity.handleBack(this, callback));
    }

    private static final Unit handleBack(AddPortalActivity activity, OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        activity.finishAffinity();

        // Unit is returned to match the Kotlin function type that addCallback expects.
        return Unit.INSTANCE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        SearchToolbarBinding searchToolbarBinding = this.binding;
        if (searchToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding = null;
        }
        // The keyboard is hidden each time the screen pauses, so it is not left open when another
        // screen comes forward.
        UiExtensionsKt.hideKeyboardFrom(this, searchToolbarBinding.searchLayout);
    }

    private void setupToolbar() {
        SearchToolbarBinding searchToolbarBinding = this.binding;
        if (searchToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding = null;
        }

        Toolbar toolbar = searchToolbarBinding.toolbar;
        toolbar.setTitle(ResourceIdsD.add_portal_title);

        // The menu is inflated straight into the toolbar, so clicks reach onMenuItemClick through
        // the listener set below rather than through onOptionsItemSelected.
        toolbar.inflateMenu(ResourceIdsB.menu_add_portal);

        SearchToolbarBinding searchToolbarBinding2 = this.binding;
        if (searchToolbarBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding2 = null;
        }

        Toolbar toolbar1 = searchToolbarBinding2.toolbar;
        Toolbar.OnMenuItemClickListener n = (item) -> onMenuItemClick(this, item);

        toolbar1.setOnMenuItemClickListener(n);
    }

    /**
     * Returns true for the add and logout items and false for any other id, leaving that event
     * unhandled.
     */
    private static final boolean onMenuItemClick(AddPortalActivity activity, MenuItem item) {
        int itemId = item.getItemId();
        SearchToolbarBinding searchToolbarBinding = null;
        // Reads the current field text and validates it; nothing is sent when validation fails.
        if (itemId == ResourceIds.action_add_portal) {
            SearchToolbarBinding searchToolbarBinding2 = activity.binding;
            if (searchToolbarBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                SearchToolbarBinding searchToolbarBinding3 = searchToolbarBinding2;
                searchToolbarBinding = searchToolbarBinding3;
            }
            activity.validateAndAdd(searchToolbarBinding.searchInput.getText().toString());

            return true;

        } else if (item.getItemId() == ResourceIds.action_logout) {
            SearchToolbarBinding searchToolbarBinding3 = activity.binding;
            if (searchToolbarBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                SearchToolbarBinding searchToolbarBinding4 = searchToolbarBinding3;
                searchToolbarBinding = searchToolbarBinding4;
            }
            UiExtensionsKt.hideKeyboardFrom(activity, searchToolbarBinding.searchLayout);
            // The keyboard is hidden before the logout dialog opens; false is passed to
            // showLogoutDialog as is.
            LogoutManager.showLogoutDialog(activity, false);

            return true;

        } else {
            return false;
        }
    }

    private void setupNameField() {
        SearchToolbarBinding searchToolbarBinding = this.binding;
        SearchToolbarBinding searchToolbarBinding2 = null;
        if (searchToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding = null;
        }
        // The watcher is added once, here, and then focus moves to the name field so typing can
        // begin at once.
        searchToolbarBinding.searchInput.addTextChangedListener(this.nameWatcher);
        SearchToolbarBinding searchToolbarBinding3 = this.binding;
        if (searchToolbarBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            SearchToolbarBinding searchToolbarBinding4 = searchToolbarBinding3;
            searchToolbarBinding2 = searchToolbarBinding4;
        }
        searchToolbarBinding2.searchInput.requestFocus();
    }

    // Intentionally does nothing.
    private static final void onCloseClick(View view) {
    }

    private void setupCloseButton() {
        SearchToolbarBinding searchToolbarBinding = this.binding;
        if (searchToolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchToolbarBinding = null;
        }
        // Setting a listener makes the search layout clickable, so taps on it are consumed there
        // and go no further.
        searchToolbarBinding.searchLayout.setOnClickListener((v) -> onCloseClick(v));
    }

    private void validateAndAdd(String s) {
        // Checks run in order and stop at the first failure: blank (empty or whitespace only),
        // then longer than 30, then special characters. A 31-character name with symbols shows
        // portal_name_too_long.
        if (StringsKt.isBlank(s)) {
            this.showNameError(ResourceIdsD.portal_name_empty);
        } else if (s.length() > 30) {
            this.showNameError(ResourceIdsD.portal_name_too_long);
        } else if (StringUtilsKt.containsSpecialChars(s)) {
            this.showNameError(ResourceIdsD.portal_name_invalid);
        } else {
            this.showProgressDialog();
            // Locale.ROOT keeps the result independent of the device language; under a Turkish
            // locale "I" would otherwise become a dotless i. "MyPortal" becomes "myportal".
            String string = s.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(string, "toLowerCase(...)");
            AddedPortal addedPortal = new AddedPortal(string);
            // The use case and runner are fetched from ServiceFactory on each valid submit.
            AddPortalUseCase addPortalUseCase = ServiceFactory.provideAddPortal();
            Intrinsics.checkNotNullExpressionValue(addPortalUseCase, "provideAddPortal(...)");
            TaskRunner taskRunner = ServiceFactory.provideTaskRunner();
            Intrinsics.checkNotNullExpressionValue(taskRunner, "provideUseCaseHandler(...)");
            this.addPortal(addedPortal, addPortalUseCase, taskRunner);
        }
    }


    // ── Portal Action ────────────────────────────────────────────────────────

    private void addPortal(AddedPortal addedPortal,
                           AddPortalUseCase useCase,
                           TaskRunner taskRunner) {
        // The anonymous callback captures this activity, so it can dismiss the dialog and finish
        // once the request completes.
        taskRunner.execute(useCase, new AddPortalUseCase.AddPortalRequest(addedPortal), new BackgroundTask.TaskCallback() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to AddPortalResponse; any other type would throw
                // ClassCastException here.
                this.handleResponse((AddPortalUseCase.AddPortalResponse) o);
            }

            public void handleResponse(AddPortalUseCase.AddPortalResponse response) {
                Intrinsics.checkNotNullParameter(response, "response");
                LogUtils.logDebug("PortalAdded PortalId: " + response.getPortalId());
                // The dialog is dismissed before finishWithResult closes the screen.
                dismissProgressDialog();
                finishWithResult();
            }

            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                LogUtils.logDebug("Error Occurred while addingPortal ErrorCode: " + errorMessage.getStatusCode() + " and message: " + errorMessage.getMessage());
                dismissProgressDialog();
                // Error type 6 carries a message shown to the user as is; every other type gets
                // the generic_error string.
                if (errorMessage.getErrorType() == 6) {
                    showToast(errorMessage.getErrorMessage());
                } else {
                    // Reads the string from the application instance rather than this activity.
                    BaseApplication application = BaseApplication.getInstance();

                    String message = application.getString(ResourceIdsD.generic_error);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    showToast(message);
                }

            }
        });
    }

    /**
     * Forwards to Companion.launch; the caller gets RESULT_OK under requestCode only after a
     * portal is created.
     */
    public static final void start(Activity activity, int requestCode) {
        Companion.launch(activity, requestCode);
    }

    // ── Activity Result ──────────────────────────────────────────────────────

    /**
     * Companion object:
     * - launch
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; it only selects this constructor for the static
         * Companion field.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void launch(Activity activity, int requestCode) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // startActivityForResult needs an Activity, so the result returns to that activity
            // under requestCode.
            activity.startActivityForResult(new Intent(activity, AddPortalActivity.class), requestCode);
        }
    }
}
