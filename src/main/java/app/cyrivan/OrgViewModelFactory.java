/*
 * Creates a ViewModel by reflection, passing the stored orgId together with a DraftPortalUseCase
 * and an UpdateRequestTypeUseCase taken from ServiceFactory. The target class needs a public
 * constructor with exactly those three parameter types in that order; otherwise the reflection
 * exception is rethrown unchanged.
 */
package app.cyrivan;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import welravio.UpdateRequestTypeUseCase;
import welravio.DraftPortalUseCase;

import com.zoho.zohoflow.ServiceFactory;

public final class OrgViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String orgId;

    public OrgViewModelFactory(String orgId) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        this.orgId = orgId;
    }

    @Override
    public ViewModel create(Class cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        try {
            Object object = cls.getConstructor(new Class[]{String.class, DraftPortalUseCase.class,
                    UpdateRequestTypeUseCase.class}).newInstance(new Object[]{this.orgId, ServiceFactory.provideDraftPortalUseCase(),
                    ServiceFactory.getUpdateRequestTypeUseCase()});
            Intrinsics.checkNotNullExpressionValue(object, "newInstance(...)");
            return (ViewModel) object;
        } catch (Throwable throwable) {
            // A checked NoSuchMethodException or InvocationTargetException escapes create without
            // being declared, because the unchecked cast in sneakyThrow lets it pass as any
            // Throwable type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows reflection failures unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
