/*
 * Wipes everything in the local store through the DAO, then reports success with an empty result.
 */
package logout;

import app.contacts.BackgroundTask;
import blueprint.provider.BlueprintDao;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resets the app from the settings sheet: clears the local store, then answers a ResponseValue.
 */
public final class LoggedInTimeUseCase extends BackgroundTask {
    private final BlueprintDao localDataSource;

    public LoggedInTimeUseCase(BlueprintDao localDataSource) {
        Intrinsics.checkNotNullParameter(localDataSource, "localDataSource");
        this.localDataSource = localDataSource;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams taskParams) {
        // Clearing comes first, so success means the store is already empty; if clearAll throws,
        // onSuccess is never called.
        this.localDataSource.clearAll();
        getCallback().onSuccess(new ResponseValue());
    }

    /**
     * Carries no data, and execute ignores its params.
     */
    public static final class RequestValue implements BackgroundTask.TaskParams {
    }

    public static final class ResponseValue implements BackgroundTask.TaskResult {
    }
}
