/*
 * Creates view models by reflection for a portal and layout id pair. create looks up a public
 * constructor of the requested class whose parameters are two Strings followed by five use-case
 * types, in a fixed order. It calls that constructor with portalId, layoutId and dependencies from
 * RepositoryProvider and FormInjector. A class without exactly that constructor fails with
 * NoSuchMethodException, and sneakyThrow rethrows it unchecked.
 */
package app.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.form.FormInjector;
import app.layout.request.GetEntityLayoutUseCase;
import app.layout.request.GetLayoutDataUseCase;
import app.layout.request.GetLayoutUseCase;
import app.layout.request.UpdateLayoutUsersUseCase;
import app.layout2.FetchLayoutUseCase;
import kotlin.jvm.internal.Intrinsics;
import providers.RepositoryProvider;

public final class DetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String layoutId;
    private final String portalId;

    public DetailViewModelFactory(String portalId, String layoutId) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        this.portalId = portalId;
        this.layoutId = layoutId;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Arguments are matched by position: the history repository fills the
            // GetLayoutDataUseCase slot, the sync repository the GetLayoutUseCase slot, and so on.
            // Each provider result must be an instance of the type at its position, or newInstance
            // throws IllegalArgumentException.
            Object objNewInstance = modelClass.getConstructor(String.class, String.class, GetLayoutDataUseCase.class, GetLayoutUseCase.class, UpdateLayoutUsersUseCase.class, GetEntityLayoutUseCase.class, FetchLayoutUseCase.class).newInstance(this.portalId, this.layoutId, RepositoryProvider.provideHistoryRepository(), RepositoryProvider.provideSyncRepository(), RepositoryProvider.provideFormRepository(), RepositoryProvider.provideBpRepository(), FormInjector.createFormRepository());
            Intrinsics.checkNotNullExpressionValue(objNewInstance, "newInstance(...)");
            return (ViewModel) objNewInstance;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the reflection exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original object is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns.
        throw (T) throwable;
    }
}
