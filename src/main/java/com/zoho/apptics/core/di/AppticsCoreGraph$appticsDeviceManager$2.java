/*
 * Creates the device manager lazily from context, network client, database, JWT manager, tracking
 * state, migration helper and core preferences held by the graph, plus the IO coroutine
 * dispatcher.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.device.AppticsDeviceManagerImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsDeviceManager$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsDeviceManager$2 INSTANCE = new AppticsCoreGraph$appticsDeviceManager$2();

    AppticsCoreGraph$appticsDeviceManager$2() {
        super(0);
    }

    @Override
    public final AppticsDeviceManagerImpl invoke() {
        // Each getter returns the graph's single stored instance, so these objects are shared with
        // every other service that asks for them.
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // The dispatcher is the constructor's own default, IO.
        return new AppticsDeviceManagerImpl(graph.getAppContext(), graph.getAppticsNetwork(), graph.getAppticsDB(), graph.getAppticsJwtManager(), graph.getAppticsDeviceTrackingState(), graph.getAppticsMigration(), graph.getCorePreference(), kotlinx.coroutines.Dispatchers.getIO());
    }
}
