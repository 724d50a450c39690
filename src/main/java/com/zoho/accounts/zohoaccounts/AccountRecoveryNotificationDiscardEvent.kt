package com.zoho.accounts.zohoaccounts

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Tells an open account-recovery prompt that its push was answered or withdrawn elsewhere. */
object AccountRecoveryNotificationDiscardEvent {
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val discardEvents: SharedFlow<Unit> = events

    fun discard() {
        events.tryEmit(Unit)
    }
}
