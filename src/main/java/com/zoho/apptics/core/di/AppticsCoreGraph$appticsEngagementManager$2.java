package com.zoho.apptics.core.di;

import com.zoho.apptics.core.engage.AppticsEngagementManagerImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsEngagementManager$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsEngagementManager$2 INSTANCE = new AppticsCoreGraph$appticsEngagementManager$2();

    AppticsCoreGraph$appticsEngagementManager$2() {
        super(0);
    }

    @Override
    public final AppticsEngagementManagerImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // The dispatcher is the constructor's own default, IO. It is also created whenever sync
        // or the crash listener is built.
        return new AppticsEngagementManagerImpl(graph.getAppContext(), graph.getAppticsDB(), graph.getAppticsAuthProtocol(), graph.getAppticsDeviceManager(), graph.getAppticsUserManager(), graph.getAppticsDeviceTrackingState(), graph.getCorePreference(), kotlinx.coroutines.Dispatchers.getIO());
    }
}
