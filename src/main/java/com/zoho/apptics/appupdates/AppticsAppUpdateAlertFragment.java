/*
 * Shows an update alert in a custom inflated layout, filling its feature title, feature list and
 * three button labels from the AppticsAppUpdateAlertData stored in the fragment arguments under
 * "updateData". Each button handler reports a stat and calls into AppticsInAppUpdates. The closing
 * handlers also dismiss the dialog, pop the "appUpdateAlert" back-stack entry and call
 * onAlertClosed. Cancelling the dialog counts as choosing never again. Arguments must be set
 * before the dialog is created, since the view setup and every handler read them through a lazily
 * resolved value.
 */
package com.zoho.apptics.appupdates;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zoho.apptics.core.AppticsModule;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class AppticsAppUpdateAlertFragment extends DialogFragment {
    /**
     * Resolved on the first getUpdateData call and cached after that. requireArguments throws
     * IllegalStateException when no arguments were set, and requireNonNull throws when the
     * "updateData" entry is missing.
     */
    private final Lazy updateData;

    public AppticsAppUpdateAlertFragment() {
        this.updateData = LazyKt.lazy(new Function0<AppticsAppUpdateAlertData>() {
            @Override
            public final AppticsAppUpdateAlertData invoke() {
                Parcelable parcelable = requireArguments().getParcelable("updateData");
                Objects.requireNonNull(parcelable);
                return (AppticsAppUpdateAlertData) parcelable;
            }
        });
    }

    private final AppticsAppUpdateAlertData getUpdateData() {
        return (AppticsAppUpdateAlertData) this.updateData.getValue();
    }

    private final View createContentView(LayoutInflater layoutInflater) {
        // Inflated with a null parent, so the dialog supplies layout params later. The inflater
        // carries the chosen dialog theme.
        View inflate = layoutInflater.inflate(R.layout.updateAlertLayout, null, false);
        final AppticsAppUpdateAlertFragment appticsAppUpdateAlertFragment = this;
        TextView textView = inflate.findViewById(R.Ids.updateNowButton);
        textView.setText(getUpdateData().getUpdateNowText());
        TextView textView2 = inflate.findViewById(R.Ids.neverAgainButton);
        textView2.setText(getUpdateData().getNeverAgainText());
        TextView textView3 = inflate.findViewById(R.Ids.remindMeLaterButton);
        textView3.setText(getUpdateData().getRemindMeLaterText());
        TextView featureTitleTextView = inflate.findViewById(R.Ids.featureTitleText);
        featureTitleTextView.setText(getUpdateData().getFeatureTitle());
        TextView featuresTextView = inflate.findViewById(R.Ids.featuresText);
        featuresTextView.setText(getUpdateData().getFeatures());
        // Option "2" hides only never again, and "3" hides both never again and remind later,
        // leaving update as the sole choice. Any other value, including null, keeps all three
        // buttons.
        if (Objects.equals(getUpdateData().getOption(), "2")) {
            textView2.setVisibility(View.GONE);
        } else if (Objects.equals(getUpdateData().getOption(), "3")) {
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
        }
        textView.setOnClickListener(view -> onUpdateClicked(appticsAppUpdateAlertFragment, view));
        textView2.setOnClickListener(view -> onIgnoreClicked(appticsAppUpdateAlertFragment, view));
        textView3.setOnClickListener(view -> onRemindLaterClicked(appticsAppUpdateAlertFragment, view));
        return inflate;

    }

    private static final void onUpdateClicked(AppticsAppUpdateAlertFragment appticsAppUpdateAlertFragment, View view) {
        // The stat is recorded before the update flow starts, so it is reported even if starting
        // the update or opening the store throws.
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(appticsAppUpdateAlertFragment.getUpdateData().getUpdateId(),
                AppticsInAppUpdates.AppticsInAppUpdateStats.UPDATE_CLICKED);
        // Alert type 2 starts the in-app update flow with the hosting activity. Any other type
        // opens the store using the alert data, which carries the custom store URL.
        if (appticsAppUpdateAlertFragment.getUpdateData().getAlertType() == 2) {
            FragmentActivity requireActivity = appticsAppUpdateAlertFragment.requireActivity();
            AppticsInAppUpdates.INSTANCE.startInAppUpdate(requireActivity);
        } else {
            FragmentActivity requireActivity2 = appticsAppUpdateAlertFragment.requireActivity();
            AppticsAppUpdateAlertData update = appticsAppUpdateAlertFragment.getUpdateData();
            AppticsInAppUpdates.INSTANCE.openStore(requireActivity2, update);
        }
        // Option "3" keeps the alert on screen after the update click.
        if (!Objects.equals(appticsAppUpdateAlertFragment.getUpdateData().getOption(), "3")) {
            appticsAppUpdateAlertFragment.dismiss();
            FragmentManager supportFragmentManager = appticsAppUpdateAlertFragment.requireActivity().getSupportFragmentManager();
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the "appUpdateAlert" entry
            // itself is removed along with anything above it.
            supportFragmentManager.popBackStack("appUpdateAlert", 1);
            AppticsInAppUpdates.INSTANCE.onAlertClosed();
        }
    }

    private static final void onIgnoreClicked(AppticsAppUpdateAlertFragment appticsAppUpdateAlertFragment, View view) {
        // Never again closes the alert first, then records the choice with ignoreUpdate, reports
        // IGNORE_CLICKED and signals onAlertClosed.
        appticsAppUpdateAlertFragment.dismiss();
        FragmentManager supportFragmentManager = appticsAppUpdateAlertFragment.requireActivity().getSupportFragmentManager();
        supportFragmentManager.popBackStack("appUpdateAlert", 1);
        AppticsInAppUpdates.INSTANCE.ignoreUpdate();
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(appticsAppUpdateAlertFragment.getUpdateData().getUpdateId(),
                AppticsInAppUpdates.AppticsInAppUpdateStats.IGNORE_CLICKED);
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
    }

    private static final void onRemindLaterClicked(AppticsAppUpdateAlertFragment appticsAppUpdateAlertFragment, View view) {
        // Remind later follows the never-again path but calls remindLater and reports
        // REMIND_LATER_CLICKED.
        appticsAppUpdateAlertFragment.dismiss();
        FragmentManager supportFragmentManager = appticsAppUpdateAlertFragment.requireActivity().getSupportFragmentManager();
        supportFragmentManager.popBackStack("appUpdateAlert", 1);
        AppticsInAppUpdates.INSTANCE.remindLater();
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(appticsAppUpdateAlertFragment.getUpdateData().getUpdateId(),
                AppticsInAppUpdates.AppticsInAppUpdateStats.REMIND_LATER_CLICKED);
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // A back press or outside touch ends here. It is recorded exactly like never again, except
        // that the back stack is not popped.
        super.onCancel(dialogInterface);
        AppticsInAppUpdates.INSTANCE.ignoreUpdate();
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(getUpdateData().getUpdateId(), AppticsInAppUpdates.AppticsInAppUpdateStats.IGNORE_CLICKED);
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Object alertDialogStyle;
        // A non-zero value from getTrackingModeValue is used as the theme resource, and 0 selects
        // the bundled alertDialogStyle. The same theme drives both the builder and the inflater,
        // so the content matches the dialog frame.
        if (AppticsModule.companion.getTrackingModeValue() == 0) {
            alertDialogStyle = R.style.alertDialogStyle;
        } else {
            alertDialogStyle = AppticsModule.companion.getTrackingModeValue();
        }
        AlertDialog.Builder versionAlertBuilder;
        // Falls back to the AppCompat builder when Material components are not on the classpath.
        try {
            // The cast unboxes the Integer that either branch stored.
            versionAlertBuilder = new MaterialAlertDialogBuilder(requireContext(), (int) alertDialogStyle);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            versionAlertBuilder = new AlertDialog.Builder(requireContext(), (int) alertDialogStyle);
        }
        LayoutInflater from = LayoutInflater.from(new ContextThemeWrapper(requireContext(), (int) alertDialogStyle));
        View createContentView = createContentView(from);
        versionAlertBuilder.setView(createContentView);

        Dialog dialog = versionAlertBuilder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // Features must be requested before the window's
            // content is set, so this call stays before the dialog is shown.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // Sets the width to 90% of the screen width; for example, 1080 px gives 972.
                // Height -2 is WRAP_CONTENT, so the dialog only grows to fit its content. This
                // runs after super.onStart, which shows the dialog, so the size applies to the
                // visible window.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
                Dialog dialog2 = getDialog();
                if (dialog2 != null) {
                    Window window = dialog2.getWindow();
                    if (window != null) {
                        window.setLayout(width, -2);
                    }
                }
            }
        }
    }
}
