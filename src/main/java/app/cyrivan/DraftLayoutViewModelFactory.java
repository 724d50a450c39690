/*
 * Builds a ViewModel by reflection. create looks up a public constructor taking the three ids,
 * then a TaskRunner and five use cases, and calls it with the ids held here and instances from
 * ServiceFactory. Any failure, such as a class without that exact constructor, is rethrown
 * unchanged through sneakyThrow rather than wrapped.
 */
package app.cyrivan;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import welravio.UpdateRequestTypeUseCase;
import welravio.UpdateLayoutUseCase;
import welravio.SubmitWelraVioUseCase;
import welravio.SaveWelraVioUseCase;

import app.contacts.TaskRunner;

import app.jobs3.EditLayoutUseCase;

import com.zoho.zohoflow.ServiceFactory;

public final class DraftLayoutViewModelFactory extends ViewModelProvider.NewInstanceFactory {
  private final String orgId;
  private final String welraVioId;
  private final String layoutId;

  public DraftLayoutViewModelFactory(String orgId, String welraVioId, String layoutId) {
    Intrinsics.checkNotNullParameter(orgId, "orgId");
    Intrinsics.checkNotNullParameter(welraVioId, "welraVioId");
    Intrinsics.checkNotNullParameter(layoutId, "layoutId");
    this.orgId = orgId;
    this.welraVioId = welraVioId;
    this.layoutId = layoutId;
  }

  @Override
  public ViewModel create(Class cls) {
    Intrinsics.checkNotNullParameter(cls, "modelClass");
    try {
      // The parameter types must match the target constructor exactly and in this order, since
      // getConstructor finds only public constructors. Each ServiceFactory call runs again on
      // every create.
      Object object = cls.getConstructor(String.class, String.class, String.class, TaskRunner.class, UpdateLayoutUseCase.class,
          EditLayoutUseCase.class, SaveWelraVioUseCase.class, SubmitWelraVioUseCase.class, UpdateRequestTypeUseCase.class)
          .newInstance(this.orgId, this.welraVioId, this.layoutId, ServiceFactory.provideTaskRunner(), ServiceFactory.getUpdateLayoutUseCase(),
              ServiceFactory.createEditLayoutUseCase(),
              ServiceFactory.getSaveWelraVioUseCase(), ServiceFactory.getSubmitWelraVioUseCase(), ServiceFactory.getUpdateRequestTypeUseCase());
      Intrinsics.checkNotNullExpressionValue(object, "newInstance(...)");
      return (ViewModel) object;
    } catch (Throwable throwable) {
      // Reflection wraps exceptions thrown by the constructor in InvocationTargetException, so
      // callers see that exception or NoSuchMethodException, not the constructor's own exception
      // type.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows reflection failures unchanged without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
