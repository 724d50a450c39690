/*
 * Contract for loading attachments as a Kotlin suspend-style call that returns through a
 * Continuation.
 */
package app.data.repository2;

import kotlin.coroutines.Continuation;

public interface AttachmentRepository {
    Object fetchAttachments(Continuation continuation);
}
