/*
 * Builds the device tracking state from the app context, core preferences and database, the first
 * time the graph's getter for it runs.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsDeviceTrackingState$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsDeviceTrackingState$2 INSTANCE = new AppticsCoreGraph$appticsDeviceTrackingState$2();

    AppticsCoreGraph$appticsDeviceTrackingState$2() {
        super(0);
    }

    @Override
    public final AppticsDeviceTrackingStateImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // The core preferences are built first, so the database factory, called last, finds them
        // ready for the DB key.
        return new AppticsDeviceTrackingStateImpl(graph.getAppContext(), graph.getCorePreference(), graph.getAppticsDB());
    }
}
