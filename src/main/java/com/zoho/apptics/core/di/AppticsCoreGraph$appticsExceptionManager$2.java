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
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // Also requested by the sync manager factory. Mask 128 = 1 << 7 leaves the eighth
        // constructor parameter at its default.
        return new ExceptionManagerImpl(graph.getAppContext(), graph.getAppticsDB(), graph.getAppticsAuthProtocol(), graph.getAppticsDeviceManager(), graph.getAppticsUserManager(), graph.getAppticsDeviceTrackingState(), graph.getCorePreference(), null, 128, null);
    }
}
