/*
 * Creates portal layout view models by reflection. It requires a public constructor whose
 * parameters are two Strings and then GetEntityEmailLayoutUseCase, FetchUsersUseCase,
 * GetTeamsUseCase, PortalSettingsUseCase and GetLayoutDataUseCase, in that order. The portal and
 * layout ids are passed first, followed by dependencies from RepositoryProvider and
 * ServiceFactory. A requested class without that constructor, or any constructor failure, is
 * rethrown unchecked through sneakyThrow.
 */
package app.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.jobs3.FetchUsersUseCase;
import app.layout.request.GetEntityEmailLayoutUseCase;
import app.layout.request.GetLayoutDataUseCase;
import app.portal.usecase.PortalSettingsUseCase;
import app.portal.usecase.GetTeamsUseCase;
import com.zoho.zohoflow.ServiceFactory;
import kotlin.jvm.internal.Intrinsics;
import providers.RepositoryProvider;

public final class PortalLayoutViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String layoutId;
    private final String portalId;

    public PortalLayoutViewModelFactory(String portalId, String layoutId) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        this.portalId = portalId;
        this.layoutId = layoutId;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Arguments go in by position: the report repository fills the
            // GetEntityEmailLayoutUseCase slot and the history repository the GetLayoutDataUseCase
            // slot. An argument that is not an instance of its slot's type makes newInstance throw
            // IllegalArgumentException.
            Object objNewInstance = modelClass.getConstructor(String.class, String.class, GetEntityEmailLayoutUseCase.class, FetchUsersUseCase.class, GetTeamsUseCase.class, PortalSettingsUseCase.class, GetLayoutDataUseCase.class).newInstance(this.portalId, this.layoutId, RepositoryProvider.provideReportRepository(), ServiceFactory.provideFetchUsersUseCase(), ServiceFactory.provideGetTeamsAsync(), ServiceFactory.providePortalSettingsUseCase(), RepositoryProvider.provideHistoryRepository());
            Intrinsics.checkNotNullExpressionValue(objNewInstance, "newInstance(...)");
            return (ViewModel) objNewInstance;
        } catch (Throwable throwable) {
            // This covers NoSuchMethodException, IllegalArgumentException and the
            // InvocationTargetException wrapper alike, all rethrown as caught.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the reflection exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The generic cast disappears at runtime, so this throws the caught object itself, and the
        // RuntimeException return value is never produced.
        throw (T) throwable;
    }
}
