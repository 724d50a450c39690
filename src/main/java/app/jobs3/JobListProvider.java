/*
 * Reads all locally stored CurrencyEntry items from the BlueprintDao through fold. An empty list
 * is supplied to fold, and read failures are logged at WARNING instead of thrown.
 */
package app.jobs3;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import api.response.CurrencyEntry;

import app.contacts.ApiResultKt;
import app.contacts.AppException;
import blueprint.provider.BlueprintDao;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class JobListProvider {
    private final BlueprintDao localDataSource;

    public JobListProvider(BlueprintDao localDataSource) {
        // Throws before assignment if the DAO is null.
        Intrinsics.checkNotNullParameter(localDataSource, "localDataSource");
        this.localDataSource = localDataSource;
    }

    public final List<CurrencyEntry> loadJobs() {
        // Failures go to handleError, which logs them and returns Unit without rethrowing.
        return (List<CurrencyEntry>) ApiResultKt.fold(this.localDataSource.observeAll(), CollectionsKt.emptyList(), obj -> handleError((AppException) obj));
    }

    private static final Unit handleError(AppException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Passing the exception to log keeps its stack trace in the record; Unit.INSTANCE becomes
        // the lambda's return value.
        Logger.getLogger(JobListProvider.class.getName()).log(Level.WARNING, "Reading local jobs failed", it);
        return Unit.INSTANCE;
    }
}
