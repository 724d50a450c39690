/*
 * A WorkManager worker that, when the analytics logger has a context and no token operations are
 * pending, syncs data and then uploads pending items; it returns success whether or not anything
 * ran.
 */
package com.zoho.zanalytics;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zoho.zanalytics.data.WomTokenOperations;

public class SyncWork extends Worker {
    public SyncWork(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        if (AnalyticsLogger.getContext() != null) {
            if (WomTokenOperations.getPendingCount() <= 0) {
                DataSync.sync();
                PendingUploads.upload();
            }

        }
        return ListenableWorker.Result.success();
    }
}
