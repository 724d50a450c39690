package app.data.repository2;

import app.coroutine.context.e_2;

public interface AttachmentRepository {
    /**
     * Takes no filter; which attachments come back is up to the implementation.
     */
    Object fetchAttachments(e_2 continuation);
}
