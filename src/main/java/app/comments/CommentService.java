/*
 * Contract for listing, adding, updating and deleting the comments of a job within a portal. Each
 * result is reported through an ObjectCallback instead of a return value.
 */
package app.comments;

import callbacks.ResultCallbacks.ObjectCallback;

import java.util.List;

public interface CommentService {

   void deleteComment(String portalId, String jobId, String commentId, ObjectCallback callback);

   void listComments(String portalId, String jobId, ObjectCallback callback);

   void updateComment(String portalId, String jobId, String commentId, String commentContent, List attachmentList, ObjectCallback callback);

   void addComment(String portalId, String jobId, String comment, List attachmentList, ObjectCallback callback);

}
