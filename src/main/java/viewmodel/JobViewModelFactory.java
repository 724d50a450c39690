/*
 * Builds view models by reflection, passing the stored id and two providers taken from
 * ServiceFactory to whichever class is requested.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import app.jobs3.CachedJobListProvider;
import app.jobs3.JobListProvider;

import com.zoho.zohoflow.ServiceFactory;

public final class JobViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final int id;

    public JobViewModelFactory(int id) {
        super();
        this.id = id;
    }

    @Override
    public ViewModel create(Class modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // The requested class must declare a public constructor taking exactly (int,
            // CachedJobListProvider, JobListProvider); otherwise reflection throws.
            Object viewModel = modelClass.getConstructor(int.class, CachedJobListProvider.class, JobListProvider.class)
                    .newInstance(this.id, ServiceFactory.getCachedJobListProvider(), ServiceFactory.getJobListProvider());
            Intrinsics.checkNotNullExpressionValue(viewModel, "newInstance(...)");
            return (ViewModel) viewModel;
        } catch (Throwable throwable) {
            // Any failure, including checked reflection exceptions, leaves this method unchanged
            // and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
