/*
 * Loads a job's comments from the repository and hands them to the task callback wrapped in a
 * GetCommentsResult. The request type, portal id and work id come from a GetCommentsRequest. On
 * failure, an unauthorized status also clears the stored comments permission before the error is
 * passed on.
 */
package app.comments2;

import app.comment.data.CommentApi;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.util2.Preconditions;
import app.util2.PrefsHelper;

import callbacks.ResultCallbacks;

import java.net.HttpURLConnection;
import java.util.List;

/*
* Gets list of comments from the repository
*
* */
public class GetCommentsUseCase extends BackgroundTask {

    private CommentApi repository;

    public GetCommentsUseCase(CommentApi repository) {
        this.repository = Preconditions.requireNonNullWithMessage(repository, "Repository is null");
    }

    @Override
    protected void execute(TaskParams requestValues) {
        execute((GetCommentsRequest) requestValues);
    }

    protected void execute(GetCommentsRequest requestValues){
        repository.loadComments(requestValues.requestType, requestValues.portalId, requestValues.workId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                // A 401 from the server stores 0 under "comments_permission". This write happens
                // before the callback, so code reacting to the failure already sees the cleared
                // value.
                if(errorMessage.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
                    PrefsHelper.setIntPref("comments_permission", 0);
                }
                getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                // The success value is taken to be a List; the type of its elements is not
                // checked.
                onResponse((List) result);
            }

            public void onResponse(List response) {
                getCallback().onSuccess(new GetCommentsResult(response));
            }
        });
    }

    public static class GetCommentsRequest implements TaskParams {

        private int requestType;
        private String workId;
        /**
         * Unlike the other fields, portalId goes through no null check and is package-private.
         */
        String portalId;

        public GetCommentsRequest(int requestType, String portalId, String workId) {
            this.requestType = Preconditions.requireNonNullWithMessage(requestType,"Request type is null");
            this.workId = Preconditions.requireNonNullWithMessage(workId,"work id is null");
            this.portalId = portalId;
        }
    }

    public static class GetCommentsResult implements TaskResult {

        private List comments;

        public GetCommentsResult(List comments) {
            this.comments = Preconditions.requireNonNullWithMessage(comments,"Comment list is null");
        }

        public List getComments() {
            return comments;
        }
    }
}
