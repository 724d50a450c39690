/*
 * Builds a RequestUseCase by chaining its collaborators: a LocalDataSource obtained from the app
 * context, a LayoutFetcher made from a new UrlBuilderImpl and the request manager inherited from
 * NetworkBase, and a PortalDataCallback that combines the two. Each createApiService call runs
 * this chain again; what getInstance returns on repeated calls is up to ServiceListRepositoryImpl.
 */
package app.di;

import app.data.local.ContentProviderDataSource;
import app.data.local.LocalDataSource;
import data.request.LayoutFetcher;
import data.request.RequestResolver;
import data.request.UrlBuilder;
import data.request.UrlBuilderImpl;
import app.network.callbacks.PortalDataCallback;
import app.network.callbacks.ServiceListRepositoryImpl;
import app.request3.RequestUseCase;
import app.res.NetworkBase;

/**
 * Dependency provider that builds the data sources and repository behind {@link RequestUseCase}.
 */
public final class AppModule extends NetworkBase {
    /**
     * Shared entry point; the private constructor keeps this as the only instance.
     */
    public static final AppModule INSTANCE = new AppModule();

    private AppModule() {
    }

    private final LocalDataSource createTokenStore() {
        return ContentProviderDataSource.companion.obtain(getAppContext());
    }

    private final LayoutFetcher createHttpClient() {
        return RequestResolver.Factory.invoke(createTimeSource(), getRequestManager());
    }

    private final PortalDataCallback createSessionManager() {
        return ServiceListRepositoryImpl.Companion.getInstance(createTokenStore(), createHttpClient());
    }

    private final UrlBuilder createTimeSource() {
        return new UrlBuilderImpl();
    }

    /**
     * Only public factory here; every private create method is reached through it.
     */
    public final RequestUseCase createApiService() {
        return new RequestUseCase(createSessionManager());
    }
}
