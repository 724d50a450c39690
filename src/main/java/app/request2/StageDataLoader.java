/*
 * Kotlin suspend-shaped loader taking portal and process ids plus a Continuation.
 */
package app.request2;

import kotlin.coroutines.Continuation;

public interface StageDataLoader {
    Object loadStages(
            String portalId,
            String processId,
            Continuation continuation
    );
}
