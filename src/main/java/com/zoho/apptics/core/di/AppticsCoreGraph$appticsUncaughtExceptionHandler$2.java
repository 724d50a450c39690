/*
 * Wraps, on first request, the default uncaught exception handler that the graph recorded during
 * its own class initialization in an AppticsUncaughtExceptionHandler.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.exceptions.AppticsUncaughtExceptionHandler;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsUncaughtExceptionHandler$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsUncaughtExceptionHandler$2 INSTANCE = new AppticsCoreGraph$appticsUncaughtExceptionHandler$2();

    AppticsCoreGraph$appticsUncaughtExceptionHandler$2() {
        super(0);
    }

    @Override
    public final AppticsUncaughtExceptionHandler invoke() {
        // The recorded value is passed on as it was read, with no null check here.
        return new AppticsUncaughtExceptionHandler(AppticsCoreGraph.getDefaultUncaughtExceptionHandler());
    }
}
