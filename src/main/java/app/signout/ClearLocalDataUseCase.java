package app.signout;

import app.contacts.BackgroundTask;
import blueprint.provider.BlueprintDao;

import kotlin.jvm.internal.Intrinsics;

/**
 * Clears the local store on sign-out. Run with a null callback, so it reports nothing.
 */
public final class ClearLocalDataUseCase extends BackgroundTask {
    private final BlueprintDao localDataSource;

    public ClearLocalDataUseCase(BlueprintDao localDataSource) {
        Intrinsics.checkNotNullParameter(localDataSource, "localDataSource");
        this.localDataSource = localDataSource;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams taskParams) {
        this.localDataSource.clearAll();
    }

    public static final class RequestValues implements BackgroundTask.TaskParams {
    }
}
