/*
 * Supplies the factory that AppticsCrashGraph's lazy holder calls on first access to create the
 * AppticsActivityLifeCycle listener. The single shared INSTANCE holds no state.
 */
package com.zoho.apptics.crash;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppticsCrashGraph$activityLifeCycle$2 extends Lambda<AppticsActivityLifeCycle> implements Function0<AppticsActivityLifeCycle> {

    public static final AppticsCrashGraph$activityLifeCycle$2 INSTANCE = new AppticsCrashGraph$activityLifeCycle$2();

    AppticsCrashGraph$activityLifeCycle$2() {
        // Arity 0: invoke takes no arguments.
        super(0);
    }


    @Override
    public final AppticsActivityLifeCycle invoke() {
        return new AppticsActivityLifeCycle();
    }
}
