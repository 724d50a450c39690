/*
 * Calls the edit-comment presenter makes on its screen: listing, previewing, opening and removing
 * attachments, asking for file access, filling in and checking the comment, hiding the send
 * button, and closing the screen or confirming leaving it.
 */
package comments;

import app.attachment.model.LocalAttachment;
import app.contacts.BaseView;
import java.util.List;

/**
 * The edit-comment screen (EditCommentFragment) as its presenter (EditCommentPresenter)
 * sees it.
 */
public interface AddCommentView extends BaseView {
    void showAttachments(List<LocalAttachment> addedAttachments);

    void requestFilePermission(String portalId, String serviceId, int selectedAttachmentCount, List<String> extensions);

    void showImagePreview(List<LocalAttachment> addedAttachments, String selectedAttachmentId);

    void removeAttachmentView(String attachmentId);

    void showToast(String toastMessage);

    void closeScreen();

    void openAttachment(LocalAttachment attachment);

    void hideSendButton();

    void showDismissDialog();

    void setComment(String comment);

    void showError();

    void setAttachmentCount(int count);
}
