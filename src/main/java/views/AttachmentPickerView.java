package views;

import app.attachment.model.LocalAttachment;
import app.contacts.BaseView;
import java.util.List;

/**
 * The add-comment screen as its presenter (AttachmentPickerPresenter) sees it: the picked files,
 * their count, the picker, messages and closing.
 */
public interface AttachmentPickerView extends BaseView {
    void showImagePreview(List<LocalAttachment> attachments, String attachmentId);

    void openAttachment(LocalAttachment attachment);

    void close();

    void showToast();

    void populateAttachments(List<LocalAttachment> uploadAttachments);

    void openImagePicker(String zoSummaryId, String tabId, int totalCount, List<LocalAttachment> attachments);

    void removeAttachment(String uploadMessageId);

    void showMessage(String message);

    void updateAttachmentCount(int totalCount);
}
