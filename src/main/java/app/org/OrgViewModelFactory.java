/*
 * Creates view models by reflection for the lifecycle library's ViewModelProvider: create finds a
 * public constructor taking an org id string, a boolean flag and the two use cases, then passes
 * the stored values together with use cases obtained from ServiceFactory.
 */
package app.org;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.jobs3.FetchUsersUseCase;
import app.portal.usecase.PortalIndexUseCase;
import com.zoho.zohoflow.ServiceFactory;

public final class OrgViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final String orgId;
    private final boolean enabled;

    public OrgViewModelFactory(String orgId, boolean enabled) {
        this.orgId = orgId;
        this.enabled = enabled;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Object newInstance = modelClass
                    .getConstructor(String.class, boolean.class, FetchUsersUseCase.class, PortalIndexUseCase.class)
                    .newInstance(orgId, enabled, ServiceFactory.provideFetchUsersUseCase(), ServiceFactory.createPortalIndexUseCase());
            return (ViewModel) newInstance;
        } catch (Throwable e) {
            // Reflection failures, including a constructor's own exception wrapped by reflection,
            // escape unchanged; sneakyThrow never returns, so the throw only satisfies the
            // compiler.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the reflection failure unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
