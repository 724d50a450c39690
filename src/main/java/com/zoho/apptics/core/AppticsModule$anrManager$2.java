/*
 * Stateless zero-argument function used as the initializer of AppticsModule's anrManager Lazy. The
 * ANRManager is fetched from AppticsCoreGraph only on the first read.
 */
package com.zoho.apptics.core;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.exceptions.ANRManager;

import kotlin.jvm.internal.Lambda;

final class AppticsModule$anrManager$2 extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final AppticsModule$anrManager$2 INSTANCE = new AppticsModule$anrManager$2();

    AppticsModule$anrManager$2() {
        super(0);
    }

    @Override
    public final ANRManager invoke() {
        return AppticsCoreGraph.INSTANCE.getANRManager();
    }
}
