/*
 * Contract for a remote log sender that can be switched on and off, called in Kotlin coroutine
 * style.
 */
package com.zoho.apptics.core.remotelogging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RemoteLogsManager {

    Object sendRemoteLogs(Continuation<? super Unit> continuation);

    boolean isEnabled();

    void setEnabled(boolean value);

}
