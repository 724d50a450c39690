package com.zoho.zohoflow.alreTec.viewModel

/** The errors a job list hands to its error dialog: no network, or a message to show. */
sealed class LockTypeDialog {
    class LockTypeListener(val message: String?) : LockTypeDialog()

    class Message(val message: String?) : LockTypeDialog()
}
