/*
 * Builds job-detail view models by reflection. create looks up a public constructor with a fixed
 * fourteen-parameter signature on the requested class. It calls that constructor with the stored
 * portal and job ids, a JobDetailPermissions built from the same ids and a form repository, and
 * eleven use cases taken from ServiceFactory. Any failure during lookup or construction is
 * rethrown unchanged through sneakyThrow.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.attachments3.SendAttachmentsUseCase;
import app.usecase.blueprint.FetchBlueprintCoroutineUseCase;
import app.notification5.JobDetailPermissions;
import request.IsMyRequestJobUseCase;
import app.form.FormInjector;
import app.portal.domain.GetPortalsSuspendUseCase;
import app.portal.domain.GetServiceUseCase;
import app.jobs3.FetchJobUseCase;
import app.jobs3.JobDetailUseCase;
import app.jobs3.JobOperationUseCase;
import app.jobs3.JobTransitionUseCase;
import app.jobs3.SubmitJobUseCase;
import app.jobs3.TransitionJobUseCase;

import com.zoho.zohoflow.ServiceFactory;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class JobDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  /**
   * Passed as the first constructor argument and again to JobDetailPermissions, so the view model
   * and its permissions refer to the same portal.
   */
  private final String portalId;

  private final String jobId;

  public JobDetailViewModelFactory(@NotNull String portalId, @NotNull String jobId) {
    super();
    this.portalId = portalId;
    this.jobId = jobId;
  }

  @Override
  @NotNull
  public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
    try {
      // The requested class must declare a public constructor with exactly these parameter types
      // in this order; otherwise getConstructor throws NoSuchMethodException, which reaches the
      // caller as is.
      Constructor<T> constructor = modelClass.getConstructor(String.class, String.class, JobDetailPermissions.class, FetchJobUseCase.class, FetchBlueprintCoroutineUseCase.class, JobDetailUseCase.class, GetPortalsSuspendUseCase.class, TransitionJobUseCase.class, JobTransitionUseCase.class, SendAttachmentsUseCase.class, SubmitJobUseCase.class, IsMyRequestJobUseCase.class, JobOperationUseCase.class, GetServiceUseCase.class);
      // The arguments are positional and must line up with the parameter types above; swapping two
      // use cases of different types fails with IllegalArgumentException at run time, not at
      // compile time.
      T viewModel = constructor.newInstance(
          this.portalId,
          this.jobId,
          new JobDetailPermissions(this.portalId, this.jobId, FormInjector.createFormRepository()),
          ServiceFactory.provideFetchJobUseCase(),
          ServiceFactory.provideFetchBlueprintCoroutineUseCase(),
          ServiceFactory.provideJobDetailUseCase(),
          ServiceFactory.provideGetPortalsSuspendUseCase(),
          ServiceFactory.provideTransitionJobUseCase(),
          ServiceFactory.provideJobTransitionUseCase(),
          ServiceFactory.provideUploadAttachmentUseCase(),
          ServiceFactory.provideSubmitJobUseCase(),
          ServiceFactory.provideIsMyRequestJobUseCase(),
          ServiceFactory.provideJobOperationUseCase(),
          ServiceFactory.provideGetServiceUseCase());
      // Guards the @NotNull return type, although newInstance returns a new object or throws.
      Intrinsics.checkNotNullExpressionValue(viewModel, "newInstance(...)");
      return viewModel;
    } catch (Throwable throwable) {
      // Exceptions thrown by the view model's own constructor arrive wrapped in
      // InvocationTargetException and stay wrapped, since the throwable is rethrown without
      // unwrapping.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the throwable as is, without declaring the checked exceptions of the reflective calls.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    // The RuntimeException return type is never produced; it only lets callers write "throw
    // sneakyThrow(...)" so the compiler sees the method end.
    throw (E) thrown;
  }
}
