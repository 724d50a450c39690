/*
 * Builds ViewModels whose constructor takes an org id and a RequestUseCase. It passes the stored
 * orgId and the service returned by AppModule's createApiService.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppModule;
import app.request3.RequestUseCase;

public final class OrgViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final String orgId;

    public OrgViewModelFactory(String orgId) {
        this.orgId = orgId;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // modelClass needs a public constructor taking exactly (String, RequestUseCase);
            // otherwise the reflective exception is rethrown unwrapped from create.
            return modelClass.getConstructor(String.class, RequestUseCase.class)
                    .newInstance(orgId, AppModule.INSTANCE.createApiService());
        } catch (ReflectiveOperationException e) {
            throw OrgViewModelFactory.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged instead of wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
