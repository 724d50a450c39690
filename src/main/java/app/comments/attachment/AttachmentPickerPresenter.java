/*
 * Presents the attachment list of the comment composer. It holds picked LocalAttachment items,
 * keeps the bound view's list and count in step, and sends the comment with its attachments
 * through the add-comment use case. addAttachments inserts at the front and removal goes by temp
 * id. pendingCount changes only through incrementPending and decrementPending, and submitComment
 * refuses to send while it is nonzero. Results of a send arrive in SubmitCallback, and every view
 * call is skipped when no view is attached.
 */
package app.comments.attachment;

import android.net.Uri;

import app.analytics.CommentAnalytics;

import app.contacts.BasePresenter;
import app.contacts.BaseView;

import com.zoho.zohoflow.ServiceFactory;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import login.LoginStrings;

import app.attachment.model.LocalAttachment;

import kotlin.text.StringsKt;

import app.res.ResourceIdsD;

import kotlin.collections.CollectionsKt;

import app.comments2.AddCommentUseCase;

import app.util2.ImageUtil;
import app.util2.PortalUtilsKt;
import app.util2.StringUtilsKt;

import views.AttachmentPickerView;

public final class AttachmentPickerPresenter extends BasePresenter {
    /**
     * Newest picks come first because addAttachments inserts at index 0. This same list object is
     * handed to the view and to the add-comment request.
     */
    private final List<LocalAttachment> attachments;
    private final String portalId;
    private final String jobId;
    /**
     * Starts at 0. A decrement from 0 makes it -1, which submitComment still treats as pending.
     */
    private int pendingCount;

