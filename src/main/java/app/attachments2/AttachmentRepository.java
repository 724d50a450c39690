/*
 * Declares two callback-based attachment operations: uploading files for an entity, and loading a
 * page of attachments under a numeric policy.
 */
package app.attachments2;

import callbacks.ResultCallbacks;

import java.util.List;

public interface AttachmentRepository {
    void uploadAttachments(String portalId, String entityId, List attachmentFiles, ResultCallbacks.ObjectCallback callback);
    void loadAttachments(int policy, String portalId, String entityId, String columnName, int offset, ResultCallbacks.ToggleListCallback callback);
}
