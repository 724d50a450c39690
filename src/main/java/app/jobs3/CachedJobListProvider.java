/*
 * Reads job summaries from the local BlueprintDao and folds the outcome into a list. An empty list
 * is given to fold, and read failures are logged instead of thrown.
 */
package app.jobs3;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import form.field.PhoneNumberFormat;

import app.contacts.ApiResultKt;
import app.contacts.AppException;
import blueprint.provider.BlueprintDao;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CachedJobListProvider {
    private final BlueprintDao localDataSource;

    public CachedJobListProvider(BlueprintDao localDataSource) {
        // Throws before the field is set if the DAO is null.
        Intrinsics.checkNotNullParameter(localDataSource, "localDataSource");
        this.localDataSource = localDataSource;
    }

    public final List<PhoneNumberFormat> loadCachedJobs() {
        // Failures go to handleError, which logs them and returns Unit without rethrowing.
        return (List<PhoneNumberFormat>) ApiResultKt.fold(this.localDataSource.observeSummaries(), CollectionsKt.emptyList(), obj -> handleError((AppException) obj));
    }

    /**
     * Logs the failure at WARNING with the exception attached, so its stack trace is kept in the
     * record. Unit.INSTANCE is the value the fold lambda returns.
     */
    private static final Unit handleError(AppException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Logger.getLogger(CachedJobListProvider.class.getName()).log(Level.WARNING, "Reading local job summaries failed", it);
        return Unit.INSTANCE;
    }
}
