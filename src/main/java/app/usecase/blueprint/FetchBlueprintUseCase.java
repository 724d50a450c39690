/*
 * Loads a job blueprint as a callback-driven background task. execute casts the parameters and
 * asks BlueprintSync for the blueprint. The anonymous callback wraps a success in a
 * BlueprintResponseValue and forwards a failure's AppException unchanged to the task's callback.
 * Request and response values are plain holders without equals or hashCode.
 */
package app.usecase.blueprint;

import app.blueprint2.BlueprintSync;
import callbacks.ResultCallbacks;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.blueprint.data.BlueprintData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FetchBlueprintUseCase extends BackgroundTask {
   private final BlueprintSync dataSource;

   public FetchBlueprintUseCase(@NotNull BlueprintSync dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }

   @Override
   public void execute(@NotNull TaskParams taskParams) {
      // Parameters of any other TaskParams type throw ClassCastException.
      this.executeRequest((FetchBlueprintUseCase.BlueprintRequestValues) taskParams);
   }

   protected void executeRequest(@NotNull FetchBlueprintUseCase.BlueprintRequestValues requestValues) {
      Intrinsics.checkNotNullParameter(requestValues, "requestValues");
      // The anonymous callback reaches the outer task through FetchBlueprintUseCase.this to report
      // both outcomes.
      this.dataSource.loadJobBlueprint(requestValues.getRequestType(), requestValues.getOrgId(), requestValues.getJobId(), requestValues.getBlueprintId(), (ResultCallbacks.ObjectCallback)(new ResultCallbacks.ObjectCallback() {
         @Override
         public void onSuccess(Object result) {
            // A result that is not a BlueprintData throws ClassCastException inside the data
            // source's callback.
            this.sendResponse((BlueprintData) result);
         }

         @Override
         public void onFailure(@NotNull AppException errorMessage) {
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            // getCallback() is read when the response arrives, not when the request starts, so it
            // must be set before the data source answers.
            FetchBlueprintUseCase.this.getCallback().onFailure(errorMessage);
         }

         public void sendResponse(@NotNull BlueprintData response) {
            Intrinsics.checkNotNullParameter(response, "response");
            // The response is wrapped so that callers receive a TaskResult, and they read it back
            // with getBlueprint().
            FetchBlueprintUseCase.BlueprintResponseValue responseValue = new FetchBlueprintUseCase.BlueprintResponseValue(response);
            FetchBlueprintUseCase.this.getCallback().onSuccess(responseValue);
         }
      }));
   }

   /**
    * Holds the four identifiers sent to loadJobBlueprint. Unlike the coroutine variant, it has no
    * equals or hashCode.
    */
   public static final class BlueprintRequestValues implements TaskParams {
      @NotNull
      private final String blueprintId;
      @NotNull
      private final String jobId;
      @NotNull
      private final String orgId;
      private final int requestType;

      public BlueprintRequestValues(int requestType, @NotNull String orgId, @NotNull String jobId, @NotNull String blueprintId) {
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
   }

   /**
    * Success payload that carries the loaded blueprint.
    */
   public static final class BlueprintResponseValue implements TaskResult {
      @NotNull
      private final BlueprintData blueprint;

      public BlueprintResponseValue(@NotNull BlueprintData blueprint) {
         Intrinsics.checkNotNullParameter(blueprint, "blueprint");
         this.blueprint = blueprint;
      }

      @NotNull
      public final BlueprintData getBlueprint() {
         return this.blueprint;
      }
   }
}
