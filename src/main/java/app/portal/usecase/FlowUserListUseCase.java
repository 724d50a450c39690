/*
 * Loads a portal's user list in the background. execute casts its parameters to RequestValue, and
 * fetchFlowUsers hands the four request fields and a callback to UserDataSource.loadPortalUsers.
 * The callback wraps a returned list in FlowUserListResponse or forwards the AppException to the
 * task's callback.
 */
package app.portal.usecase;

import java.util.List;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.user.UserDataSource;
import app.util2.Preconditions;
import callbacks.ResultCallbacks;

public class FlowUserListUseCase extends BackgroundTask {
    private UserDataSource userRepository;

    public FlowUserListUseCase(UserDataSource userRepository) {
        this.userRepository = Preconditions.requireNonNullWithMessage(userRepository, "Repository is null");
    }

    @Override
    public void execute(TaskParams requestValues) {
        // A parameter that is not a RequestValue throws ClassCastException here.
        this.fetchFlowUsers((RequestValue) requestValues);
    }

    public void fetchFlowUsers(RequestValue requestValues) {
        // Arguments are passed in field order: requestType, portalId, includeInactive, pageSize.
        // Nothing checks requestValues first, so a null request throws NullPointerException on the
        // first field read.
        this.userRepository.loadPortalUsers(requestValues.requestType, requestValues.portalId,
                requestValues.includeInactive, requestValues.pageSize, new ResultCallbacks.ObjectCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // A result that is not a List throws ClassCastException here, before any
                        // response is built.
                        deliverFlowUsers((List) o);
                    }

                    @Override
                    public void onFailure(AppException errorMessage) {
                        getCallback().onFailure(errorMessage);
                    }

                    public void deliverFlowUsers(List list) {
                        FlowUserListResponse response = new FlowUserListResponse(list);
                        getCallback().onSuccess(response);
                    }
                });
    }

    public static class RequestValue implements TaskParams {
        public final int requestType;
        public final String portalId;
        public final boolean includeInactive;
        public final int pageSize;

        /**
         * Both constructors leave pageSize at 0, and neither checks portalId, so a null portal id
         * reaches the data source as is.
         */
        public RequestValue(int requestType, String portalId) {
            this.requestType = Preconditions.requireNonNullWithMessage(requestType, "Request Type is empty");
            this.portalId = portalId;
            this.includeInactive = false;//default value is False
            this.pageSize = 0;
        }

        /**
         * Same as the two-argument form, except that the caller chooses includeInactive instead of
         * the default false.
         */
        public RequestValue(int requestType, String portalId, boolean includeInactive) {
            this.requestType = Preconditions.requireNonNullWithMessage(requestType, "Request Type is empty");
            this.portalId = portalId;
            this.includeInactive = includeInactive;
            this.pageSize = 0;
        }


    }

    public static class FlowUserListResponse implements TaskResult {
        private List userList;

        public FlowUserListResponse(final List list) {
            // The list is stored as given and returned as the same reference by getUserList.
            this.userList = Preconditions.requireNonNullWithMessage(list, "Flow user list is empty :(");
        }

        public List getUserList() {
            return userList;
        }
    }
}
