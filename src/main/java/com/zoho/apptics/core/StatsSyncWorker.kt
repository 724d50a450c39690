/*
 * Runs the sync manager as a background job, first setting the app context if it is missing, since
 * the process may start just for this job; a failed sync asks WorkManager to retry later.
 */
package com.zoho.apptics.core

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zoho.apptics.core.di.AppticsCoreGraph

internal class StatsSyncWorker(
    private val context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        if (!AppticsCoreGraph.INSTANCE.isAppContextInitialized()) AppticsCoreGraph.INSTANCE.setAppContext(context)
        if (AppticsCoreGraph.INSTANCE.syncManager.sync()) {
            return Result.success()
        }
        return Result.retry()
    }
}
