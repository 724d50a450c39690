/*
 * Contract for one suspending sync step that takes only a continuation.
 */
package com.zoho.apptics.core.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SyncManager {

    Object sync(Continuation<? super Unit> continuation);
}
