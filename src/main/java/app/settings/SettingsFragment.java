/*
 * Settings bottom sheet: it inflates the settings layout, fills it from stored preferences, the
 * current user and the locale, and routes each row's tap either to the host ViewContract or to the
 * SettingsPresenter. The presenter is created through ServiceFactory on a fresh start and restored
 * from PresenterCache when saved state exists. It is then bound as the layout's view model on each
 * resume. The SettingsView methods here show the reset dialog, go to login, open the store page
 * and show or hide progress. The image and video resolution pickers write the choice to int
 * preferences and update the shown label.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import app.analytics.AnalyticsTracker;
import app.analytics.ResolutionAnalytics;

import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.zohoflow.ServiceFactory;

import app.dialogs.AlertDialogFragment;
import app.dialogs.ProgressDialogFragment;

import java.util.ArrayList;

import app.contacts.BaseBottomSheetFragment;
import app.contacts.PresenterCache;

import app.util2.AuthHelper;
import app.util2.DateUtilsKt;
import app.util2.ImageUtil;
import app.util2.PrefsHelper;
import app.util2.PortalUtilsKt;
import app.util2.PrefsUtils;
import app.util2.StatusLabels;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;

import form.field.FormField;

import app.logout.LogoutManager;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.res.ViewContract;

import assignee.PickListBottomSheet;

import app.databinding.FormDetailBinding;

import app.locale.LocaleManager;

import app.portal.ui.PortalPrefs;

public class SettingsFragment extends BaseBottomSheetFragment<SettingsPresenter> implements SettingsView {

    public static String DEFAULT_TAG = "settings";
    private ImageView helpView;
    private TextView portalIdText;
    private TextView loggedInTimeText;
    private ViewGroup changePasswordRow;
    private TextView aboutRow;
    private TextView syncRow;
    private TextView feedbackRow;
    private ViewGroup licenseRow;
    private ViewGroup logoutRow;
    private View rateRow;
    /**
     * Read from the "zso_id" argument in onCreate; newInstance is what puts it there.
     */
    private String zsoId;
    /**
     * Both resolution types are read from preferences once, when the fragment is constructed, with
     * defaults 4 and 3, and only feed the first labels set in onCreateView.
     */
    int imageResolutionType = PrefsHelper.getIntPref("image_resolution_type", 4);
    int videoResolutionType = PrefsHelper.getIntPref("video_resolution_type", 3);
    private FormDetailBinding binding;

    /**
     * Non-null only while the dialog shown by setTitle is up; hideProgress uses it to tell whether
     * there is anything to dismiss.
     */
    private ProgressDialogFragment progressDialog = null;


    /**
     * Without a current user, the title, subtitle and avatar are left untouched.
     */
    private void bindUserData() {
        UserData user = AuthHelper.getCurrentUser();
        if (user != null) {
            binding.subtitleText.setText(user.getDisplayName());
            binding.titleText.setText(user.getEmail());
            ImageUtil.setDefaultUserImage(binding.attachmentCard, user.getUserId(), user.getDisplayName());
        }
    }

    /**
     * Arguments must be set this way, because onCreate reads "zso_id" from getArguments() without
     * a null check.
     */
    public static SettingsFragment newInstance(String zsoId) {
        SettingsFragment settingsFragment = new SettingsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("zso_id", zsoId);
        settingsFragment.setArguments(bundle);

        return settingsFragment;
    }

    /**
     * Must run after onCreateView has looked up the row views, since every listener is attached to
     * those fields.
     */
    private void bindClickListeners() {
        helpView.setOnClickListener(helpClickListener);
        // The Sign out row: a tap on its words does what its icon does.
        ((View) helpView.getParent()).setOnClickListener(helpClickListener);
        changePasswordRow.setOnClickListener(v -> host.closeDialog());
        aboutRow.setOnClickListener(v -> host.showEmptyState());
        syncRow.setOnClickListener(this::onSyncClicked);
        feedbackRow.setOnClickListener(v -> host.showText(zsoId));
        licenseRow.setOnClickListener(c -> host.showEmpty2());
        rateRow.setOnClickListener(v -> presenter.loadData());
        logoutRow.setOnClickListener(v -> presenter.onProfileClicked());
        binding.headerLayout.setOnClickListener(v -> showImageResolutionChooser());
        binding.statusLayout.setOnClickListener(v -> showVideoResolutionChooser());
        binding.footerLayout.setOnClickListener(this::requestCacheClear);
        binding.avatarImage.setOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * Hands the host a SettingsCallback, through which a selected language comes back to
     * host.updateLocale.
     */
    private void requestCacheClear(View view) {
        host.showDetails(new SettingsCallback(this));
    }

    /**
     * Called when the sync row is clicked
     */
    private void onSyncClicked(View view) {
        presenter.refreshSettings();
    }


    View.OnClickListener helpClickListener = v -> {
        LogoutManager.showLogoutDialog(getActivity(), true);
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host is assigned only when the context implements ViewContract; the click handlers and
        // view callbacks call it.
        if (context instanceof ViewContract) {
            host = (ViewContract) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle argument = getArguments();
        zsoId = argument.getString("zso_id");

        // A null savedInstanceState means a first start and gets a new presenter; otherwise
        // PresenterCache is asked to restore one from the bundle.
        if (savedInstanceState == null) {
            presenter = ServiceFactory.createSettingsPresenter();
        } else {
            presenter = (SettingsPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title and expanded state are set before the base onCreateView runs.
        onSetup();
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, ResourceIdsA.fragment_settings, container, false);
        View baseView = binding.getRoot();
        helpView = baseView.findViewById(ResourceIds.help_icon);
        portalIdText = baseView.findViewById(ResourceIds.portal_id_text);
        changePasswordRow = baseView.findViewById(ResourceIds.change_password_row);
        aboutRow = baseView.findViewById(ResourceIds.about_row);
        syncRow = baseView.findViewById(ResourceIds.sync_row);
        feedbackRow = baseView.findViewById(ResourceIds.feedback_row);
        licenseRow = baseView.findViewById(ResourceIds.license_row);
        loggedInTimeText = baseView.findViewById(ResourceIds.logged_in_time_text);
        rateRow = baseView.findViewById(ResourceIds.rate_row);
        logoutRow = baseView.findViewById(ResourceIds.logout_row);

        String loggedInTime = PrefsHelper.getStringPref("logged_in_time");
        // The logged-in label is filled only when a "logged_in_time" preference exists, and it
        // shows that time as a relative label.
        if (loggedInTime != null) {
            loggedInTimeText.setText(getString(ResourceIdsD.logged_in_time_format, DateUtilsKt.relativeTimestampLabel(loggedInTime)));
        }

        portalIdText.setText(PrefsHelper.getStringPref("current_portal_id"));
        binding.labelThree.setText(LocaleManager.instance.getCurrentLanguage());

        // The feedback row is hidden when PortalPrefs.isFree is true for this id or
        // PrefsUtils.canManageSettings is false.
        if (PortalPrefs.isFree(zsoId) || !PrefsUtils.canManageSettings()) {
            ViewUtilsKt.hideQuietly(feedbackRow);
        }
        bindClickListeners();
        bindUserData();
        NestedScrollView scrollView = baseView.findViewById(ResourceIds.scroll_view);
        // Posted so the scroll runs after the layout pass, when the content size is known. The
        // position comes from the activity intent's "SCROLL X" and "SCROLL Y" extras, 0 when
        // absent.
        scrollView.post(() -> {
            if (getActivity() != null && getActivity().getIntent() != null) {
                scrollView.scrollTo(getActivity().getIntent().getIntExtra("SCROLL X", 0),
                        getActivity().getIntent().getIntExtra("SCROLL Y", 0));
            }
        });

        // Labels come from the preference values read at construction, mapped to text by
        // StatusLabels.
        binding.valueOne.setText(new StatusLabels().getShippingStatusLabel(imageResolutionType));
        binding.valueTwo.setText(new StatusLabels().getOrderStatusLabel(videoResolutionType));

        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding on every resume means a presenter restored after recreation is bound to the new
        // layout too.
        binding.setViewModel(presenter);

    }

    @Override
    public void showProfile() {
        // Confirming dismisses the dialog, calls the presenter's onLogoutClicked, then turns both
        // the syncing and offline-mode flags off; cancel only dismisses.
        new AlertDialogFragment.Builder()
                .setTitleWithArgs(ResourceIdsD.reset_app_title, new String[0])
                .setMessage(ResourceIdsD.reset_app_message)
                .setPositiveButton(ResourceIdsD.reset_app_confirm, new AlertDialogFragment.AlertButtonListener() {
                    @Override
                    public void onClick(AlertDialogFragment alertDialogFragment) {
                        alertDialogFragment.dismiss();
                        presenter.onLogoutClicked();
                        PortalUtilsKt.setSyncing(false);
                        PortalUtilsKt.setOfflineMode(false);
                    }
                })
                .setNegativeButton(ResourceIdsD.cancel, new AlertDialogFragment.AlertButtonListener() {
                    @Override
                    public void onClick(AlertDialogFragment alertDialogFragment) {
                        alertDialogFragment.dismiss();
                    }
                })
                .show(requireActivity(), "ResetAppDialog");
    }

    @Override
    public void showLogoutDialog() {
        LogoutManager.navigateToLogin(requireContext());
    }

    @Override
    public void reloadData() {
        // Opens the store listing only when some activity can handle the market URI, tracking the
        // click first; otherwise it shows the not-found toast.
        Uri marketUri = Uri.parse("market://details?id=com.example.app");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

        if (marketIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            AnalyticsTracker.trackEvent(ZAEvents.Settings_Events.go_to_google_play_clicked);
            getActivity().startActivity(marketIntent);
        } else {
            ToastUtilsKt.showToastRes(ResourceIdsD.play_store_not_found);
        }
    }

    @Override
    public void setTitle(int messageState) {

        // Calls toggleOrientation before showing a non-cancelable progress dialog with the given
        // message; hideProgress makes the matching unlockOrientation call.
        UiExtensionsKt.toggleOrientation(requireActivity());
        progressDialog = new ProgressDialogFragment.Builder()
                .setMessage(messageState)
                .setCancelable(false)
                .show(requireActivity(), "MyProgressBarDialog");


    }

    @Override
    public void onSetup() {
        titleState.set(getString(ResourceIdsD.title_settings));
        expandedState.set(true);
    }

    @Override
    public void onSettingsSaved() {
        host.closeDialog();
    }

    @Override
    public void hideProgress() {
        // Guarded and cleared, so repeated calls dismiss only once and unlock orientation only
        // after a dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            UiExtensionsKt.unlockOrientation(requireActivity());
        }
    }

    /**
     * Offers four options and marks the current int preference as selected, turned into a string
     * so it can be compared with the options' record ids.
     */
    public void showImageResolutionChooser() {
        ArrayList<FormField> resolutions = new ArrayList<>();
        resolutions.add(new FormField("-1", "1", "0", getString(ResourceIdsD.image_resolution_type_1), 0));
        resolutions.add(new FormField("-1", "2", "0", getString(ResourceIdsD.image_resolution_type_2), 1));
        resolutions.add(new FormField("-1", "3", "0", getString(ResourceIdsD.image_resolution_type_3), 2));
        resolutions.add(new FormField("-1", "4", "0", getString(ResourceIdsD.image_resolution_type_4), 3));
        String type = String.valueOf(PrefsHelper.getIntPref("image_resolution_type", 4));
        PickListBottomSheet.createDefaultView(resolutions, type, getString(ResourceIdsD.image_resolution_title), false, new PickListBottomSheet.ValueSelectionListener() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel( Parcel dest, int flags) {
            }

            @Override
            public void onValueSelected( FormField resolution) {
                // The preference is written only when the pick differs from the value read when
                // the chooser opened, while analytics records every pick. With the preference at
                // 4, picking the option whose record id is "2" stores 2 and tracks 2; picking "4"
                // again only tracks 4.
                if (!resolution.getRecordId().equals(type)) {
                    PrefsHelper.setIntPref("image_resolution_type", Integer.parseInt(resolution.getRecordId()));
                }
                ResolutionAnalytics.trackImageResolution(Integer.parseInt(resolution.getRecordId()));
                binding.valueOne.setText(resolution.getValue());
            }
        }).show(getActivity().getSupportFragmentManager(), "Upload Image Resolution chooser");

    }

    /**
     * Same flow as the image chooser, using the video preference with default 3 and valueTwo as
     * the label.
     */
    public void showVideoResolutionChooser() {
        ArrayList<FormField> resolutions = new ArrayList<>();
        resolutions.add(new FormField("-1", "1", "0", getString(ResourceIdsD.video_resolution_type_1), 0));
        resolutions.add(new FormField("-1", "2", "0", getString(ResourceIdsD.video_resolution_type_2), 1));
        resolutions.add(new FormField("-1", "3", "0", getString(ResourceIdsD.video_resolution_type_3), 2));
        resolutions.add(new FormField("-1", "4", "0", getString(ResourceIdsD.video_resolution_type_4), 3));
        String type = String.valueOf(PrefsHelper.getIntPref("video_resolution_type", 3));
        PickListBottomSheet.createDefaultView(resolutions, type, getString(ResourceIdsD.video_resolution_title), false, new PickListBottomSheet.ValueSelectionListener() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel( Parcel dest, int flags) {
            }

            @Override
            public void onValueSelected( FormField resolution) {
                // Same rule as for images: write only on a change, track every pick.
                if (!resolution.getRecordId().equals(type)) {
                    PrefsHelper.setIntPref("video_resolution_type", Integer.parseInt(resolution.getRecordId()));
                }
                ResolutionAnalytics.trackVideoResolution(Integer.parseInt(resolution.getRecordId()));
                binding.valueTwo.setText(resolution.getValue());
            }
        }).show(getFragmentManager(), "Upload Video Resolution chooser");

    }


}
