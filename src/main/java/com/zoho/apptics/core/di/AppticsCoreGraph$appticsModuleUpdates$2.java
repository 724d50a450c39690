package com.zoho.apptics.core.di;

import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdatesImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsModuleUpdates$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsModuleUpdates$2 INSTANCE = new AppticsCoreGraph$appticsModuleUpdates$2();

    AppticsCoreGraph$appticsModuleUpdates$2() {
        super(0);
    }

    @Override
    public final AppticsModuleUpdatesImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // The dispatcher is the constructor's own default, IO. Sync and the lifecycle dispatcher
        // also reach this factory.
        return new AppticsModuleUpdatesImpl(graph.getAppContext(), graph.getCorePreference(), graph.getAppticsDeviceManager(), graph.getAppticsAuthProtocol(), kotlinx.coroutines.Dispatchers.getIO());
    }
}
