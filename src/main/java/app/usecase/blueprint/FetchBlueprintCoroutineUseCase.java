/*
 * Loads a job blueprint as a suspend call by bridging the callback API of BlueprintSync to a
 * coroutine. executeRequest wraps the caller's continuation in a SafeContinuation and passes it to
 * the data source through a ContinuationCallback. It then returns either the result, when the
 * callback already fired, or the suspension marker. The request values carry the request type, org
 * id, job id and blueprint id.
 */
package app.usecase.blueprint;

import app.blueprint2.BlueprintSync;
import app.contacts.UseCase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FetchBlueprintCoroutineUseCase extends UseCase {
   private final BlueprintSync dataSource;

   public FetchBlueprintCoroutineUseCase(@NotNull BlueprintSync dataSource) {
      // Hands the Default dispatcher to UseCase before the data source is stored.
      super(kotlinx.coroutines.Dispatchers.getDefault());
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }

   @Nullable
   @Override
   public Object perform(@Nullable Object requestValuesObject, @NotNull Continuation completion) {
      // A request of another type throws ClassCastException. A null request passes the cast and
      // fails as soon as its fields are read.
      FetchBlueprintCoroutineUseCase.CoroutineBlueprintRequestValues requestValues = (FetchBlueprintCoroutineUseCase.CoroutineBlueprintRequestValues) requestValuesObject;
      return this.executeRequest(requestValues, completion);
   }

   @Nullable
   protected Object executeRequest(@NotNull FetchBlueprintCoroutineUseCase.CoroutineBlueprintRequestValues requestValues, @NotNull Continuation completion) {
      // Intercepting lets the resume run through the caller's dispatcher. SafeContinuation accepts
      // only one resume and throws IllegalStateException on a second one.
      SafeContinuation safe = new SafeContinuation(IntrinsicsKt.intercepted(completion));
      this.dataSource.loadJobBlueprint(requestValues.getRequestType(), requestValues.getOrgId(), requestValues.getJobId(), requestValues.getBlueprintId(), new ContinuationCallback(safe));
      // If the callback has already run, this returns the BlueprintData or throws the
      // AppException. Otherwise it returns COROUTINE_SUSPENDED and the value arrives later through
      // the callback.
      Object result = safe.getOrThrow();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         // Tells coroutine debug tooling that this call really suspended.
         DebugProbesKt.probeCoroutineSuspended(completion);
      }

      return result;
   }

   /**
    * Value holder for one request. equals and hashCode compare all four fields, so two requests
    * with equal fields are interchangeable as keys.
    */
   public static final class CoroutineBlueprintRequestValues {
      private final int requestType;
      @NotNull
      private final String orgId;
      @NotNull
      private final String jobId;
      @NotNull
      private final String blueprintId;

      public CoroutineBlueprintRequestValues(int requestType, @NotNull String orgId, @NotNull String jobId, @NotNull String blueprintId) {
         Intrinsics.checkNotNullParameter(orgId, "orgId");
         Intrinsics.checkNotNullParameter(jobId, "jobId");
         Intrinsics.checkNotNullParameter(blueprintId, "blueprintId");
         this.requestType = requestType;
         this.orgId = orgId;
         this.jobId = jobId;
         this.blueprintId = blueprintId;
      }

      public final int getRequestType() {
         return this.requestType;
      }

      @NotNull
      public final String getOrgId() {
         return this.orgId;
      }

      @NotNull
      public final String getJobId() {
         return this.jobId;
      }

      @NotNull
      public final String getBlueprintId() {
         return this.blueprintId;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof CoroutineBlueprintRequestValues)) {
            return false;
         }
         CoroutineBlueprintRequestValues that = (CoroutineBlueprintRequestValues) other;
         if (this.requestType != that.requestType) {
            return false;
         }
         if (!Intrinsics.areEqual(this.orgId, that.orgId)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.jobId, that.jobId)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.blueprintId, that.blueprintId)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Folds the four fields in declaration order with the 31 multiplier, consistent with
         // equals.
         return ((Integer.hashCode(this.requestType) * 31 + this.orgId.hashCode()) * 31 + this.jobId.hashCode()) * 31 + this.blueprintId.hashCode();
      }

      @NotNull
      @Override
      public String toString() {
         // The printed name is "RequestValues", not the class name.
         return "RequestValues(requestType=" + this.requestType + ", orgId=" + this.orgId + ", jobId=" + this.jobId + ", blueprintId=" + this.blueprintId + ")";
      }
   }
}
