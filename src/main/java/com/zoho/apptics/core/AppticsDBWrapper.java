/*
 * Suspending access point that hands a coroutine caller the AppticsDB instance.
 */
package com.zoho.apptics.core;

import kotlin.coroutines.Continuation;

public interface AppticsDBWrapper {

    /**
     * Kotlin suspend convention: the result is either the AppticsDB itself or the
     * coroutine-suspended marker.
     */
    Object execute(Continuation<? super AppticsDB> continuation);
}
