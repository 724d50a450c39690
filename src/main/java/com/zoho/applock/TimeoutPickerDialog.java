/*
 * A single-choice dialog for picking a lock timeout from four fixed options. The option chosen at
 * first comes from the argument set in newInstance. The index of the tapped option goes to the
 * hosting context, which must implement OnOptionSelectedListener, or the cast throws
 * ClassCastException. The dialog then closes.
 */
package com.zoho.applock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import applock.ui.StringRes;

public class TimeoutPickerDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Indexes map as 0 immediately, 1 one minute, 2 five minutes, 3 ten minutes. Callers receive
     * these indexes, not durations.
     */
    CharSequence[] options = new CharSequence[4];

    public static TimeoutPickerDialog newInstance(int checkedMessageRes) {

        TimeoutPickerDialog notifyTimeoutDialog = new TimeoutPickerDialog();
        Bundle dBundle = new Bundle();
        dBundle.putInt("checkMessageData", checkedMessageRes);

        notifyTimeoutDialog.setArguments(dBundle);
        return notifyTimeoutDialog;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        options[0] = getResources().getString(StringRes.timeoutImmediately);
        options[1] = getResources().getString(StringRes.timeoutMinute, "1");
        options[2] = getResources().getString(StringRes.timeoutMinutes, "5");
        options[3] = getResources().getString(StringRes.timeoutMinutes, "10");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getTheme());
        builder.setTitle(getResources().getString(StringRes.timeoutTitle));
        // A value from 0 to 3 preselects that option. Under AlertDialog's rules, -1 preselects
        // none.
        final int checkedMessage = getArguments().getInt("checkMessageData");
        builder.setSingleChoiceItems(options, checkedMessage,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnOptionSelectedListener) getContext()).onOptionSelected(which);
                        // cancel() closes the dialog right after the listener has been told, so it
                        // takes just one tap.
                        dialog.cancel();
                    }
                }
        );
        builder.create();

        return builder.create();

    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int selectedOptionIndex);
    }
}
