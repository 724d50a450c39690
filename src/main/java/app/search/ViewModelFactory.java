/*
 * Builds view models that need an org id, four job-related use cases and a layout id. create uses
 * reflection to find a six-argument public constructor on the requested class. It asks
 * ServiceFactory for each use case on every call and puts the two stored ids first and last.
 */
package app.search;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.jobs3.FetchJobUseCase;
import app.jobs3.FetchUsersUseCase;
import app.jobs3.JobLayoutSearchUseCase;
import app.jobs3.SubmitJobUseCase;

import com.zoho.zohoflow.ServiceFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String orgId;
    private final String layoutId;

    public ViewModelFactory(String orgId, String layoutId) {
        super();

        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");

        this.orgId = orgId;
        this.layoutId = layoutId;
    }

    // Default-argument constructor: bit 2 of the mask makes layoutId "-1"
    public ViewModelFactory(String orgId, String layoutId, int mask, DefaultConstructorMarker marker) {
        // With mask 2, ("o1", null) gives layoutId "-1". With mask 0 the given layoutId is kept
        // and must be non-null, or the primary constructor's check throws.
        this(orgId, (mask & 2) != 0 ? "-1" : layoutId);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // The requested class needs a public constructor with exactly these parameter types in
            // this order; otherwise getConstructor throws NoSuchMethodException.
            Object newInstance = modelClass.getConstructor(new Class[]{String.class, FetchJobUseCase.class, JobLayoutSearchUseCase.class, FetchUsersUseCase.class, SubmitJobUseCase.class, String.class})
                    .newInstance(orgId, ServiceFactory.provideFetchJobUseCase(),
                            ServiceFactory.provideJobLayoutSearchUseCase(),
                            ServiceFactory.provideFetchUsersUseCase(),
                            ServiceFactory.provideSubmitJobUseCase(),
                            layoutId
                    );
            Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
            return (T) newInstance;
        } catch (Throwable thrown) {
            // Every throwable leaves create unchanged, not wrapped. This includes checked
            // reflection exceptions and an InvocationTargetException that wraps a constructor
            // failure.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
