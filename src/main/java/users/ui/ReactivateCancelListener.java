/*
 * Negative-button handler for the reactivate confirmation dialog: after a non-null check it only
 * dismisses the dialog and leaves the user's status unchanged.
 */
package users.ui;

import kotlin.jvm.internal.Intrinsics;
import app.dialogs.AlertDialogFragment;

public final class ReactivateCancelListener extends AlertDialogFragment.AlertButtonListener {
    ReactivateCancelListener() {
    }

    @Override
    public void onClick(AlertDialogFragment alertDialogFragment) {
        Intrinsics.checkNotNullParameter(alertDialogFragment, "dialogFragmentMy");
        alertDialogFragment.dismiss();
    }
}
