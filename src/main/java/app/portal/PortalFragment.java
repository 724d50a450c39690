/*
 * Shows the signed-in user's profile in a BaseBottomSheetFragment and routes its rows to analytics
 * events and host calls. onCreateView sets a theme color through host and inflates the layout into
 * binding. It then wires click listeners and fills in user data, the login time and the portal
 * text; every later view access reads binding, so binding must be assigned first. The portal ID
 * given to the factory travels in the arguments bundle and is read lazily by the rows that pass it
 * on. onDestroy passes a default theme color to host before the fragment goes.
 */
package app.portal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.contacts.BaseBottomSheetFragment;
import app.contacts.BasePresenter;
import app.databinding.ProfileBinding;
import app.events2.HomeMenuEvent;
import app.logout.LogoutManager;
import app.resources.AnalyticsKeys;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.theme.ThemeManager;
import app.type.LayoutEventLauncher;
import app.util2.AuthHelper;
import app.util2.DateUtilsKt;
import app.util2.ImageUtil;
import app.util2.PrefsHelper;
import app.util2.ToastUtilsKt;
import app.util2.ViewUtilsKt;

import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PortalFragment extends BaseBottomSheetFragment<BasePresenter> {
    /**
     * Set in onCreateView; each read checks for null and throws
     * UninitializedPropertyAccessException, so these views are usable only after inflation.
     */
    private ProfileBinding binding;

    /**
     * Computed on the first getPortalId call and cached, so arguments must already be set by then;
     * Kotlin's default lazy is synchronized.
     */
    private final Lazy<String> portalIdLazy = LazyKt.lazy(() -> PortalFragment.this.readPortalId(this));

    private final String getPortalId() {
        return portalIdLazy.getValue();
    }

    public static final Factory factory = new Factory(null);

    /**
     * Returns the "zso_id" argument, or "-1" when the fragment has no arguments or the value is
     * null, as for one built with the no-argument constructor.
     */
    private static final String readPortalId(PortalFragment this$0) {
        Bundle bundle = this$0.getArguments();
        if (bundle != null) {
            String string = bundle.getString("zso_id");
            if (string != null) {
                return string;
            }
        }
        return "-1";
    }

    /**
     * Same as factory.create; a null portal ID throws from the parameter check.
     */
    public static final app.portal.PortalFragment newInstance(String str) {
        return factory.create(str);
    }

    public PortalFragment() {

    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker argument is ignored; the static field passes null.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final app.portal.PortalFragment create(String portalId) {

            Intrinsics.checkNotNullParameter(portalId, "portalId");

            Bundle bundle = new Bundle();
            // Keeping the ID in the arguments rather than in a field lets it survive when the
            // system recreates the fragment from its saved arguments.
            bundle.putString("zso_id", portalId);
            PortalFragment portalFragment = new PortalFragment();
            portalFragment.setArguments(bundle);
            return portalFragment;
        }
    }

    /**
     * Each listener is attached after rereading binding, so calling this before onCreateView
     * assigns it throws at the first check.
     */
    private void bindClickListeners() {
        ProfileBinding profileBinding = this.binding;

        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            return;
        }

        profileBinding.layoutA.setOnClickListener((view) -> bindClickListeners$lambda$0(this, view));

        ProfileBinding profileBinding2 = this.binding;

        if (profileBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            return;
        }

        profileBinding2.layoutB.setOnClickListener((view) -> bindClickListeners$lambda$1(this, view));
        ProfileBinding profileBinding3 = this.binding;
        if (profileBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            return;
        }

        profileBinding3.layoutE.setOnClickListener((view) -> bindClickListeners$lambda$2(this, view));

        ProfileBinding profileBinding4 = this.binding;
        if (profileBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            return;
        }

        profileBinding4.imageE.setOnClickListener((view) -> bindClickListeners$lambda$3(this, view));

        ProfileBinding profileBinding5 = this.binding;
        if (profileBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            return;
        }
        profileBinding5.layoutF.setOnClickListener((view) -> bindClickListeners$lambda$4(this, view));

        ProfileBinding profileBinding6 = this.binding;
        if (profileBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            return;
        }

        profileBinding6.layoutD.setOnClickListener((view) -> bindClickListeners$lambda$5(this, view));

        ProfileBinding profileBinding7 = this.binding;
        if (profileBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            return;
        }

        profileBinding7.imageA.setOnClickListener((view) -> bindClickListeners$lambda$6(this, view));
    }

    private static final void bindClickListeners$lambda$0(PortalFragment this$0, View view) {
        LayoutEventLauncher.launchEvent(HomeMenuEvent.CHOOSE_PORTAL_CLICKED);
        this$0.host.showSaved();
    }

    private static final void bindClickListeners$lambda$1(PortalFragment this$0, View view) {
        LayoutEventLauncher.launchEvent(HomeMenuEvent.USERS_CLICKED);
        // The lazily read portal ID may be "-1" when no arguments were given; it is passed through
        // unchanged.
        this$0.host.showText(this$0.getPortalId());
    }

    private static final void bindClickListeners$lambda$2(PortalFragment this$0, View view) {
        LayoutEventLauncher.launchEvent(HomeMenuEvent.SETTINGS_CLICKED);
        this$0.host.showSubtitle2(this$0.getPortalId());
    }

    private static final void bindClickListeners$lambda$3(PortalFragment this$0, View view) {
        LayoutEventLauncher.launchEvent(HomeMenuEvent.SIGN_OUT_CLICKED);
        FragmentActivity activity = this$0.getActivity();
        // Throws a NullPointerException if the fragment has no activity when the click arrives,
        // after the event is sent but before any dialog is shown.
        Intrinsics.checkNotNull(activity);
        LogoutManager.showLogoutDialog(activity, true);
    }

    private static final void bindClickListeners$lambda$4(PortalFragment this$0, View view) {
        LayoutEventLauncher.launchEvent(HomeMenuEvent.WRITE_TO_ZOHO_SUPPORT_CLICKED);
        this$0.host.showLoading();
    }

    private static final void bindClickListeners$lambda$5(PortalFragment this$0, View view) {
        LayoutEventLauncher.launchEvent(HomeMenuEvent.RATE_US_CLICKED);
        // Opening the store and its own analytics event happen in openPlayStore, after this menu
        // event.
        this$0.openPlayStore();
    }

    private static final void bindClickListeners$lambda$6(PortalFragment this$0, View view) {
        FragmentActivity activity = this$0.getActivity();
        // Unlike sign-out, a missing activity is ignored here and the click does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void bindUserData() {
        UserData user = AuthHelper.getCurrentUser();
        // With no current user, the name, email and avatar views keep their layout defaults.
        if (user != null) {
            ProfileBinding profileBinding = this.binding;
            if (profileBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                return;
            }

            profileBinding.textB.setText(user.getDisplayName());

            ProfileBinding profileBinding2 = this.binding;
            if (profileBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                return;
            }

            profileBinding2.textA.setText(user.getEmail());

            ProfileBinding profileBinding3 = this.binding;
            if (profileBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                return;
            }

            RoundedBorderedImageView imageView = profileBinding3.avatar;
            Intrinsics.checkNotNullExpressionValue(imageView, "profilePic");

            String zuid = user.getUserId();
            // A null user ID or display name from UserData throws here before the avatar is set,
            // after the name and email are already shown.
            Intrinsics.checkNotNullExpressionValue(zuid, "getUserId(...)");

            String displayName = user.getDisplayName();
            Intrinsics.checkNotNullExpressionValue(displayName, "getDisplayName(...)");

            ImageUtil.setDefaultGroupImage(imageView, zuid, displayName);
        }
    }

    public final void openPlayStore() {
        String packageName = "market://details?id=com.example.app";

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
        Context context = getActivity();
        Intrinsics.checkNotNull(context);
        // resolveActivity finds no handler when no app can open the market URI; checking first
        // avoids an ActivityNotFoundException from startActivity, and the toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The analytics event is sent only when the store can actually be opened.
            AnalyticsTracker.trackEvent(ZAEvents.Settings_Events.go_to_google_play_clicked);
            Context mContext = getActivity();
            Intrinsics.checkNotNull(mContext);
            mContext.startActivity(intent);
        } else {
            ToastUtilsKt.showToastRes(ResourceIdsD.playStoreUnavailable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Before the fragment is attached there is no context; the theme color step is then
        // skipped, but inflation still runs.
        Context context = getContext();
        if (context != null) {
            int resolveThemeColor = ThemeManager.instance.resolveThemeColor(context, AnalyticsKeys.profileStatusBarColorAttr);
            // Uses the color from profileStatusBarColorAttr; onDestroy later passes the one from
            // defaultStatusBarColorAttr to the same host call.
            host.showErrorCode(resolveThemeColor);
        }

        // attachToParent is false, so container only supplies layout parameters and the fragment
        // manager adds the returned view itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, ResourceIdsA.profile, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        // Must be assigned before the two bind calls below, which read this field and throw while
        // it is null.
        this.binding = (ProfileBinding) inflate;

        bindClickListeners();
        bindUserData();

        String longTime = PrefsHelper.getStringPref("logged_in_time");
        // A missing login time pref becomes an empty string before formatting, instead of null.
        String timeAgo = DateUtilsKt.relativeTimestampLabel(longTime == null ? "" : longTime);

        ProfileBinding profileBinding = this.binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // The relative label fills the format argument of loggedInTimeFormat.
        profileBinding.textE.setText(getString(ResourceIdsD.loggedInTimeFormat, timeAgo));

        ProfileBinding profileBinding2 = this.binding;
        if (profileBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // Shows the stored current_portal_id pref, which is read separately from the ID in this
        // fragment's arguments.
        profileBinding2.textC.setText(PrefsHelper.getStringPref("current_portal_id"));

        // Any value but 1 hides layoutB, including the default 0 when the pref is unset; a value
        // of 2 also hides it. The listener attached to layoutB stays in place, but its view is
        // hidden.
        if (PrefsHelper.getIntPref("manage_settings", 0) != 1) {
            ProfileBinding profileBinding3 = this.binding;
            if (profileBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            }
            ConstraintLayout constraintLayout = profileBinding3.layoutB;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "tvLabelUsers");
            ViewUtilsKt.hideQuietly(constraintLayout);
        }

        ViewDataBinding root = this.binding;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        return root.getRoot();
    }

    @Override
    public void onDestroy() {
        // Skipped when the fragment has no context; otherwise the color is passed to host before
        // super.onDestroy runs.
        Context context = getContext();
        if (context != null) {
            int resolveThemeColor = ThemeManager.instance.resolveThemeColor(context, AnalyticsKeys.defaultStatusBarColorAttr);
            host.showErrorCode(resolveThemeColor);
        }
        super.onDestroy();
    }
}
