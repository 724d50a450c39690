/*
 * Builds ViewModels by reflection, giving each the stored org id and four use cases that are
 * fetched anew from ServiceFactory and DataSourceProvider on every create call. Any failure
 * propagates through rethrow.
 */
package org.dorreria;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import app.jobs3.FetchJobUseCase;
import app.jobs3.FetchUsersUseCase;
import app.jobs3.SubmitJobUseCase;
import app.jobs4.JobListUseCase;
import app.util2.DataSourceProvider;

import com.zoho.zohoflow.ServiceFactory;

public final class ServicesViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String orgId;

    public ServicesViewModelFactory(String orgId) {
        super();
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        this.orgId = orgId;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");

            ViewModel viewModel;
            String orgId = this.orgId;
            // Arguments line up with the parameter types by position, so provideSecondService
            // fills the JobListUseCase slot; the providers are called only after the constructor
            // lookup succeeds.
            Object instance = modelClass.getConstructor(String.class, FetchJobUseCase.class, JobListUseCase.class, FetchUsersUseCase.class, SubmitJobUseCase.class).newInstance(orgId, ServiceFactory.provideFetchJobUseCase(), DataSourceProvider.provideSecondService(), ServiceFactory.provideFetchUsersUseCase(), ServiceFactory.provideSubmitJobUseCase());
            Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");
            viewModel = (ViewModel)instance;

            return viewModel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original exception is thrown as is; no value is ever returned.
        throw (T) thrown;
    }
}
