/*
 * Builds the sync manager on first request from core preferences, tracking state and the
 * exception, engagement, remote logs and module updates managers.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.sync.SyncManagerImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$syncManager$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$syncManager$2 INSTANCE = new AppticsCoreGraph$syncManager$2();

    AppticsCoreGraph$syncManager$2() {
        super(0);
    }

    @Override
    public final SyncManagerImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // Requesting sync therefore builds all four managers and their dependencies in one call.
        return new SyncManagerImpl(graph.getCorePreference(), graph.getAppticsDeviceTrackingState(), graph.getExceptionManager(), graph.getEngagementManager(), graph.getRemoteLogsManager(), graph.getAppticsModuleUpdates());
    }
}
