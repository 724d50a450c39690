/*
 * Requests a list of teams for a portal in the background. execute casts its parameters to
 * RequestValue, and fetchTeams passes the request type and portal id to
 * UserDataSource.requestUserList. The callback wraps the returned list in a ResponseValue or
 * forwards the AppException to the task's callback. RequestValue and ResponseValue are immutable
 * holders with value-based equals, hashCode and toString.
 */
package app.portal.usecase;

import java.util.List;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.user.UserDataSource;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;

public final class TeamListUseCase extends BackgroundTask {

    private final UserDataSource userRepository;

    public TeamListUseCase(UserDataSource userDataRepository) {
        super();
        // A null data source fails here rather than at the first fetch.
        Intrinsics.checkNotNullParameter(userDataRepository, "userDataRepository");
        this.userRepository = userDataRepository;
    }

    @Override
    public void execute(TaskParams requestValues) {
        // Any other TaskParams type makes this cast throw ClassCastException.
        this.fetchTeams((RequestValue) requestValues);
    }

    protected void fetchTeams(RequestValue requestValues) {
        // A null request is rejected before the data source is called, so no callback fires for
        // it.
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");

        userRepository.requestUserList(requestValues.getRequestType(), requestValues.getPortalId(),
                new ResultCallbacks.ObjectCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        // A result that is not a List throws ClassCastException here; a null list
                        // is rejected by the check in deliverTeams.
                        deliverTeams((List) o);
                    }

                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        // The error goes to the task's callback unchanged.
                        getCallback().onFailure(errorMessage);
                    }

                    public void deliverTeams(List response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        getCallback().onSuccess(new ResponseValue(response));
                    }
                });
    }

    public static final class RequestValue implements app.contacts.BackgroundTask.TaskParams {

        private final int requestType;
        private final String portalId;

        public RequestValue(int requestType, String portalId) {
            // Only portalId is checked; requestType is a primitive int and takes any value,
            // including 0 or negatives.
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            this.requestType = requestType;
            this.portalId = portalId;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final int getRequestType() {
            return this.requestType;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RequestValue) {
                    RequestValue that = (RequestValue) other;
                    // Two requests are equal only when both the request type and the portal id
                    // match; RequestValue(1, "p") and RequestValue(2, "p") differ.
                    if (this.requestType == that.requestType && Intrinsics.areEqual(this.portalId, that.portalId)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, e.g. requestType 2 and portalId
            // "a" (hash 97) give 2 * 31 + 97 = 159. The constructor rejects a null portalId, so no
            // null check is needed here.
            return Integer.hashCode(this.requestType) * 31 + this.portalId.hashCode();
        }

        @Override
        public String toString() {
            return new StringBuilder().append("RequestValue(requestType=").append(this.requestType).append(", portalId=").append(this.portalId).append(")").toString();
        }
    }

    public static final class ResponseValue implements TaskResult {

        private final List teams;

        public ResponseValue(List teams) {
            Intrinsics.checkNotNullParameter(teams, "teams");

            this.teams = teams;
        }

        public final List getTeams() {
            return this.teams;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ResponseValue) {
                    ResponseValue that = (ResponseValue) other;
                    if (Intrinsics.areEqual(this.teams, that.teams)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            List value = this.teams;
            // Delegates to the list's own hash, so two responses holding equal lists hash alike,
            // consistent with equals.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder().append("ResponseValue(teams=").append(this.teams).append(")").toString();
        }
    }
}
