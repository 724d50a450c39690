/*
 * Singleton factory that wires the two use cases to a SyncRepository. Each provide method asks
 * PortalSyncRepository.Companion.getOrCreate for a repository, passing a remote ApiGateway that
 * RequestClient builds from the inherited createDataSource and getRequestManager, plus a
 * BlueprintDao that LocalJobDataSource creates for the application instance. These factories are
 * called again on every provide call; whether a new repository results depends on getOrCreate.
 */
package app.util2;

import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.data.source.local.LocalJobDataSource;

import api.client.ApiGateway;
import api.client.RequestClient;
import app.jobs4.JobDetailUseCase;
import app.jobs4.JobListUseCase;
import app.repository.PortalSyncRepository;
import app.repository.SyncRepository;
import app.res.NetworkBase;
import blueprint.provider.BlueprintDao;
import kotlin.jvm.internal.Intrinsics;
public final class DataSourceProvider extends NetworkBase {
    public static final DataSourceProvider INSTANCE = new DataSourceProvider();

    private DataSourceProvider() {}

    private final SyncRepository createLocalDataSource() {
        PortalSyncRepository.Companion companion = PortalSyncRepository.Companion;
        ApiGateway remote = createRemoteDataSource();
        BlueprintDao localSettingsRepository = getLocalSettingsRepository();
        return companion.getOrCreate(remote, localSettingsRepository);
    }

    private final ApiGateway createRemoteDataSource() {
        RequestClient.Companion factory = RequestClient.Companion;
        return factory.create(createDataSource(), getRequestManager());
    }

    private final BlueprintDao getLocalSettingsRepository() {
        LocalJobDataSource.Companion companion = LocalJobDataSource.Companion;
        BaseApplication baseApplication = BaseApplication.getInstance();
        // BaseApplication.getInstance must already return the application, or this check throws a
        // NullPointerException.
        Intrinsics.checkNotNullExpressionValue(baseApplication, "getInstance(...)");
        return companion.create(baseApplication);
    }

    public static final JobDetailUseCase provideFirstService() {
        return new JobDetailUseCase(INSTANCE.createLocalDataSource());
    }

    public static final JobListUseCase provideSecondService() {
        return new JobListUseCase(INSTANCE.createLocalDataSource());
    }
}
