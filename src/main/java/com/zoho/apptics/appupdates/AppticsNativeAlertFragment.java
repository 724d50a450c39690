/*
 * Shows the update alert as a standard AlertDialog whose title, message and button labels come
 * from the AppticsAppUpdateAlertData in the fragment arguments under "updateData". The option
 * value selects the buttons: every option gets update, "1" adds remind later and never again, and
 * "2" adds only remind later. Options "2" and "3" also make the dialog non-cancelable. Each
 * handler calls into AppticsInAppUpdates to record the choice, reports a stat and signals
 * onAlertClosed before dismissing. onResume swaps the update button's listener once the dialog
 * exists.
 */
package com.zoho.apptics.appupdates;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class AppticsNativeAlertFragment extends DialogFragment {
    /**
     * Resolved on the first getUpdateData call. requireArguments throws IllegalStateException when
     * there are no arguments, and requireNonNull throws when "updateData" is missing.
     */
    private final Lazy updateData;
    /**
     * Never-again handler, wired only for option "1" as the neutral button.
     */
    private static final void onIgnoreDialogClick(AppticsNativeAlertFragment appticsNativeAlertFragment, DialogInterface dialogInterface, int i) {
        AppticsInAppUpdates.INSTANCE.ignoreUpdate();
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(appticsNativeAlertFragment.getUpdateData().getUpdateId(),
                AppticsInAppUpdates.AppticsInAppUpdateStats.IGNORE_CLICKED);
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
        appticsNativeAlertFragment.dismiss();

    }

    /**
     * View-level listener installed in onResume. Replacing the button's own listener skips
     * AlertDialog's automatic dismiss, so this method decides whether to close. onAlertClosed runs
     * even when option "3" keeps the dialog open, and the AlertDialog is dismissed directly rather
     * than the fragment.
     */
    private static final void onUpdateButtonClick(AppticsNativeAlertFragment appticsNativeAlertFragment, AlertDialog alertDialog, View view) {
        FragmentActivity requireActivity = appticsNativeAlertFragment.requireActivity();
        AppticsAppUpdateAlertData update = appticsNativeAlertFragment.getUpdateData();
        AppticsInAppUpdates.INSTANCE.openStore(requireActivity, update);
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(appticsNativeAlertFragment.getUpdateData().getUpdateId(),
                AppticsInAppUpdates.AppticsInAppUpdateStats.UPDATE_CLICKED);
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
        if (!Objects.equals(appticsNativeAlertFragment.getUpdateData().getOption(), "3")) {
            alertDialog.dismiss();

        }
    }

    /**
     * Builder-level update listener set in onCreateDialog. Once onResume replaces the button's
     * listener, clicks go to onUpdateButtonClick instead.
     */
    private static final void onUpdateDialogClick(AppticsNativeAlertFragment appticsNativeAlertFragment, DialogInterface dialogInterface, int i) {
        FragmentActivity requireActivity = appticsNativeAlertFragment.requireActivity();
        AppticsAppUpdateAlertData update = appticsNativeAlertFragment.getUpdateData();
        AppticsInAppUpdates.INSTANCE.openStore(requireActivity, update);
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(appticsNativeAlertFragment.getUpdateData().getUpdateId(),
                AppticsInAppUpdates.AppticsInAppUpdateStats.UPDATE_CLICKED);
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
        if (!Objects.equals(appticsNativeAlertFragment.getUpdateData().getOption(), "3")) {
            appticsNativeAlertFragment.dismiss();
        }
    }

    public AppticsNativeAlertFragment() {

        this.updateData = LazyKt.lazy(new Function0<AppticsAppUpdateAlertData>() {
            @Override
            public final AppticsAppUpdateAlertData invoke() {
                Parcelable parcelable = requireArguments().getParcelable("updateData");
                Objects.requireNonNull(parcelable);
                return (AppticsAppUpdateAlertData) parcelable;
            }
        });
    }

    /**
     * Remind-later handler for option "2"; onRemindLaterButtonClick below does the same for option
     * "1".
     */
    private static final void onRemindLaterDialogClick(AppticsNativeAlertFragment fragment, DialogInterface dialogInterface, int i) {
        AppticsInAppUpdates.INSTANCE.remindLater();
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(fragment.getUpdateData().getUpdateId(),
                AppticsInAppUpdates.AppticsInAppUpdateStats.REMIND_LATER_CLICKED);
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
        fragment.dismiss();
    }

    private static final void onRemindLaterButtonClick(AppticsNativeAlertFragment fragment, DialogInterface dialogInterface, int i) {
        AppticsInAppUpdates.INSTANCE.remindLater();
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(fragment.getUpdateData().getUpdateId(),
                AppticsInAppUpdates.AppticsInAppUpdateStats.REMIND_LATER_CLICKED);
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
        fragment.dismiss();
    }

    /**
     * The first access reads and caches the parcelled alert data, and later calls reuse that
     * instance. Changes made through setOption or setAlertType therefore persist for this
     * fragment.
     */
    public final AppticsAppUpdateAlertData getUpdateData() {
        return (AppticsAppUpdateAlertData) this.updateData.getValue();
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // A back press or outside touch, possible only when the option is neither "2" nor "3", is
        // recorded the same way as never again.
        super.onCancel(dialogInterface);
        AppticsInAppUpdates.INSTANCE.ignoreUpdate();
        AppticsInAppUpdates.INSTANCE.trackUpdateStat(getUpdateData().getUpdateId(), AppticsInAppUpdates.AppticsInAppUpdateStats.IGNORE_CLICKED);
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder versionAlertBuilder;
        // Falls back to the AppCompat builder when Material components are not on the classpath.
        try {
            // Uses the activity's own theme; unlike the custom-layout fragment, no tracking-mode
            // style is applied.
            versionAlertBuilder = new MaterialAlertDialogBuilder(requireActivity());
        } catch (NoClassDefFoundError e) {
            versionAlertBuilder = new AlertDialog.Builder(requireActivity());
        }
        final AppticsNativeAlertFragment appticsNativeAlertFragment = this;
        versionAlertBuilder.setTitle(getUpdateData().getFeatureTitle());
        versionAlertBuilder.setMessage(getUpdateData().getFeatures());
        // The positive button is set for every option, so update is always available.
        versionAlertBuilder.setPositiveButton(getUpdateData().getUpdateNowText(), (dialogInterface, i) -> onUpdateDialogClick(appticsNativeAlertFragment, dialogInterface, i));
        if (Objects.equals(getUpdateData().getOption(), "2")) {
            versionAlertBuilder.setNegativeButton(getUpdateData().getRemindMeLaterText(), (dialogInterface, i) -> onRemindLaterDialogClick(appticsNativeAlertFragment, dialogInterface, i));
        } else if (Objects.equals(getUpdateData().getOption(), "1")) {
            versionAlertBuilder.setNegativeButton(getUpdateData().getRemindMeLaterText(), (dialogInterface, i) -> onRemindLaterButtonClick(appticsNativeAlertFragment, dialogInterface, i));
            versionAlertBuilder.setNeutralButton(getUpdateData().getNeverAgainText(), (dialogInterface, i) -> onIgnoreDialogClick(appticsNativeAlertFragment, dialogInterface, i));
        }
        // Options "2" and "3" offer no never-again button. Disabling cancel means onCancel, which
        // records an ignore, cannot be reached through a back press or outside touch for them.
        if (Objects.equals(getUpdateData().getOption(), "3") || Objects.equals(getUpdateData().getOption(), "2")) {
            setCancelable(false);
        }
        AlertDialog versionAlertDialog = versionAlertBuilder.create();
        return versionAlertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog returns null when the fragment is not showing a dialog, hence the null check
        // below.
        AlertDialog alertDialog = (AlertDialog) getDialog();

        // Replaces the positive button's listener so the dialog can stay open for option "3".
        View button;
        // The button exists only once the dialog has been
        // created and shown, so it is looked up here rather than in onCreateDialog.
        if (alertDialog != null && (button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)) != null) {
            final AppticsNativeAlertFragment appticsNativeAlertFragment = this;
            button.setOnClickListener(view -> onUpdateButtonClick(appticsNativeAlertFragment, alertDialog, view));
        }
    }
}
