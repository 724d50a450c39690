package app.remote;

import java.util.List;

import app.coroutine.context.e_2;

/**
 * Every method takes a trailing continuation and returns an untyped Object.
 */
public interface CommentService {
    Object getComments(int requestType, String jobId, e_2 continuation);

    Object deleteComment(int requestType, String jobId, String commentId, e_2 continuation);

    Object editComment(int requestType, String jobId, String commentId, String content, e_2 continuation);

    /**
     * Existing attachments and new files travel as separate lists.
     */
    Object addComment(String portalId, String jobId, String content, List attachments, List files, e_2 continuation);

    Object deleteAttachments(String portalId, List attachmentIds, e_2 continuation);

    Object updateComment(String portalId, String jobId, String content, List attachments, List files, e_2 continuation);
}
