package signout;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.util2.AuthHelper;
import kotlin.Unit;

/**
 * Signs the user out of the sign-in service (revokes the token). Success answers a LogOutResponse;
 * a failed revoke answers an AppException.
 */
public final class LogOutUseCase extends BackgroundTask {

    @Override
    protected void execute(BackgroundTask.TaskParams params) {
        AuthHelper.logout(success -> {
            if ((Boolean) success) {
                getCallback().onSuccess(new LogOutResponse());
            } else {
                getCallback().onFailure(new AppException("Sign-out failed"));
            }
            return Unit.INSTANCE;
        });
    }

    public static final class RequestValues implements BackgroundTask.TaskParams {
    }

    public static final class LogOutResponse implements BackgroundTask.TaskResult {
    }
}
