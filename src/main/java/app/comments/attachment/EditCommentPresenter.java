/*
 * Drives an edit-comment screen. Construction starts loading the comment: first with request mode
 * 2, then falling back to mode 0. The comment whose detail equals commentId is stored with
 * setModel, and updateView renders it. A local list holds newly chosen attachments, which the view
 * adds, removes, previews and counts. A counter raised and lowered through acquireLock/releaseLock
 * blocks saving. saveComment checks blank text, network and that counter, then sends the text and
 * attachments, reports the result through AddCommentCallback, and closes the screen. updateView,
 * checkCommentChanged and chooseAttachments cast this.model, so they depend on a model having been
 * set.
 */
package app.comments.attachment;

import android.net.Uri;

import app.analytics.CommentAnalytics;
import app.attachment.model.LocalAttachment;
import app.comments2.GetCommentsUseCase;
import app.comments2.UpdateCommentUseCase;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;
import app.login.LoginStrings;
import app.request.JobRequest;
import app.res.ResourceIdsD;
import app.util2.ImageUtil;
import app.util2.PortalUtilsKt;
import app.util2.StringUtilsKt;

import comments.AddCommentView;

import com.zoho.zohoflow.ServiceFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EditCommentPresenter extends BasePresenter {


    private final String portalId;
    private final String jobId;
    private final String commentId;
    /**
     * Holds only attachments picked in this session, not those already on the comment; the whole
     * list is sent with the update request.
     */
    private final List<LocalAttachment> attachments;
    // Saving is refused while this is non-zero.
    private int busyCount;

    /**
     * Loading starts here, and every later view access is null-checked, so results arriving with
     * no view attached skip their UI work.
     */
    public EditCommentPresenter(String portalId, String jobId, String commentId) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(commentId, "commentId");
        this.portalId = portalId;
        this.jobId = jobId;
        this.commentId = commentId;
        this.attachments = new ArrayList<LocalAttachment>();
        this.loadData();
    }

    /**
     * The attachment analytics event fires only when at least one attachment is pending. The
     * presenter's own list is handed to the request.
     */
    private final void sendComment(String portalId, String jobId, String commentId, String comment) {
        if(!this.attachments.isEmpty()){
            CommentAnalytics.editCommentAttachmentAdded();
        }
        this.taskRunner.executeWrapped(ServiceFactory.provideUpdateCommentUseCase(), new UpdateCommentUseCase.UpdateCommentRequest(portalId, jobId, commentId, comment, this.attachments), new AddCommentCallback());
    }

    /**
     * Predicate for removeAttachment; areEqual compares temp ids and tolerates nulls.
     */
    private static final boolean hasAttachmentId(String attachmentId, LocalAttachment it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it.getTempId(), attachmentId);
    }

    private final void loadData() {
        this.loadCommentForEdit();
    }

    private final void loadCommentForEdit() {
        // First attempt, with mode 2. A failure, or a result with no matching comment, falls
        // through to loadComments, so nothing is shown to the user at this stage.
        this.taskRunner.executeWrapped(ServiceFactory.provideGetCommentsUseCase(), new GetCommentsUseCase.GetCommentsRequest(2, this.portalId, this.jobId), new BackgroundTask.TaskCallback() {
            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                loadComments();
            }

            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onSuccess(Object response) {
                handleResponse((GetCommentsUseCase.GetCommentsResult) response);
            }

            public void handleResponse(GetCommentsUseCase.GetCommentsResult response) {
                Intrinsics.checkNotNullParameter(response, "response");
                Iterable<JobRequest> comments = response.getComments();
                Intrinsics.checkNotNullExpressionValue(comments, "getComments(...)");
                EditCommentPresenter commentAttachmentPresenter = EditCommentPresenter.this;
                JobRequest jobRequest = null;
                for (JobRequest item : comments) {
                    // The first comment whose detail equals commentId is taken; later duplicates
                    // are ignored.
                    if (Intrinsics.areEqual(item.detail, commentAttachmentPresenter.commentId)) {
                        jobRequest = item;
                        break;
                    }
                }
                if (jobRequest != null){
                    commentAttachmentPresenter.setModel(jobRequest);
                }else{
                    loadComments();
                }
            }
        });
    }

    private final void loadComments() {
        // Second and last attempt, with mode 0. Here a failure or a missing comment ends the
        // screen.
        this.taskRunner.executeWrapped(ServiceFactory.provideGetCommentsUseCase(), new GetCommentsUseCase.GetCommentsRequest(0, this.portalId, this.jobId), new BackgroundTask.TaskCallback() {
            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // Error type 1 shows the no-network toast and any other type the load-failure
                // toast; both paths then close the screen.
                if (errorMessage.getErrorType() == 1) {
                    AddCommentView viewOf = (AddCommentView) EditCommentPresenter.this.getView();
                    if (viewOf != null) {
                        viewOf.showToast(StringUtilsKt.getString2(LoginStrings.noNetwork));
                    }
                } else {
                    AddCommentView viewOf2 = (AddCommentView) EditCommentPresenter.this.getView();
                    if (viewOf2 != null) {
                        viewOf2.showToast(StringUtilsKt.getString2(ResourceIdsD.loadCommentsFailed));
                    }
                }
                AddCommentView viewOf3 = (AddCommentView) EditCommentPresenter.this.getView();
                if (viewOf3 != null) {
                    viewOf3.closeScreen();
                }

            }

            @Override // app.contacts.BackgroundTask.TaskCallback
            public void onSuccess(Object response) {
                handleResponse((GetCommentsUseCase.GetCommentsResult) response);
            }

            public void handleResponse(GetCommentsUseCase.GetCommentsResult response) {
                Intrinsics.checkNotNullParameter(response, "response");
                Iterable<JobRequest> comments = response.getComments();
                Intrinsics.checkNotNullExpressionValue(comments, "getComments(...)");
                EditCommentPresenter commentAttachmentPresenter = EditCommentPresenter.this;
                JobRequest jobRequest = null;
                for (JobRequest item : comments) {
                    if (Intrinsics.areEqual(item.detail, commentAttachmentPresenter.commentId)) {
                        jobRequest = item;
                        break;
                    }
                }
                if (jobRequest != null){
                    commentAttachmentPresenter.setModel(jobRequest);
                }else{
                    // No matching comment even in the full list closes the screen without a
                    // message.
                    AddCommentView viewOf = (AddCommentView) commentAttachmentPresenter.getView();
                    if (viewOf != null) {
                        viewOf.closeScreen();
                    }
                }
            }
        });
    }

    @Override // app.contacts.BasePresenter
    protected void updateView() {
        AddCommentView view;
        String comment;
        // Counts items already on the loaded comment: 10 or more hides send (e.g. 10 hides it, 9
        // leaves it). This method never re-shows the button.
        if (((JobRequest) this.model).getItems().size() >= 10 && (view = (AddCommentView) getView()) != null) {
            view.hideSendButton();
        }
        AddCommentView view2 = (AddCommentView) getView();
        if (view2 != null) {
            comment = ((JobRequest) this.model).comment;
            Intrinsics.checkNotNullExpressionValue(comment, "comment");
            view2.setComment(comment);
        }
        AddCommentView view3 = (AddCommentView) getView();
        if (view3 != null) {
            view3.showAttachments(this.attachments);
        }
        AddCommentView view4 = (AddCommentView) getView();
        if (view4 != null) {
            view4.setAttachmentCount(this.attachments.size());
        }
    }

    /**
     * Linear search by temp id; an unknown id makes the method do nothing.
     */
    public final void previewAttachment(String attachmentId) {
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        LocalAttachment localAttachment = null;
        Iterator<LocalAttachment> it = this.attachments.iterator();
        while (true) {
            if (it.hasNext()) {
                LocalAttachment next = it.next();
                if (Intrinsics.areEqual(next.getTempId(), attachmentId)) {
                    localAttachment = next;
                    break;
                }
            } else {
                break;
            }
        }
        if (localAttachment != null) {
            // For an image, every image attachment in list order goes to the preview, with
            // attachmentId marking the starting one. Any other file opens on its own.
            if (ImageUtil.isImageFile(localAttachment.getName())) {
                AddCommentView serviceDetailFragment = (AddCommentView) getView();
                if (serviceDetailFragment != null) {
                    List<LocalAttachment> images = new ArrayList<LocalAttachment>();
                    for (LocalAttachment attachment : this.attachments) {
                        if (ImageUtil.isImageFile(attachment.getName())) {
                            images.add(attachment);
                        }
                    }
                    serviceDetailFragment.showImagePreview(images, attachmentId);
                    return;
                }
                return;
            }
            AddCommentView view = (AddCommentView) getView();
            if (view != null) {
                view.openAttachment(localAttachment);
            }

        }
    }

    /**
     * Only the trimmed text is compared, so "hi " against "hi" counts as unchanged and closes at
     * once. Any real text difference asks for confirmation through the dismiss dialog. The
     * attachment list plays no part.
     */
    public final void checkCommentChanged(String updatedComment) {
        Intrinsics.checkNotNullParameter(updatedComment, "updatedComment");
        String comment = ((JobRequest) this.model).comment;
        Intrinsics.checkNotNullExpressionValue(comment, "comment");
        if (Intrinsics.areEqual(StringsKt.trim(comment).toString(), StringsKt.trim(updatedComment).toString())) {
            AddCommentView view = (AddCommentView) getView();
            if (view != null) {
                view.closeScreen();
                return;
            }
            return;
        }
        AddCommentView view2 = (AddCommentView) getView();
        if (view2 != null) {
            view2.showDismissDialog();
        }
    }

    /**
     * Removes every entry with that temp id, including duplicates. The view is told to drop it and
     * the count is refreshed even when nothing matched.
     */
    public final void removeAttachment(String attachmentId) {
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        CollectionsKt.removeAll(this.attachments, it -> hasAttachmentId(attachmentId, it));
        AddCommentView view = (AddCommentView) getView();
        if (view != null) {
            view.removeAttachmentView(attachmentId);
        }
        AddCommentView view2 = (AddCommentView) getView();
        if (view2 != null) {
            view2.setAttachmentCount(this.attachments.size());
        }
    }

    /**
     * Calls nest: two acquires need two releases before saveComment will send.
     */
    public final void acquireLock() {
        this.busyCount++;
    }

    /**
     * There is no floor, so an extra release makes the counter negative, which also blocks saving.
     */
    public final void releaseLock() {
        this.busyCount--;
    }

    /**
     * Returns the first attachment whose Uri is equal to the given one, or null when none matches.
     */
    public final LocalAttachment findAttachmentByUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Iterator<LocalAttachment> it = this.attachments.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            LocalAttachment next = it.next();
            if (Intrinsics.areEqual(next.getUri(), uri)) {
                return next;
            }
        }
    }

    public final void chooseAttachments() {
        // When offline, only the error is shown and no picker is requested.
        if (PortalUtilsKt.isNetworkDisconnected()) {
            AddCommentView view = (AddCommentView) getView();
            if (view != null) {
                view.showError();
                return;
            }
            return;
        }
        AddCommentView view2 = (AddCommentView) getView();
        if (view2 != null) {
            String portalId = this.portalId;
            String jobId = this.jobId;
            // Local picks plus items already on the comment, e.g. 3 pending + 4 existing = 7, so
            // the picker receives the total already attached.
            int size = this.attachments.size() + ((JobRequest) this.model).getItems().size();
            view2.requestFilePermission(portalId, jobId, size, new ArrayList<>());
        }
    }

    /**
     * The raw List is expected to hold LocalAttachment elements; nothing checks this here.
     */
    public final void addAttachments(List choosenAttachmentList) {
        Intrinsics.checkNotNullParameter(choosenAttachmentList, "choosenAttachmentList");
        // Each new batch goes in front of earlier picks. The view receives only the new batch,
        // while the count covers the whole list.
        this.attachments.addAll(0, choosenAttachmentList);
        AddCommentView view = (AddCommentView) getView();
        if (view != null) {
            view.showAttachments(choosenAttachmentList);
        }
        AddCommentView view2 = (AddCommentView) getView();
        if (view2 != null) {
            view2.setAttachmentCount(this.attachments.size());
        }
    }

    /**
     * Checks run in order: blank text (whitespace-only counts as blank), then network, then the
     * busy counter. The first failing check shows its toast and nothing is sent. When the view is
     * absent in a refusal branch, the method simply ends without sending.
     */
    public final void saveComment(String comment) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        if(StringsKt.isBlank(comment)){
            AddCommentView view = (AddCommentView) getView();
            if (view != null) {
                view.showToast(StringUtilsKt.getString2(ResourceIdsD.emptyComment));
                return;
            }
        }else if (!PortalUtilsKt.isNetworkConnected()) {
            AddCommentView view2 = (AddCommentView) getView();
            if (view2 != null) {
                view2.showToast(StringUtilsKt.getString2(LoginStrings.noNetwork));
                return;
            }
        } else if (this.busyCount != 0) {
            AddCommentView view3 = (AddCommentView) getView();
            if (view3 != null) {
                view3.showToast(StringUtilsKt.getString2(ResourceIdsD.attachmentUploadInProgress));
                return;
            }
        } else {
            // The screen closes right after dispatch without waiting for the server; success or
            // failure is reported later by AddCommentCallback's toasts.
            sendComment(this.portalId, this.jobId, this.commentId, comment);
            AddCommentView view4 = (AddCommentView) getView();
            if (view4 != null) {
                view4.closeScreen();
            }

        }
    }
}
