/*
 * Declares four asynchronous comment operations keyed by portal and job ids, each delivering its
 * result or error through an ObjectCallback instead of a return value.
 */
package app.comment.data;

import callbacks.ResultCallbacks;

import java.util.List;

public interface CommentApi {

    void deleteComment(String portalId, String jobId, String commentId, ResultCallbacks.ObjectCallback callback);

    void loadComments(int type, String portalId, String jobId, ResultCallbacks.ObjectCallback callback);

    void addComment(String portalId, String jobId, String commentId, String commentContent, List commentAttachments, ResultCallbacks.ObjectCallback callback);

    void addCommentWithAttachments(String portalId, String jobId, String comment, List attachmentList, ResultCallbacks.ObjectCallback callback);
}
