/*
 * Creates a ViewModel by reflection for a service screen, passing the org id, service id and view
 * lifecycle owner held by the factory plus two use cases obtained from ServiceFactory. The
 * requested class must expose a public constructor taking String, String, LifecycleOwner,
 * DraftPortalUseCase and GetServiceUseCase in that order. Any failure from the lookup, the
 * construction or the final cast leaves create unwrapped through sneakyThrow.
 */
package app.addrequest.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import welravio.DraftPortalUseCase;
import app.portal.domain.GetServiceUseCase;

import com.zoho.zohoflow.ServiceFactory;

public final class ServiceViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String orgId;
    private final String serviceId;
    private final LifecycleOwner viewLifecycleOwner;

    public ServiceViewModelFactory(String orgId, String serviceId, LifecycleOwner viewLifecycleOwner) {
        super();
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(viewLifecycleOwner, "viewLifecycleOwner");
        this.orgId = orgId;
        this.serviceId = serviceId;
        this.viewLifecycleOwner = viewLifecycleOwner;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // getConstructor matches these exact parameter types, so a constructor declaring a
            // supertype or another order raises NoSuchMethodException.
            Constructor constructor = modelClass.getConstructor(String.class, String.class, LifecycleOwner.class, DraftPortalUseCase.class, GetServiceUseCase.class);
            // Both use cases are requested from ServiceFactory on each create call, not held by
            // the factory.
            DraftPortalUseCase draftPortalUseCase = ServiceFactory.provideDraftPortalUseCase();
            Object newInstance = constructor.newInstance(this.orgId, this.serviceId, this.viewLifecycleOwner, draftPortalUseCase, ServiceFactory.provideGetServiceUseCase());
            Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
            return (ViewModel) newInstance;
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself; its RuntimeException return type only lets this throw
            // statement compile, so checked reflective exceptions reach the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
