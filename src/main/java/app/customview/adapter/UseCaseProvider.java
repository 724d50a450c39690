/*
 * Builds the custom-view use cases, each wrapping a repository returned by createRepository. Every
 * provide method calls createRepository again. That call builds a local source from the
 * application instance and a remote source from createDataSource and getRequestManager, both
 * inherited from NetworkBase, plus the factory's parsing handler.
 * CustomViewRepositoryImpl.getOrCreate decides whether a repository instance is reused.
 */
package app.customview.adapter;

import app.customview.CustomViewRepositoryImpl;
import app.customview.RemoteService;
import app.customview.usecase.CustomViewUseCase;
import app.customview.usecase.FavoriteCustomViewUseCase;
import app.customview.usecase.RequestTypeUseCase;
import app.customview.usecase.ServiceDeleteUseCase;
import app.customview.usecase.ServiceLookupUseCase;
import app.data.PortalRepositoryImpl;
import app.data.RemoteDataSource;
import app.res.NetworkBase;
import blueprint.provider.BlueprintDao;
import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.base.BaseApplication;
import com.zoho.zohoflow.data.source.local.LocalJobDataSource;

public final class UseCaseProvider extends NetworkBase {

    static public final UseCaseProvider INSTANCE = new UseCaseProvider();

    private UseCaseProvider() {
    }

    private RemoteService createRepository() {
        // The local and remote sources are created on each call, before getOrCreate decides
        // whether to use them.
        return CustomViewRepositoryImpl.getOrCreate(createLocalSource(), createRemoteSource());
    }

    private BlueprintDao createLocalSource() {
        return LocalJobDataSource.create(BaseApplication.getInstance());
    }

    private RemoteDataSource createRemoteSource() {
        return PortalRepositoryImpl.create(createDataSource(),
                                                          ServiceFactory.provideParsingHandler(),
                                                          getRequestManager());
    }

    /**
     * Each provider returns a new use case object, so callers do not share use case instances.
     */
    public final ServiceDeleteUseCase provideLayoutUseCase() {
        return new ServiceDeleteUseCase(createRepository());
    }

    public final RequestTypeUseCase provideFieldUseCase() {
        return new RequestTypeUseCase(createRepository());
    }

    public final ServiceLookupUseCase provideDocumentUseCase() {
        return new ServiceLookupUseCase(createRepository());
    }

    public final FavoriteCustomViewUseCase provideFileUseCase() {
        return new FavoriteCustomViewUseCase(createRepository());
    }

    public final CustomViewUseCase provideSettingsUseCase() {
        return new CustomViewUseCase(createRepository());
    }
}
