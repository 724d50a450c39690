/*
 * Shows a two-button alert that the user can't dismiss any other way, built from a Bundle of
 * texts, and reports which button was tapped to an optional ActionListener, tagged with the
 * bundle's int key. Create it through newInstance, then call setListener before a button is
 * pressed; with no listener a tap only closes the dialog.
 */
package app.media;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {

	private ActionListener listener;

	public static ConfirmDialogFragment newInstance(Bundle bundle) {
		ConfirmDialogFragment se = new ConfirmDialogFragment();
		se.setArguments(bundle);
		return se;
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {


		Bundle bundle = getArguments();
		String title = bundle.getString("DIALOG_BUILDER_TITLE");
		// Missing button texts fall back to the platform's OK and Cancel strings. A missing
		// message becomes empty.
		String posButton = bundle.getString("DIALOG_POSITIVE_BUTTON_CONTENT", getString(android.R.string.ok));
		String negButton = bundle.getString("DIALOG_NEGATIVE_BUTTON_CONTENT", getString(android.R.string.cancel));
		String content = bundle.getString("DIALOG_CONTENT", "");
		// getInt gives 0 when DIALOG_KEY is absent, so the listener would then receive 0.
		final int key = bundle.getInt("DIALOG_KEY");

		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(title);
		dialog.setMessage(content);
		// Back presses and outside taps are ignored, so the dialog ends only through one of its
		// buttons.
		dialog.setCancelable(false);
		dialog.setPositiveButton(posButton, (dialogInterface, i) -> {
			if (listener != null) {
				listener.onPositive(key);
			}
		});
		dialog.setNegativeButton(negButton, (dialogInterface, i) -> {
			if (listener != null) {
				listener.onNegative(key);
			}
		});

		return dialog.create();
	}

	public interface ActionListener {
		void onPositive(int key);

		void onNegative(int key);
	}

}
