/*
 * Adapts a result callback to a coroutine Continuation: a failure resumes the continuation with
 * the AppException, and a success resumes it with the BlueprintData.
 */
package app.usecase.blueprint;

import callbacks.ResultCallbacks;
import app.contacts.AppException;
import app.blueprint.data.BlueprintData;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContinuationCallback implements ResultCallbacks.ObjectCallback {
      @NotNull
      final Continuation continuation;

      ContinuationCallback(@NotNull Continuation continuation) {
         this.continuation = continuation;
      }

      @Override
      public void onFailure(@NotNull AppException errorMessage) {
         Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
         Continuation continuation = this.continuation;
         // The continuation resumes with a failure result, so the suspended caller gets the
         // AppException thrown at its resume point.
         continuation.resumeWith(ResultKt.createFailure((Throwable) errorMessage));
      }

      @Override
      public void onSuccess(Object result) {
         // Any result that is not a BlueprintData throws ClassCastException here, before the
         // continuation resumes.
         sendResponse((BlueprintData) result);
      }

      public void sendResponse(@NotNull BlueprintData response) {
         Intrinsics.checkNotNullParameter(response, "response");
         // The raw value is passed as the Result, which Kotlin treats as a successful resume
         // carrying the BlueprintData.
         this.continuation.resumeWith(response);
      }
   }
