/*
 * Posts a new comment with attachments for a job through the comment repository and reports back
 * through the task callback. A caller builds an AddCommentRequest, and the generic execute casts
 * it and delegates. On success the repository's answer is wrapped in an AddCommentResult; on
 * failure the AppException is passed on unchanged.
 */
package app.comments2;

import app.comment.data.CommentApi;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.request.JobRequest;

import callbacks.ResultCallbacks;

import java.util.List;

public final class AddCommentUseCase extends BackgroundTask {
    private final CommentApi repository;

    public AddCommentUseCase(CommentApi repository) {
        this.repository = repository;
    }

    @Override
    public void execute(TaskParams requestValues) {
        // Any TaskParams other than an AddCommentRequest fails this cast with a
        // ClassCastException.
        execute((AddCommentRequest) requestValues);
    }

    protected void execute(final AddCommentRequest requestValues) {
        this.repository.addCommentWithAttachments(requestValues.getPortalId(), requestValues.getJobId(), requestValues.getComment(), requestValues.getAttachmentList(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                // The repository's result is taken to be a JobRequest; any other type fails the
                // cast here before the callback runs.
                onComment((JobRequest) result);
            }

            public void onComment(JobRequest comment) {
                getCallback().onSuccess(new AddCommentResult(comment));
            }
        });
    }

    /**
     * Immutable carrier of the portal, job, comment text and attachment list; the list is kept as
     * passed, not copied.
     */
    public static final class AddCommentRequest implements TaskParams {
        private final List attachmentList;
        private final String comment;
        private final String jobId;
        private final String portalId;

        public AddCommentRequest(String portalId, String jobId, String comment, List attachmentList) {
            this.portalId = portalId;
            this.jobId = jobId;
            this.comment = comment;
            this.attachmentList = attachmentList;
        }

        public final List getAttachmentList() {
            return this.attachmentList;
        }

        public final String getComment() {
            return this.comment;
        }

        public final String getJobId() {
            return this.jobId;
        }

        public final String getPortalId() {
            return this.portalId;
        }
    }

    public static final class AddCommentResult implements TaskResult {
        private final JobRequest comment;

        public AddCommentResult(JobRequest comment) {
            this.comment = comment;
        }
    }
}
