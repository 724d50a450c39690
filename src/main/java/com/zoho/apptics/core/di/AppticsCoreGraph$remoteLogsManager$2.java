/*
 * Creates the remote logs manager lazily from context, core preferences, device and user managers,
 * tracking state and auth protocol drawn from the graph.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.remotelogging.RemoteLogsManagerImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$remoteLogsManager$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$remoteLogsManager$2 INSTANCE = new AppticsCoreGraph$remoteLogsManager$2();

    AppticsCoreGraph$remoteLogsManager$2() {
        super(0);
    }

    @Override
    public final RemoteLogsManagerImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // It takes no database wrapper directly, though the device manager built here still
        // creates one.
        return new RemoteLogsManagerImpl(graph.getAppContext(), graph.getCorePreference(), graph.getAppticsDeviceManager(), graph.getAppticsUserManager(), graph.getAppticsDeviceTrackingState(), graph.getAppticsAuthProtocol());
    }
}
