/*
 * Shows the rate-us prompt as a dialog fragment and turns each user choice into an engagement stat
 * for AppticsInAppRatings. The fragment arguments carry a criteria id and a theme. A null id marks
 * the prompt as STATIC and a present one as DYNAMIC, and for a DYNAMIC prompt a Later tap or a
 * cancel also marks the popup cancelled. Each button handler sends its stat, dismisses the dialog
 * and pops the back stack through the appticsrateus entry.
 */
package com.zoho.apptics.rateus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zoho.apptics.feedback.AppticsFeedback;

public final class AppticsInAppRatingsDialog extends DialogFragment {

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Bundle arguments = this.getArguments();
        // Bundle.getLong returns 0 when the key is missing, so criteriaId is null only when there
        // are no arguments. A bundle without criteriaid counts as DYNAMIC with id 0.
        Long criteriaId = null;
        if (arguments != null) {
            criteriaId = arguments.getLong("criteriaid");
        }

        if (criteriaId == null) {
            AppticsInAppRatings.INSTANCE.sendEngagementStats(criteriaId, AppticsInAppRatings.PopupAction.LATER_CLICKED, AppticsInAppRatings.PopupSource.STATIC);
        } else {
            AppticsInAppRatings ratings = AppticsInAppRatings.INSTANCE;
            ratings.sendEngagementStats(criteriaId, AppticsInAppRatings.PopupAction.LATER_CLICKED, AppticsInAppRatings.PopupSource.DYNAMIC);
            ratings.markPopupCancelled();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        // Same rule as in onCancel: the id is null only when the fragment has no arguments.
        final Long criteriaId = arguments != null ? Long.valueOf(arguments.getLong("criteriaid")) : null;

        Bundle themeArguments = this.getArguments();
        int themeId;
        AlertDialog.Builder ratingsAlertBuilder;
        if (themeArguments != null) {
            // Without arguments the theme id is 0, which lets the builder resolve its default
            // dialog theme.
            themeId = themeArguments.getInt("theme");
        } else {
            themeId = 0;
        }

        try {
            ratingsAlertBuilder = new MaterialAlertDialogBuilder(this.requireActivity(), themeId);
        } catch (NoClassDefFoundError e) {

            // Falls back to the AppCompat builder when the Material components classes are not
            // available at runtime.
            ratingsAlertBuilder = new AlertDialog.Builder(this.requireActivity(), themeId);
        }
        // The positive button opens the store and the negative button defers. Both handlers
        // capture the criteriaId read when the dialog was created.
        AlertDialog.Builder alertDialogBuilder = ratingsAlertBuilder.setTitle(this.getString(R.string.rateUsTitle)).setMessage(this.getString(R.string.rateUsMessage)).setPositiveButton(this.getString(R.string.rateUsPositiveButton),
                        (dialogInterface, i) -> {
                                onRateInStoreClicked(criteriaId, dialogInterface, i);
                        })
                .setNegativeButton(this.getString(R.string.rateUsNegativeButton), (dialogInterface, i) -> onLaterClicked(criteriaId, dialogInterface, i));

        boolean isFeedbackAvailable = AppticsInAppRatings.INSTANCE.isInAppFeedbackAvailable();

        // The feedback button is added only when in-app feedback is available.
        if (isFeedbackAvailable) {
            alertDialogBuilder.setNeutralButton(this.getString(R.string.rateUsNeutralButton), (dialogInterface, i) -> onSendFeedbackClicked(criteriaId, dialogInterface, i));
        }

        return alertDialogBuilder.create();
    }

    private final void onRateInStoreClicked(Long criteriaId, DialogInterface dialogInterface, int which) {
        AppticsInAppRatings ratings = AppticsInAppRatings.INSTANCE;
        FragmentActivity requireActivity = this.requireActivity();

        // The store listing is opened from the hosting activity before the stat is sent and the
        // dialog is dismissed.
        ratings.openPlayStoreListing(requireActivity);
        ratings.sendEngagementStats(criteriaId,
                AppticsInAppRatings.PopupAction.RATE_IN_STORE_CLICKED,
                criteriaId == null ? AppticsInAppRatings.PopupSource.STATIC:
                        AppticsInAppRatings.PopupSource.DYNAMIC);

        this.dismiss();
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the appticsrateus entry itself is popped along
        // with any entries above it.
        this.requireActivity().getSupportFragmentManager().popBackStack("appticsrateus", 1);
    }

    private final void onLaterClicked(Long criteriaId, DialogInterface dialogInterface, int which) {
        // Only a DYNAMIC prompt is marked cancelled; a STATIC prompt just records the stat.
        if (criteriaId == null) {
            AppticsInAppRatings.INSTANCE.sendEngagementStats(criteriaId,
                    AppticsInAppRatings.PopupAction.LATER_CLICKED,
                    AppticsInAppRatings.PopupSource.STATIC);
        } else {
            AppticsInAppRatings ratings = AppticsInAppRatings.INSTANCE;
            ratings.sendEngagementStats(criteriaId,
                    AppticsInAppRatings.PopupAction.LATER_CLICKED,
                    AppticsInAppRatings.PopupSource.DYNAMIC);

            ratings.markPopupCancelled();
        }

        this.dismiss();
        this.requireActivity().getSupportFragmentManager().popBackStack("appticsrateus", 1);
    }

    private final void onSendFeedbackClicked(Long criteriaId, DialogInterface dialogInterface, int which) {
        AppticsFeedback feedback = AppticsFeedback.INSTANCE;
        FragmentActivity requireActivity = this.requireActivity();

        feedback.openFeedback(requireActivity, "2");
        // The feedback screen opens first. Unlike Later, this choice does not mark the popup
        // cancelled.
        AppticsInAppRatings.INSTANCE.sendEngagementStats(criteriaId,
                AppticsInAppRatings.PopupAction.SEND_FEEDBACK_CLICKED,
                criteriaId == null ? AppticsInAppRatings.PopupSource.STATIC : AppticsInAppRatings.PopupSource.DYNAMIC);

        this.dismiss();
        this.requireActivity().getSupportFragmentManager().popBackStack("appticsrateus", 1);
    }


}
