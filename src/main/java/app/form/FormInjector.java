/*
 * Singleton that assembles the form's layout-fetching chain. createFormRepository builds a
 * permission data source from the inherited app context and a stage data loader from the inherited
 * data source and request manager. It joins the two into a timeline source and wraps that in a new
 * FetchLayoutUseCase on every call.
 */
package app.form;

import app.data.repository.DataRepository;
import app.data.repository.TimelineSource;
import app.layout2.FetchLayoutUseCase;
import app.permissions.PermissionDataSource;
import app.permissions.PermissionRepository;
import app.request2.RequestManager;
import app.request2.StageDataLoader;
import app.res.NetworkBase;

public final class FormInjector extends NetworkBase {
    public static final FormInjector INSTANCE = new FormInjector();

    private FormInjector() {
    }

    private final PermissionDataSource createSource() {
        return PermissionRepository.companion.create(getAppContext());
    }

    private final StageDataLoader createOptions() {
        return RequestManager.Companion.create(createDataSource(), getRequestManager());
    }

    private final TimelineSource createMetadataStore() {
        return DataRepository.Companion.create(createSource(), createOptions());
    }

    public static final FetchLayoutUseCase createFormRepository() {
        return new FetchLayoutUseCase(INSTANCE.createMetadataStore());
    }
}
