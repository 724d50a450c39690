/*
 * Builds ViewModels by reflection, handing each the stored org id and a freshly created API
 * service from AppModule. The requested class needs a public constructor taking a String and a
 * RequestUseCase.
 */
package org.dorreria;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import app.di.AppModule;
import app.request3.RequestUseCase;

public final class OrgViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String orgId;

    public OrgViewModelFactory(String orgId) {
        super();
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        this.orgId = orgId;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");

            // getConstructor runs before the arguments are built, so a missing constructor throws
            // NoSuchMethodException without creating a service; errors inside the ViewModel
            // constructor arrive wrapped in InvocationTargetException.
            Object instance = modelClass.getConstructor(String.class, RequestUseCase.class).newInstance((new Object[]{this.orgId, AppModule.INSTANCE.createApiService()}));
            Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");

            return (ViewModel)instance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
