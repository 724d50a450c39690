package com.zoho.zanalytics;

import com.zoho.apptics.core.di.AppticsCoreGraph;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The older SDK's data sync: the newer SDK's sync (module updates, engagements, crashes, logs and
 * consent), run on the calling worker thread.
 */
public final class DataSync {

    private DataSync() {
    }

    public static void sync() {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> AppticsCoreGraph.INSTANCE.getSyncManager().sync(continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
