/*
 * Stateless zero-argument function used as the initializer of AppticsModule's engagementManager
 * Lazy. The core graph's EngagementManager is resolved on the first getEngagementManager call.
 */
package com.zoho.apptics.core;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.engage.EngagementManager;

import kotlin.jvm.internal.Lambda;

final class AppticsModule$engagementManager$2 extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final AppticsModule$engagementManager$2 INSTANCE = new AppticsModule$engagementManager$2();

    AppticsModule$engagementManager$2() {
        super(0);
    }

    @Override
    public final EngagementManager invoke() {
        return AppticsCoreGraph.INSTANCE.getEngagementManager();
    }
}
