/*
 * Shows a confirm dialog built from string resource ids. ConfirmDialogBuilder collects the title,
 * message, button labels, their listeners and a cancelable flag, and its show call packs them into
 * the fragment's argument Bundle through newInstance. onCreateDialog reads every value back from
 * those arguments rather than from fields, so the dialog can be rebuilt from the Bundle alone.
 * Button listeners are Parcelable so they fit in that Bundle, and each click looks its listener up
 * again and hands it this fragment.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.util2.Preconditions;
import androidx.fragment.app.DialogFragment;

public class ConfirmDialogFragment
        extends DialogFragment {

    /**
     * Mutable builder in which unset ints stay 0; for the two button labels, onCreateDialog reads
     * 0 as no button.
     */
    public static class ConfirmDialogBuilder {
        private int title;
        private int message;
        private int positiveButtonName;
        private int negativeButtonName;
        private DialogButtonListener positiveListener;
        private DialogButtonListener negativeListener;
        /**
         * Defaults to true, so a dialog is dismissable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public ConfirmDialogBuilder setCancelable(boolean isCancelable) {
            cancelable = isCancelable;
            return this;
        }

        public ConfirmDialogBuilder setMessage(int value) {
            message = (Integer) Preconditions.requireNonNullWithMessage(value, "dialog MESSAGE is null");
            return this;
        }

        /**
         * The label and its listener are only ever set together, so a nonzero negative label built
         * here always comes with a listener.
         */
        public ConfirmDialogBuilder setNegativeButton(int value, DialogButtonListener listener) {
            negativeListener = (DialogButtonListener) Preconditions.requireNonNullWithMessage(listener, "negative button listener is null");
            negativeButtonName = (Integer) Preconditions.requireNonNullWithMessage(value, "negative button name is null");
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(int value, DialogButtonListener listener) {
            positiveListener = (DialogButtonListener) Preconditions.requireNonNullWithMessage(listener, "positive button listener is null");
            positiveButtonName = (Integer) Preconditions.requireNonNullWithMessage(value, "Positive button name is null");
            return this;
        }

        public ConfirmDialogBuilder setTitle(int value) {
            title = (Integer) Preconditions.requireNonNullWithMessage(value, "dialog TITLE is null");
            return this;
        }

        /**
         * Each call creates a new fragment from the current builder values and commits it with
         * DialogFragment.show under the given tag, so the same builder can show the dialog again.
         */
        public ConfirmDialogFragment show(FragmentManager fragmentManager, String tag) {
            ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(title, message, positiveButtonName, positiveListener, negativeButtonName, negativeListener, cancelable);
            fragment.show(fragmentManager, tag);
            return fragment;
        }


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // The same is_cancelable flag is set on the fragment, on the builder and, after show, on
        // the dialog itself, including touches outside it.
        setCancelable(getArguments().getBoolean("is_cancelable"));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title"))
                .setMessage(getArguments().getInt("message"))
                .setCancelable(getArguments().getBoolean("is_cancelable"));

        // A label of 0 means the builder never set this button, so the dialog is built without it.
        if(getArguments().getInt("positive_button_name") != 0) {
            builder.setPositiveButton(getArguments().getInt("positive_button_name"), (dialog, which) -> {
                // The listener is read from the arguments at click time, not captured when the
                // dialog is built.
                DialogButtonListener listener = getArguments().getParcelable("positive_button_listener");
                listener.onClick(this);
            });
        }

        if(getArguments().getInt("negative_button_name") != 0) {
            builder.setNegativeButton(getArguments().getInt("negative_button_name"), (dialog, which) -> {
                DialogButtonListener listener = getArguments().getParcelable("negative_button_listener");
                listener.onClick(this);
            });
        }

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(getArguments().getBoolean("is_cancelable"));
        dialog.setCancelable(getArguments().getBoolean("is_cancelable"));
        return dialog;
    }

    /**
     * Stores every value under the fixed keys that onCreateDialog reads back; because it is
     * private, instances come only through the builder.
     */
    private static ConfirmDialogFragment newInstance(int title, int message,
                                                     int positiveButtonName, DialogButtonListener positiveButtonListener,
                                                     int negativeButtonName, DialogButtonListener negativeButtonListener,
                                                     boolean isCancelable) {

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("positive_button_name", positiveButtonName);
        args.putInt("negative_button_name", negativeButtonName);
        args.putParcelable("positive_button_listener", positiveButtonListener);
        args.putParcelable("negative_button_listener", negativeButtonListener);
        args.putBoolean("is_cancelable", isCancelable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Base for button listeners: onClick does nothing unless a subclass overrides it, and it
     * receives the fragment whose button was pressed.
     */
    public static abstract class DialogButtonListener implements Parcelable {
        protected void onClick(ConfirmDialogFragment dialogFragment) { }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }
}
