/*
 * Declares the remote comment calls as Kotlin suspend functions seen from Java. Each takes a
 * Continuation last and returns Object, which is either the ApiResult or the coroutine suspension
 * marker. Reads, deletes and edits are keyed by request type and job, adds and updates by portal
 * and job, and attachment deletion by portal and an id list.
 */
package app.remote;

import java.util.List;

import app.contacts.ApiResult;
import kotlin.coroutines.Continuation;

public interface CommentService {
    Object getComments(int requestType, String jobId, Continuation<? super ApiResult<?>> continuation);

    Object deleteComment(int requestType, String jobId, String commentId, Continuation<? super ApiResult<?>> continuation);

    Object editComment(int requestType, String jobId, String commentId, String content, Continuation<? super ApiResult<?>> continuation);

    Object addComment(String portalId, String jobId, String content, List attachments, List files, Continuation<? super ApiResult<?>> continuation);

    Object deleteAttachments(String portalId, List attachmentIds, Continuation<? super ApiResult<?>> continuation);

    Object updateComment(String portalId, String jobId, String content, List attachments, List files, Continuation<? super ApiResult<?>> continuation);
}
