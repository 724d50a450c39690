/*
 * Builds view models by reflection through a public constructor taking the deep link URL, a
 * TaskRunner and a GetCustomViewListUseCase, the last two supplied by ServiceFactory. Any failure
 * is rethrown as is.
 */
package app.viewmodel3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.contacts.TaskRunner;
import app.customview.usecase.GetCustomViewListUseCase;
import com.zoho.zohoflow.ServiceFactory;

public final class DeepLinkViewModelFactory extends ViewModelProvider.NewInstanceFactory
{

    private final String deepLinkUrl;

    public DeepLinkViewModelFactory(String deepLinkUrl)
    {
        super();
        this.deepLinkUrl = deepLinkUrl;
    }

    @Override
    public ViewModel create(Class modelClass)
    {
        try {
            // getConstructor finds only a public constructor with exactly these parameter types in
            // this order; otherwise NoSuchMethodException is raised and caught below.
            Object viewModel = modelClass.getConstructor(String.class, TaskRunner.class, GetCustomViewListUseCase.class).newInstance(deepLinkUrl, ServiceFactory.provideTaskRunner(), ServiceFactory.provideGetCustomViewListUseCase());
            return (ViewModel) viewModel;
        } catch (Throwable thrown) {
            // An exception thrown by the constructor itself arrives wrapped in
            // InvocationTargetException and is passed on in that wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the reflection failure unchanged, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
