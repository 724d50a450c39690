/*
 * Declares one continuation-style hook that receives the crashing thread and its throwable.
 */
package com.zoho.apptics.core.exceptions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AppticsCrashCallback {
    Object onAppCrash(Thread thread, Throwable throwable, Continuation<? super Unit> continuation);
}
