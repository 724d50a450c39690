/*
 * ViewModel factory that builds a service screen's ViewModel by reflection, passing an org id,
 * service id and plural service name plus eleven use cases. create looks up a public constructor
 * with exactly fourteen parameter types, calls it with the three strings and use cases from
 * ServiceFactory and UseCaseProvider, and casts the result to ViewModel. Any failure along the way
 * is rethrown as is, without wrapping.
 */
package app.pelredex;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.customview.adapter.UseCaseProvider;
import app.customview.usecase.CustomViewUseCase;
import app.customview.usecase.ServiceDeleteUseCase;
import app.customview.usecase.ServiceLookupUseCase;
import app.jobs3.FetchJobUseCase;
import app.jobs3.FetchUsersUseCase;
import app.jobs3.FilteredJobListUseCase;
import app.jobs3.SyncServiceJobsUseCase;
import app.jobs3.JobsByPortalUseCase;
import app.jobs3.SubmitJobUseCase;
import app.portal.domain.GetPortalItemsUseCase;
import app.portal.usecase2.FetchLayoutUseCase;
import com.zoho.zohoflow.ServiceFactory;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;

public final class ServiceViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String orgId;
    private final String serviceId;
    private final String servicePluralName;

    public ServiceViewModelFactory(String orgId, String serviceId, String servicePluralName) {
        super();
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(servicePluralName, "servicePluralName");
        this.orgId = orgId;
        this.serviceId = serviceId;
        this.servicePluralName = servicePluralName;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // getConstructor finds only public constructors whose parameter types match this list
            // exactly and in this order. If none matches, it throws NoSuchMethodException.
            Constructor constructor =
                    modelClass.getConstructor(String.class, String.class, String.class, FetchJobUseCase.class,
                            FetchUsersUseCase.class, FilteredJobListUseCase.class, SyncServiceJobsUseCase.class,
                            SubmitJobUseCase.class, FetchLayoutUseCase.class, JobsByPortalUseCase.class,
                            GetPortalItemsUseCase.class, ServiceLookupUseCase.class, CustomViewUseCase.class,
                            ServiceDeleteUseCase.class);

            // Arguments match the types above by position, so each provider call must yield an
            // instance of the type in the same slot, or newInstance throws
            // IllegalArgumentException. The providers are called again on every create.
            Object instance =
                    constructor.newInstance(orgId, serviceId, servicePluralName,
                            ServiceFactory.provideFetchJobUseCase(),
                            ServiceFactory.provideFetchUsersUseCase(),
                            ServiceFactory.createFilteredJobListUseCase(),
                            ServiceFactory.createSyncServiceJobsUseCase(),
                            ServiceFactory.provideSubmitJobUseCase(),
                            ServiceFactory.provideFetchLayoutUseCase(),
                            ServiceFactory.createJobsByPortalUseCase(),
                            ServiceFactory.createGetPortalItemsUseCase(),
                            UseCaseProvider.INSTANCE.provideDocumentUseCase(),
                            UseCaseProvider.INSTANCE.provideSettingsUseCase(),
                            UseCaseProvider.INSTANCE.provideLayoutUseCase());

            // newInstance never returns null for a constructor, so this check only states that
            // expectation.
            Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");
            return (ViewModel) instance;
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler's flow analysis. sneakyThrow throws
            // before returning, so reflection errors such as InvocationTargetException reach the
            // caller as they are.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
