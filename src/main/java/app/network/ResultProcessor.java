/*
 * One-method contract that produces a result through a Kotlin coroutine Continuation.
 */
package app.network;

import kotlin.coroutines.Continuation;

public interface ResultProcessor {

    Object process(Continuation $completion);
}
