/*
 * Supplies the factory that AppticsCrashGraph's lazy holder calls on first access to build the
 * AppticsCrashListener. The tracker's context is read at that moment, not when the graph class
 * loads.
 */
package com.zoho.apptics.crash;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppticsCrashGraph$crashTracker$2 extends Lambda<AppticsCrashListener> implements Function0<AppticsCrashListener> {

    public static final AppticsCrashGraph$crashTracker$2 INSTANCE = new AppticsCrashGraph$crashTracker$2();

    AppticsCrashGraph$crashTracker$2() {
        super(0);
    }


    @Override
    public final AppticsCrashListener invoke() {
        return new AppticsCrashListener(AppticsCrashTracker.INSTANCE.getContext());
    }
}
