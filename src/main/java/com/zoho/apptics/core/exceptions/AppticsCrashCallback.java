package com.zoho.apptics.core.exceptions;

import app.coroutine.context.e_2;

/**
 * Receives the crashing thread and its throwable along with a continuation, and returns Object.
 */
public interface AppticsCrashCallback {
    Object handleCrash(Thread thread, Throwable throwable, e_2 continuation);
}
