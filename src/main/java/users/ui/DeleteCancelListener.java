/*
 * Negative-button handler for the delete confirmation dialog: after a non-null check it only
 * dismisses the dialog, deleting nothing.
 */
package users.ui;

import kotlin.jvm.internal.Intrinsics;
import app.dialogs.AlertDialogFragment;

public final class DeleteCancelListener extends AlertDialogFragment.AlertButtonListener {
    DeleteCancelListener() {
    }

    @Override
    public void onClick(AlertDialogFragment dialogFragment) {
        Intrinsics.checkNotNullParameter(dialogFragment, "dialogFragmentMy");
        dialogFragment.dismiss();
    }
}
