/*
 * Edits an existing comment of a job, sending its new text and attachments through the repository
 * and reporting on the task callback. The generic execute casts to UpdateCommentRequest, and the
 * repository's addComment is called with the comment id included. The returned JobRequest becomes
 * an UpdateCommentResult, while failures pass their AppException through unchanged.
 */
package app.comments2;

import app.comment.data.CommentApi;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.request.JobRequest;

import callbacks.ResultCallbacks;

import java.util.List;

public final class UpdateCommentUseCase extends BackgroundTask {
    private final CommentApi repository;

    public UpdateCommentUseCase(CommentApi commentDataRepository) {
        this.repository = commentDataRepository;
    }

    @Override
    public void execute(TaskParams requestValues) {
        execute((UpdateCommentRequest) requestValues);
    }

    protected void execute(UpdateCommentRequest requestValues) {
        // Arguments go in the order portal, job, comment id, text, attachments. This must match
        // the repository's addComment signature position by position, since four of them are
        // Strings and a swap would still compile.
        this.repository.addComment(requestValues.getPortalId(), requestValues.getJobId(), requestValues.getCommentId(), requestValues.getCommentContent(), requestValues.getCommentAttachments(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                // A success value that is not a JobRequest fails this cast before the callback is
                // reached.
                onResponse((JobRequest) result);
            }

            public void onResponse(JobRequest response) {
                getCallback().onSuccess(new UpdateCommentResult(response));
            }
        });
    }

    /**
     * Five-field immutable request. The attachment list is stored as passed, so later changes the
     * caller makes to it show through the getter.
     */
    public static final class UpdateCommentRequest implements TaskParams {
        private final String commentId;
        private final List commentAttachments;
        private final String commentContent;
        private final String jobId;
        private final String portalId;

        public UpdateCommentRequest(String portalId, String jobId, String commentId, String commentContent, List commentAttachments) {
            this.portalId = portalId;
            this.jobId = jobId;
            this.commentId = commentId;
            this.commentContent = commentContent;
            this.commentAttachments = commentAttachments;
        }

        public final List getCommentAttachments() {
            return this.commentAttachments;
        }

        public final String getCommentContent() {
            return this.commentContent;
        }

        public final String getCommentId() {
            return this.commentId;
        }

        public final String getJobId() {
            return this.jobId;
        }

        public final String getPortalId() {
            return this.portalId;
        }
    }

    public static final class UpdateCommentResult implements TaskResult {
        private final JobRequest comment;

        public UpdateCommentResult(JobRequest comment) {
            this.comment = comment;
        }
    }
}
