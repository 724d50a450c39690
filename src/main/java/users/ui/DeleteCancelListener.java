package users.ui;

import app.dialogs.AlertDialogFragment;

/**
 * Cancel button of the delete dialog; it only dismisses, and nothing is deleted.
 */
public final class DeleteCancelListener extends AlertDialogFragment.AlertButtonListener {
    DeleteCancelListener() {
    }

    @Override
    public void onClick(AlertDialogFragment dialogFragment) {
        hj.m_2.f(dialogFragment, "dialogFragmentMy");
        dialogFragment.dismiss();
    }
}
