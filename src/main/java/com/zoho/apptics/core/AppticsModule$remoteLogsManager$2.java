/*
 * Stateless zero-argument function used as the initializer of AppticsModule's remoteLogsManager
 * Lazy. It returns the RemoteLogsManager held by AppticsCoreGraph when the Lazy is first read.
 */
package com.zoho.apptics.core;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.remotelogging.RemoteLogsManager;

import kotlin.jvm.internal.Lambda;

final class AppticsModule$remoteLogsManager$2 extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final AppticsModule$remoteLogsManager$2 INSTANCE = new AppticsModule$remoteLogsManager$2();

    AppticsModule$remoteLogsManager$2() {
        super(0);
    }

    @Override
    public final RemoteLogsManager invoke() {
        return AppticsCoreGraph.INSTANCE.getRemoteLogsManager();
    }
}
