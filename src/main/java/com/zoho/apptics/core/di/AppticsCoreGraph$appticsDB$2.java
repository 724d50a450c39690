/*
 * Builds the database wrapper from the graph's DB key and app context when the graph first asks
 * for it.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.AppticsDBWrapperImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsDB$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsDB$2 INSTANCE = new AppticsCoreGraph$appticsDB$2();

    AppticsCoreGraph$appticsDB$2() {
        super(0);
    }

    @Override
    public final AppticsDBWrapperImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // The DB key is built first and needs the core preferences, which need the app context.
        return new AppticsDBWrapperImpl(graph.getDBKey(), graph.getAppContext());
    }
}
