/*
 * Presents one attachment and routes view events to an AttachmentListener, depending on whether
 * the attachment has a view URL and what kind of file it is. updateView and openAttachment both
 * look up the view on each call and skip silently when none is attached. The constructor also
 * passes the attachment to setModel.
 */
package attachments.preview;

import app.attachment.model.Attachment;

import app.attachment.AttachmentListener;

import app.contacts.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

import app.util2.ImageUtil;

import kotlin.text.StringsKt;

public final class AttachmentPresenter extends BasePresenter {

  private final Attachment attachment;

  public AttachmentPresenter(Attachment attachment) {
    Intrinsics.checkNotNullParameter(attachment, "attachment");
    this.attachment = attachment;
    setModel(attachment);
  }

  @Override
  protected void updateView() {
    // A blank view URL, empty or whitespace only, leads to onLinkClick with the file name;
    // otherwise the listener gets onRetry. In either case an image attachment then also triggers
    // onAttachmentDownload.
    if (StringsKt.isBlank(this.attachment.getViewUrl())) {
      AttachmentListener attachmentListener = (AttachmentListener) getView();
      if (attachmentListener != null) {
        attachmentListener.onLinkClick(this.attachment.getFileNameValue());
      }
    }else {
      AttachmentListener attachmentListener2 = (AttachmentListener) getView();
      if (attachmentListener2 != null) {
        attachmentListener2.onRetry();
      }
    }
    if (ImageUtil.isImageAttachment(this.attachment)) {
      AttachmentListener attachmentListener3 = (AttachmentListener) getView();
      if (attachmentListener3 != null) {
        attachmentListener3.onAttachmentDownload(this.attachment);
      }
    }
  }

  public final Attachment getAttachment() {
    return this.attachment;
  }

  public final void openAttachment() {
    // The checks run in order: a non-blank view URL wins, then an image, then an audio file judged
    // by its file name. Everything else goes to onAttachmentShare.
    if (!StringsKt.isBlank(this.attachment.getViewUrl())) {
      AttachmentListener attachmentListener = (AttachmentListener) getView();
      if (attachmentListener != null) {
        attachmentListener.onAttachmentRemove(this.attachment);
      }
    }else if (ImageUtil.isImageAttachment(this.attachment)) {
      AttachmentListener attachmentListener2 = (AttachmentListener) getView();
      if (attachmentListener2 != null) {
        attachmentListener2.onUrlOpen(this.attachment.getAttachmentKey());
      }
    }else if (ImageUtil.isAudioFile(this.attachment.getFileNameValue())) {
      AttachmentListener attachmentListener3 = (AttachmentListener) getView();
      if (attachmentListener3 != null) {
        attachmentListener3.onAttachmentClick(this.attachment);
      }
    } else {
      AttachmentListener attachmentListener4 = (AttachmentListener) getView();
      if (attachmentListener4 != null) {
        attachmentListener4.onAttachmentShare(this.attachment);
      }
    }
  }

}
