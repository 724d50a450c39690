/*
 * Supplies the ANR manager the first time its lazy slot in the graph is read, fetching six
 * dependencies through the graph's getters; any not yet built are created on the spot, so this
 * first call can build much of the graph.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.exceptions.ANRManagerImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsANRManager$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsANRManager$2 INSTANCE = new AppticsCoreGraph$appticsANRManager$2();

    AppticsCoreGraph$appticsANRManager$2() {
        super(0);
    }

    @Override
    public final ANRManagerImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        return new ANRManagerImpl(graph.getAppContext(), graph.getAppticsDB(), graph.getAppticsAuthProtocol(), graph.getAppticsDeviceManager(), graph.getAppticsUserManager(), graph.getAppticsDeviceTrackingState());
    }
}
