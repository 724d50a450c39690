/*
 * Shows a modal progress dialog whose message and cancelability come from the fragment's
 * arguments. Callers configure a Builder, whose show method has the Companion pack title, message,
 * indeterminate and cancelable values into a Bundle under the Keys constants and attach it to a
 * new fragment. When the fragment manager creates the dialog, onCreateDialog reads the message and
 * cancelable entries back under the same keys, so writer and reader must both keep using
 * Arguments.keys.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import res.Layouts;
import app.res.ResourceIds;
import res.Styles;

public final class ProgressDialogFragment extends DialogFragment {

    /**
     * Single factory instance; Builder reaches its private create method through access$create.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Context context = getContext();
        // getContext returns null when the fragment is detached, so this check throws instead of
        // building a dialog without a context.
        Intrinsics.checkNotNull(context);
        AlertDialog create = new AlertDialog.Builder(context, Styles.themeRes).create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        View layout = getLayoutInflater().inflate(Layouts.progressLayout, null);
        TextView progressMessage = layout.findViewById(ResourceIds.progressMessage);
        Bundle arguments = getArguments();
        // The message is a string resource id stored by Companion.create, resolved to text each
        // time the dialog is created.
        progressMessage.setText(getString(arguments == null ? 0 : arguments.getInt(Arguments.keys.getMessageKey())));
        // Missing arguments leave the fragment cancelable, while a present Bundle uses the stored
        // flag, which Bundle.getBoolean reads as false when the key is absent.
        setCancelable(arguments == null || arguments.getBoolean(Arguments.keys.getCancelableKey()));
        create.setView(layout);
        // Outside taps never dismiss the dialog, so a cancelable dialog can only be cancelled by
        // other means such as the back key.
        create.setCanceledOnTouchOutside(false);
        create.show();
        create.show();
        Window window = create.getWindow();
        View decorView;
        if (!(window == null || (decorView = window.getDecorView()) == null)) {
            // The window or decor view may be null, in which case no filter is set; otherwise
            // touches are dropped while another visible window obscures the dialog.
            decorView.setFilterTouchesWhenObscured(true);
        }
        return create;
    }

    public interface Arguments {
        public static final Keys keys = Keys.INSTANCE;

        /* Bundle keys under which the dialog's arguments are stored. */
        public static final class Keys {
            static final Keys INSTANCE = new Keys();
            private static final String cancelableKey;
            private static final String indeterminateKey;
            private static final String messageKey;
            private static final String titleKey;

            private Keys() {
            }

            static {
                titleKey = "TITLE";
                messageKey = "MESSAGE";
                indeterminateKey = "isIndeterminate";
                cancelableKey = "inCancelable";
            }

            public final String getTitleKey() {
                return titleKey;
            }

            public final String getMessageKey() {
                return messageKey;
            }

            public final String getIndeterminateKey() {
                return indeterminateKey;
            }

            public final String getCancelableKey() {
                return cancelableKey;
            }
        }
    }

    /**
     * Collects options for one dialog; fields left unset stay false or zero and are passed on as
     * such.
     */
    public static final class Builder {
        private boolean cancelable;
        private boolean indeterminate;
        private int message;
        private int title;

        public final Builder setCancelable(boolean cancelable2) {
            this.cancelable = cancelable2;
            return this;
        }

        public final Builder setMessage(int message2) {
            this.message = message2;
            return this;
        }

        /**
         * The activity must be an AppCompatActivity, otherwise the cast below throws
         * ClassCastException.
         */
        public final ProgressDialogFragment show(Activity activity, String tag) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(tag, "tag");
            ProgressDialogFragment dialogFragment = Companion.access$create(ProgressDialogFragment.Companion, this.title, this.message, this.indeterminate, this.cancelable);
            dialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), tag);
            return dialogFragment;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /* Gives Builder access to the private create method. */
        public static final ProgressDialogFragment access$create(Companion companion, int title, int message, boolean isIndeterminate, boolean inCancelable) {
            return companion.create(title, message, isIndeterminate, inCancelable);
        }

        /**
         * Arguments set here are kept by the fragment manager when it recreates the fragment, so
         * onCreateDialog can read them back.
         */
        private final ProgressDialogFragment create(int title, int message, boolean isIndeterminate, boolean inCancelable) {
            Bundle args = new Bundle();
            Arguments.Keys keys = ProgressDialogFragment.Arguments.keys;
            args.putInt(keys.getTitleKey(), title);
            args.putInt(keys.getMessageKey(), message);
            args.putBoolean(keys.getIndeterminateKey(), isIndeterminate);
            args.putBoolean(keys.getCancelableKey(), inCancelable);
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
