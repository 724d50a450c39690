package app.remote;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every method takes a trailing continuation and returns an untyped Object.
 */
public interface CommentService {
    Object getComments(int requestType, String jobId, Continuation continuation);

    Object deleteComment(int requestType, String jobId, String commentId, Continuation continuation);

    Object editComment(int requestType, String jobId, String commentId, String content, Continuation continuation);

    /**
     * Existing attachments and new files travel as separate lists.
     */
    Object addComment(String portalId, String jobId, String content, List attachments, List files, Continuation continuation);

    Object deleteAttachments(String portalId, List attachmentIds, Continuation continuation);

    Object updateComment(String portalId, String jobId, String content, List attachments, List files, Continuation continuation);
}