    /**
     * Predicate for removeAttachmentById: it matches on temp id, not on URI.
     */
    private static final boolean matchesAttachmentId(String attachmentId, LocalAttachment it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it.getTempId(), attachmentId);
    }

    public AttachmentPickerPresenter(String portalId, String jobId) {
        super();
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        this.portalId = portalId;
        this.jobId = jobId;
        this.attachments = new ArrayList<>();
    }

    @Override
    public void attachView(BaseView view) {
        // Casts to AttachmentPickerView, so binding any other view type throws ClassCastException.
        this.bindView((AttachmentPickerView) view);
    }

    public final void sendComment(String portalId, String jobId, String comment) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(comment, "comment");
        // The attachment-added analytics event fires only when the list is non-empty; the comment
        // is sent either way.
        if(!attachments.isEmpty()) {
            CommentAnalytics.addCommentAttachmentAdded();
        }
        // Runs the add-comment use case through the inherited taskRunner. Success and failure
        // toasts come from SubmitCallback, not from this presenter.
        taskRunner.executeWrapped(
                ServiceFactory.provideAddCommentUseCase(),
                new AddCommentUseCase.AddCommentRequest(portalId, jobId, comment, attachments),
                new SubmitCallback()
        );

    }

    /**
     * Removes nothing: it finds the first attachment with this temp id and either previews it
     * among the image attachments or opens it. An unknown id does nothing.
     */
    public final void deleteAttachment(String attachmentId) {
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        Iterator iterator =this.attachments.iterator();
        LocalAttachment attachment=null;
        while (iterator.hasNext()) {
            LocalAttachment iteam = (LocalAttachment)iterator.next();
            if (Intrinsics.areEqual(iteam.getTempId(), attachmentId)) {
                attachment = iteam;
                break;
            }
        }
        LocalAttachment attachment2 = (LocalAttachment) attachment;
         if (attachment2 != null) {
            if (ImageUtil.isImageFile(attachment2.getName())) {
                AttachmentPickerView view = (AttachmentPickerView) this.getView();
                if (view != null) {
                    Iterable allAttachments = this.attachments;
                    // Collects only the image attachments, in list order, and passes them to the
                    // preview together with the tapped id.
                    Collection imageAttachments = (Collection)(new ArrayList());
                    Iterator imageIterator = allAttachments.iterator();
                    while (imageIterator.hasNext()) {
                        Object element = imageIterator.next();
                        LocalAttachment it = (LocalAttachment) element;
                        if (ImageUtil.isImageFile(it.getName())) {
                            imageAttachments.add(element);
                        }
                    }
                    view.showImagePreview((List)imageAttachments, attachmentId);
                }

            } else {
                AttachmentPickerView view2 = (AttachmentPickerView) this.getView();
                if (view2 != null) {
                    view2.openAttachment((LocalAttachment)attachment2);
                }

            }
        }
    }

    @Override
    protected void updateView() {
    }

    /**
     * Attaches through the superclass, then pushes the full current list and its size, so a view
     * that is bound again is rebuilt from the presenter's state.
     */
    public void bindView(AttachmentPickerView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        AttachmentPickerView attachmentPickerView = (AttachmentPickerView) this.getView();
        if (attachmentPickerView != null) {
            attachmentPickerView.populateAttachments(attachments);
        }

        AttachmentPickerView attachmentPickerView2 = (AttachmentPickerView) this.getView();
        if (attachmentPickerView2 != null) {
            attachmentPickerView2.updateAttachmentCount(attachments.size());
        }

    }

    public final void removeAttachmentById(String attachmentId) {
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        // Removes every attachment whose temp id matches, so duplicates go together; then the view
        // drops that id and refreshes the count.
        CollectionsKt.removeAll(this.attachments,(it) -> {
            return matchesAttachmentId(attachmentId, (LocalAttachment)it);
        });
        AttachmentPickerView view = (AttachmentPickerView) this.getView();
        if (view != null) {
            view.removeAttachment(attachmentId);
        }

        AttachmentPickerView countView = (AttachmentPickerView) this.getView();
        if (countView != null) {
            countView.updateAttachmentCount(attachments.size());
        }
    }

    public final void incrementPending() {
        ++this.pendingCount;
    }

    public final void decrementPending() {
        --this.pendingCount;
    }

    /**
     * Linear search by URI; returns the first match, or null when none is held.
     */
    public final LocalAttachment findAttachmentByUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Iterator iterator = this.attachments.iterator();

        Object found;
        while(true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                LocalAttachment it = (LocalAttachment)element;
                if (!Intrinsics.areEqual(it.getUri(), uri)) {
                    continue;
                }

                found = element;
                break;
            }

            found = null;
            break;
        }

        return (LocalAttachment)found;
    }

    public final void pickAttachments() {
        // When offline, only a toast is shown. When online, the picker receives the portal, job,
        // current attachment count and an empty list.
        if (PortalUtilsKt.isNetworkDisconnected()) {
            AttachmentPickerView offlineView = (AttachmentPickerView) this.getView();
            if (offlineView != null) {
                offlineView.showToast();
            }
        }else{
            AttachmentPickerView pickerView = (AttachmentPickerView) this.getView();
            if (pickerView != null) {
                pickerView.openImagePicker(portalId,jobId,attachments.size(),new ArrayList<>());
            }
        }
    }

    public final void submitComment(String portalId, String jobId, String comment) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(comment, "comment");
        // Checks run in order: StringsKt.isBlank on the comment, then network, then pending count. Only when
        // all pass is the comment sent.
        if (StringsKt.isBlank(comment)) {
            AttachmentPickerView emptyView = (AttachmentPickerView) this.getView();
            if (emptyView != null) {
                emptyView.showMessage(StringUtilsKt.getString2(ResourceIdsD.EMPTY_COMMENT));
            }

        } else if (!PortalUtilsKt.isNetworkConnected()) {
            AttachmentPickerView sttachment = (AttachmentPickerView) this.getView();
            if (sttachment != null) {
                sttachment.showMessage(StringUtilsKt.getString2(LoginStrings.NO_NETWORK));
            }

        } else if (this.pendingCount != 0) {
            AttachmentPickerView pendingView = (AttachmentPickerView) this.getView();
            if (pendingView != null) {
                String attach = StringUtilsKt.getString2(ResourceIdsD.UPLOAD_IN_PROGRESS);
                pendingView.showMessage(attach);
            }

        } else {
            // The view closes right after the request is queued, before the use case reports back.
            this.sendComment(portalId, jobId, comment);
            AttachmentPickerView v = (AttachmentPickerView) this.getView();
            if (v != null) {
                v.close();
            }

        }
    }

    public final void addAttachments(List chosenAttachmentList) {
        Intrinsics.checkNotNullParameter(chosenAttachmentList, "chosenAttachmentList");
        // New items are inserted as a block at the front, so picking [a, b] while holding [c]
        // gives [a, b, c].
        this.attachments.addAll(0, chosenAttachmentList);
        AttachmentPickerView attachmnt = (AttachmentPickerView) this.getView();
        if (attachmnt != null) {
            // Only the new items go to populateAttachments, while the count uses the whole list.
            attachmnt.populateAttachments(chosenAttachmentList);
        }

        AttachmentPickerView attachmentPickerView2 = (AttachmentPickerView) this.getView();
        if (attachmentPickerView2 != null) {
            attachmentPickerView2.updateAttachmentCount(attachments.size());
        }
    }
}
