package com.zoho.zanalytics

import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.execute
import kotlinx.coroutines.runBlocking

/**
 * The older SDK's pending uploads: the feedback reports (with their attachments) that the newer
 * SDK still holds unsent, each sent as its feedback worker sends it.
 */
object PendingUploads {

    @JvmStatic
    fun upload() {
        runBlocking {
            val graph = AppticsCoreGraph.INSTANCE
            val pending = graph.appticsDB.execute { it.feedbackDao.all } ?: return@runBlocking
            pending.forEach { graph.feedbackManager.sendFeedbackViaWorkManager(it.rowId) }
        }
    }
}
