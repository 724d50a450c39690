/*
 * Builds view models by reflection. It looks up a public constructor with one fixed
 * twelve-parameter signature and calls it with the eight values stored here, followed by four
 * dependencies obtained from ServiceFactory and RepositoryProvider at creation time. Any model
 * class passed in must declare exactly that constructor.
 */
package app.viewmodel.assignee;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.layout.request.GetLayoutDataUseCase;
import app.layout.request.LayoutWithUsersUseCase;

import kotlin.jvm.internal.Intrinsics;

import com.zoho.zohoflow.ServiceFactory;

import app.jobs3.FetchUsersUseCase;
import app.jobs3.JobDetailFlowUseCase;

import java.util.List;

import providers.RepositoryProvider;

/**
 * Every create call fetches its four dependencies again, so separate view models get whatever
 * those providers return each time.
 */
public final class AssigneeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String portalId;

    private final String teamId;

    private final String selectedUserId;

    /**
     * Passed as a primitive boolean. Boolean.TYPE in the lookup matches a boolean parameter, not a
     * Boolean one.
     */
    private final boolean isOptionalField;

    private final boolean excludeLicense;

    private final String serviceId;

    private final String jobId;
    /**
     * Raw List, forwarded as is. The constructor lookup matches it against a parameter declared as
     * List.
     */
    private final List assigneePickListList;

    public AssigneeViewModelFactory(String portalId, String teamId, String selectedUserId, boolean isOptionalField, boolean excludeLicense, String serviceId, String jobId, List assigneePickListList) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(teamId, "teamId");
        Intrinsics.checkNotNullParameter(selectedUserId, "selectedUserId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(assigneePickListList, "assigneePickListList");
        this.portalId = portalId;
        this.teamId = teamId;
        this.selectedUserId = selectedUserId;
        this.isOptionalField = isOptionalField;
        this.excludeLicense = excludeLicense;
        this.serviceId = serviceId;
        this.jobId = jobId;
        this.assigneePickListList = assigneePickListList;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // The argument array must line up with the Class array position by position. The value
            // from provideUserRepository fills the LayoutWithUsersUseCase slot and the value from
            // provideHistoryRepository fills the GetLayoutDataUseCase slot, so each must be
            // assignable to its slot or newInstance throws IllegalArgumentException.
            // getConstructor finds only public constructors and throws NoSuchMethodException when
            // the signature is absent.
            Object newInstance = modelClass.getConstructor(new Class[]{String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, List.class, FetchUsersUseCase.class, LayoutWithUsersUseCase.class, GetLayoutDataUseCase.class, JobDetailFlowUseCase.class}).newInstance(new Object[]{this.portalId, this.teamId, this.selectedUserId, Boolean.valueOf(this.isOptionalField), Boolean.valueOf(this.excludeLicense), this.serviceId, this.jobId, this.assigneePickListList, ServiceFactory.provideFetchUsersUseCase(), RepositoryProvider.provideUserRepository(), RepositoryProvider.provideHistoryRepository(), ServiceFactory.createJobDetailFlowUseCase()});
            Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
            return (ViewModel) newInstance;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally. Writing throw in front of it lets the compiler
            // treat this path as ending the method.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions unchanged without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Because of erasure the cast to T is not checked at runtime, so any Throwable passes
        // through. T is inferred as RuntimeException at the call site, which means no throws
        // clause is needed.
        throw (T) throwable;
    }
}
