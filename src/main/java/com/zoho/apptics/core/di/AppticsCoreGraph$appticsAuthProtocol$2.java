/*
 * Creates the auth protocol on first access from the graph's network client, JWT manager, device
 * manager and user manager.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.network.AppticsAuthProtocolImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsAuthProtocol$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsAuthProtocol$2 INSTANCE = new AppticsCoreGraph$appticsAuthProtocol$2();

    AppticsCoreGraph$appticsAuthProtocol$2() {
        super(0);
    }

    @Override
    public final AppticsAuthProtocolImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // The device manager is requested before the user manager, so the user manager factory
        // later receives that same already built instance.
        return new AppticsAuthProtocolImpl(graph.getAppticsNetwork(), graph.getAppticsJwtManager(), graph.getAppticsDeviceManager(), graph.getAppticsUserManager());
    }
}
