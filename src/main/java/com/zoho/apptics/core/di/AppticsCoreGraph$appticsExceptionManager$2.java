/*
 * Creates the exception manager on first access from context, database, auth protocol, device and
 * user managers, tracking state, core preferences and the IO dispatcher.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.exceptions.ExceptionManagerImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsExceptionManager$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsExceptionManager$2 INSTANCE = new AppticsCoreGraph$appticsExceptionManager$2();

    AppticsCoreGraph$appticsExceptionManager$2() {
        super(0);
    }

    @Override
    public final ExceptionManagerImpl invoke() {
        // The auth protocol getter already builds the device and user managers, so the two getters
        // after it return those same objects.
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // Also requested by the sync manager factory. The dispatcher is the constructor's own
        // default, IO.
        return new ExceptionManagerImpl(graph.getAppContext(), graph.getAppticsDB(), graph.getAppticsAuthProtocol(), graph.getAppticsDeviceManager(), graph.getAppticsUserManager(), graph.getAppticsDeviceTrackingState(), graph.getCorePreference(), kotlinx.coroutines.Dispatchers.getIO());
    }
}
