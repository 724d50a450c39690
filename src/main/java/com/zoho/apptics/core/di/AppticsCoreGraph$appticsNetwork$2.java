/*
 * Creates the network client from the app context alone the first time the graph's network getter
 * runs; it asks for no other service, and getAppContext throws if the context is unset.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.network.AppticsNetworkImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsNetwork$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsNetwork$2 INSTANCE = new AppticsCoreGraph$appticsNetwork$2();

    AppticsCoreGraph$appticsNetwork$2() {
        super(0);
    }

    @Override
    public final AppticsNetworkImpl invoke() {
        return new AppticsNetworkImpl(AppticsCoreGraph.INSTANCE.getAppContext());
    }
}
