/*
 * Deletes one comment of a job through the comment repository and reports the outcome on the task
 * callback. The generic execute casts its params to DeleteCommentRequest, and the repository call
 * runs with the portal, job and comment ids. A success becomes a DeleteCommentResult, while a
 * failure passes the AppException on as is.
 */
package app.comments2;

import app.comment.data.CommentApi;
import app.contacts.AppException;
import app.contacts.BackgroundTask;

import callbacks.ResultCallbacks;

public final class DeleteCommentUseCase extends BackgroundTask {
    private final CommentApi repository;

    public DeleteCommentUseCase(CommentApi commentsRepository) {
        this.repository = commentsRepository;
    }

    @Override
    public void execute(TaskParams requestValues) {
        // Params that are not a DeleteCommentRequest fail this cast.
        execute((DeleteCommentRequest) requestValues);
    }

    protected void execute(DeleteCommentRequest requestValues) {
        this.repository.deleteComment(requestValues.getPortalId(), requestValues.getJobId(), requestValues.getCommentId(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                // The success value is cast to String, and whatever text the repository returns is
                // stored as the result's commentId.
                onResponse((String) result);
            }

            public void onResponse(String response) {
                getCallback().onSuccess(new DeleteCommentResult(response));
            }
        });
    }

    /**
     * Holds the three ids in the order the repository call takes them: portal, job, comment.
     */
    public static final class DeleteCommentRequest implements TaskParams {
        private final String commentId;
        private final String jobId;
        private final String portalId;

        public DeleteCommentRequest(String portalId, String jobId, String commentId) {
            this.portalId = portalId;
            this.jobId = jobId;
            this.commentId = commentId;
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

    public static final class DeleteCommentResult implements TaskResult {
        private final String commentId;

        public DeleteCommentResult(String commentId) {
            this.commentId = commentId;
        }
    }
}
