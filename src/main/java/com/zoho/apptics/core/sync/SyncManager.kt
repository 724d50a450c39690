package com.zoho.apptics.core.sync

/**
 * The shown implementation returns false without syncing when no module is active.
 */
interface SyncManager {
    /**
     * Sync pending tasks.
     */
    suspend fun sync(): Boolean
}
