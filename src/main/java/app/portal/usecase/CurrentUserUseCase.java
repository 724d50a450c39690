/*
 * Fetches the current user for a portal in the background. execute casts its parameters to
 * RequestValue, and fetchCurrentUser asks the UserDataSource for that portal's user. The anonymous
 * callback then either wraps the returned User in a ResponseValue for the task's callback or
 * passes the AppException on unchanged. RequestValue and ResponseValue are immutable holders whose
 * equals, hashCode and toString are built from their single field.
 */
package app.portal.usecase;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.user.UserDataSource;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;
import portal.model.User;

/** use case to get current user
 *
 */
public final class CurrentUserUseCase extends BackgroundTask {

    private final UserDataSource userRepository;

    public CurrentUserUseCase(UserDataSource userDataRepository) {
        super();
        // Rejects a null data source at construction, so later fetches never need to check it.
        Intrinsics.checkNotNullParameter(userDataRepository, "userDataRepository");
        this.userRepository = userDataRepository;
    }

    @Override
    public void execute(TaskParams requestValues) {
        // The cast throws ClassCastException if any other TaskParams type is passed, so callers
        // must build this task's own RequestValue.
        this.fetchCurrentUser((RequestValue) requestValues);
    }

    protected void fetchCurrentUser(RequestValue requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");

        // The result arrives through the callback, not as a return value; whether it comes on this
        // thread or later depends on the data source.
        userRepository.getCurrentUser(
                requestValues.getPortalId(), new ResultCallbacks.ObjectCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        // The raw Object is cast to User. A non-User result throws
                        // ClassCastException, and a null result is rejected by the check in
                        // deliverCurrentUser, so neither reaches the task's callback.
                        this.deliverCurrentUser((User) o);
                    }

                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        // Failures reach the task's callback as the same AppException, without
                        // wrapping.
                        getCallback().onFailure(errorMessage);
                    }

                    public void deliverCurrentUser(User response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        getCallback().onSuccess(new ResponseValue(response));
                    }
                });
    }

    public static final class RequestValue implements app.contacts.BackgroundTask.TaskParams {

        private final String portalId;

        public RequestValue(String portalId) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");

            this.portalId = portalId;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RequestValue) {
                    RequestValue that = (RequestValue) other;
                    // Two requests are equal only when their portal ids are equal, e.g.
                    // RequestValue("p1") equals another RequestValue("p1").
                    if (Intrinsics.areEqual(this.portalId, that.portalId)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            String value = this.portalId;
            // The hash is the portal id's own hash, which matches equals, since equals compares
            // only that field.
            return value != null ? value.hashCode() : 0;
        }

        public String toString() {
            return new StringBuilder().append("RequestValue(portalId=").append(this.portalId).append(")").toString();
        }
    }

    public static final class ResponseValue implements TaskResult {

        private final User currentUser;

        public ResponseValue(User currentUser) {
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");

            this.currentUser = currentUser;
        }

        public final User getCurrentUser() {
            return this.currentUser;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ResponseValue) {
                    ResponseValue that = (ResponseValue) other;
                    if (Intrinsics.areEqual(this.currentUser, that.currentUser)) {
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
            User value = this.currentUser;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder().append("ResponseValue(currentUser=").append(this.currentUser).append(")").toString();
        }
    }
}
