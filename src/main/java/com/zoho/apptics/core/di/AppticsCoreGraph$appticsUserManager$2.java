/*
 * Creates the user manager lazily from the app context, network client, database, JWT manager and
 * device manager taken from the graph.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.user.AppticsUserManagerImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsUserManager$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsUserManager$2 INSTANCE = new AppticsCoreGraph$appticsUserManager$2();

    AppticsCoreGraph$appticsUserManager$2() {
        super(0);
    }

    @Override
    public final AppticsUserManagerImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // Building the device manager never asks for the user manager, so requesting it last here
        // cannot loop back.
        return new AppticsUserManagerImpl(graph.getAppContext(), graph.getAppticsNetwork(), graph.getAppticsDB(), graph.getAppticsJwtManager(), graph.getAppticsDeviceManager());
    }
}
