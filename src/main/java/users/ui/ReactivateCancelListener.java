package users.ui;

import app.dialogs.AlertDialogFragment;

/**
 * Cancel button of the reactivate dialog; it dismisses without changing the status.
 */
public final class ReactivateCancelListener extends AlertDialogFragment.AlertButtonListener {
    ReactivateCancelListener() {
    }

    @Override
    public void onClick(AlertDialogFragment alertDialogFragment) {
        hj.m_2.f(alertDialogFragment, "dialogFragmentMy");
        alertDialogFragment.dismiss();
    }
}
