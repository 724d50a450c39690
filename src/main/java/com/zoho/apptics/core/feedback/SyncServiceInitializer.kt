/*
 * Supplies the lazy feedback sync service by casting the core graph's service.
 */
package com.zoho.apptics.core.feedback

import i8.AppticsCoreGraph
import l8.FeedbackSyncService

internal object SyncServiceInitializer: Function0<FeedbackSyncService> {
    override fun invoke(): FeedbackSyncService {
        return AppticsCoreGraph.INSTANCE.syncService as FeedbackSyncService
    }
}
