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
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // There are seven explicit arguments. The trailing null, 128, null leaves the eighth
        // parameter at its Kotlin default, since 128 = 1 << 7 marks index 7.
        return new AppticsDeviceManagerImpl(graph.getAppContext(), graph.getAppticsNetwork(), graph.getAppticsDB(), graph.getAppticsJwtManager(), graph.getAppticsDeviceTrackingState(), graph.getAppticsMigration(), graph.getCorePreference(), null, 128, null);
    }
}
