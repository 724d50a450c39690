/*
 * Implements CommentApi as one shared instance that forwards each operation to a remote service
 * and, on success, updates a local store before answering the caller. Remote failures go straight
 * to the caller's onFailure without touching the local store. Loading either fetches the remote
 * list, writes it locally and then answers from the local store, or reads the local store alone.
 * The instance is built on the first create call; later calls return it and ignore their
 * arguments, and setInstance can replace it.
 */
package app.comment.data;

import blueprint.provider.BlueprintDao;
import app.comments.CommentService;
import app.contacts.AppException;
import app.request.JobRequest;
import callbacks.ResultCallbacks;

import java.util.List;

public final class CommentRepository implements CommentApi {

    public static final Factory Companion = new Factory();
    /**
     * Null until create or setInstance runs, so getInstance returns null before then.
     */
    private static CommentApi instance;
    private final BlueprintDao localRepository;
    private final CommentService remoteRepository;

    public static final CommentApi getInstance() {
        return instance;
    }

    public final static void setInstance(CommentApi commentApi) {
        instance = commentApi;
    }

    public static final CommentApi create(BlueprintDao commentLocalRepository, CommentService commentRemoteRepository) {
        return Companion.getInstance(commentLocalRepository, commentRemoteRepository);
    }

    private CommentRepository(BlueprintDao localRepository, CommentService remoteRepository) {
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
    }

    @Override
    public void deleteComment(final String portalId, final String jobId, final String commentId, final ResultCallbacks.ObjectCallback callback) {
        remoteRepository.deleteComment(portalId, jobId, commentId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                callback.onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
               handleResponse((String) response);
            }

            public void handleResponse(String response) {
                // The local copy is removed only after the remote delete succeeds, and the caller
                // then gets the response string.
                localRepository.removeItem(portalId, jobId, commentId);
                callback.onSuccess(response);
            }
        });
    }

    // type 0 refreshes from the server first, type 2 reads only the local copy
    @Override
    public void loadComments(final int type, final String portalId, final String jobId, final ResultCallbacks.ObjectCallback callback) {
        // Any type other than 0 or 2 returns at once, and the callback is never called.
        if (type != 0) {
            if (type != 2) {
                return;
            }
            localRepository.loadSince(portalId, jobId, callback);
            return;
        }
        remoteRepository.listComments(portalId, jobId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((List) response);
            }

            public void handleResponse(List jobRequests) {
                // The fetched list is written to the local store before the read, so the caller
                // receives data loaded from the local store rather than the raw remote list.
                localRepository.updateOrder(portalId, jobId, jobRequests, true);
                localRepository.loadSince(portalId, jobId, callback);
            }

            @Override
            public void onFailure(AppException errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    @Override
    public void addComment(final String portalId, final String jobId, final String commentId, String commentContent, final List commentAttachments, final ResultCallbacks.ObjectCallback callback) {
        remoteRepository.updateComment(portalId, jobId, commentId, commentContent, commentAttachments, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                callback.onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((JobRequest) response);
            }

            public void handleResponse(JobRequest response) {
                // The returned comment is stored locally under the commentId passed in, then
                // handed to the caller.
                localRepository.syncDetail(portalId, jobId, commentId, response);

                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void addCommentWithAttachments(final String portalId, final String jobId, final String comment, final List attachmentList, final ResultCallbacks.ObjectCallback callback) {
        remoteRepository.addComment(portalId, jobId, comment, attachmentList, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                callback.onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((JobRequest) response);
            }

            public void handleResponse(JobRequest response) {
                // The lookup ids come from the server response (portalId, workId, detail), not
                // from the arguments, and the caller receives whatever loadEntry reports.
                CommentRepository.this.localRepository.registerListener(response);
                BlueprintDao localRepository = CommentRepository.this.localRepository;
                String portalId2 = response.portalId;
                String jobId2 = response.workId;
                String commentId = response.detail;
                localRepository.loadEntry(portalId2, jobId2, commentId, callback);
            }
        });
    }

    public static final class Factory {

        private Factory() {
        }

        public final CommentApi getInstance(BlueprintDao commentLocalRepository, CommentService commentRemoteRepository) {
            // Only the first call's repositories are used; while an instance exists, later
            // arguments are ignored.
            if (CommentRepository.getInstance() == null) {
                CommentRepository.setInstance(new CommentRepository(commentLocalRepository, commentRemoteRepository));
            }
            CommentApi commentApi = CommentRepository.getInstance();
            return commentApi;
        }
    }
}
