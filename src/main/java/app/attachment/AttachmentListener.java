/*
 * Callback set for attachment rows: actions on one Attachment pass that attachment, link and URL
 * opens pass their string, and retry passes nothing.
 */
package app.attachment;

import app.attachment.model.Attachment;
import app.contacts.BaseView;

public interface AttachmentListener extends BaseView {
    void onAttachmentClick(Attachment view);

    void onLinkClick(String link);

    void onUrlOpen(String url);

    void onRetry();

    void onAttachmentRemove(Attachment iAttachmentAdapter);

    void onAttachmentDownload(Attachment iAttachmentAdapter);

    void onAttachmentShare(Attachment iAttachmentAdapter);
}
