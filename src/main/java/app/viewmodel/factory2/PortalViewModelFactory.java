/*
 * Creates view models by reflection, handing each one the three ids this factory holds plus two
 * use cases from UseCaseProvider. Any model class passed to create must declare a public
 * constructor taking (String, String, String, RequestTypeUseCase, FavoriteCustomViewUseCase) in
 * that order. Reflection failures are rethrown as they are, not wrapped.
 */
package app.viewmodel.factory2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.customview.adapter.UseCaseProvider;
import app.customview.usecase.FavoriteCustomViewUseCase;
import app.customview.usecase.RequestTypeUseCase;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PortalViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final String portalId;
   private final String serviceId;
   private final String selectedCvId;

   public PortalViewModelFactory(@NotNull String portalId, @NotNull String serviceId, @NotNull String selectedCvId) {
      Intrinsics.checkNotNullParameter(portalId, "portalId");
      Intrinsics.checkNotNullParameter(serviceId, "serviceId");
      Intrinsics.checkNotNullParameter(selectedCvId, "selectedCvId");
      this.portalId = portalId;
      this.serviceId = serviceId;
      this.selectedCvId = selectedCvId;
   }

   @NotNull
   @Override
   public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
      try {
         Intrinsics.checkNotNullParameter(modelClass, "modelClass");
         // getConstructor finds only public constructors. A class without this exact signature
         // throws NoSuchMethodException, which reaches the caller through the rethrow below.
         Constructor<T> constructor = modelClass.getConstructor(String.class, String.class, String.class, RequestTypeUseCase.class, FavoriteCustomViewUseCase.class);
         UseCaseProvider useCaseProvider = UseCaseProvider.INSTANCE;
         // The arguments follow the constructor order: portalId, serviceId, selectedCvId, then
         // provideFieldUseCase() for the RequestTypeUseCase slot and provideFileUseCase() for the
         // FavoriteCustomViewUseCase slot.
         T viewModel = constructor.newInstance(this.portalId, this.serviceId, this.selectedCvId, useCaseProvider.provideFieldUseCase(), useCaseProvider.provideFileUseCase());
         Intrinsics.checkNotNullExpressionValue(viewModel, "newInstance(...)");
         return viewModel;
      } catch (Throwable throwable) {
         // rethrowUnchecked never returns. Writing throw here only satisfies the compiler's return
         // check. An exception thrown by the view model's own constructor arrives wrapped in
         // InvocationTargetException.
         throw rethrowUnchecked(throwable);
      }
   }

   // Rethrows reflection failures unchanged, without wrapping checked exceptions.
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws E {
      throw (E) throwable;
   }
}
