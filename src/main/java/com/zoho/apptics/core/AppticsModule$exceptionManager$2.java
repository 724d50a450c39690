/*
 * Stateless zero-argument function used as the initializer of AppticsModule's exceptionManager
 * Lazy. The core graph's ExceptionManager is resolved on the first getExceptionManager call.
 */
package com.zoho.apptics.core;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.exceptions.ExceptionManager;

import kotlin.jvm.internal.Lambda;

final class AppticsModule$exceptionManager$2 extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final AppticsModule$exceptionManager$2 INSTANCE = new AppticsModule$exceptionManager$2();

    AppticsModule$exceptionManager$2() {
        super(0);
    }

    @Override
    public final ExceptionManager invoke() {
        return AppticsCoreGraph.INSTANCE.getExceptionManager();
    }
}
