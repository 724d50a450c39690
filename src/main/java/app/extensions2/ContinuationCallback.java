/*
 * Adapts the repository's ObjectCallback to a coroutine Continuation, so a suspending caller
 * resumes with a List on success or with the AppException as a Kotlin Result failure.
 */
package app.extensions2;

import app.contacts.AppException;
import callbacks.ResultCallbacks.ObjectCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ContinuationCallback implements ObjectCallback {
    final Continuation continuation;

    ContinuationCallback(Continuation $completion) {
        this.continuation = $completion;
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Continuation target = this.continuation;
        target.resumeWith(ResultKt.createFailure(errorMessage));
    }

    @Override
    public void onSuccess(Object result) {
        this.handleResponse((List)result);
    }

    public void handleResponse(List response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The list is passed as the raw value, which Result treats as a success. A non-List result
        // has already failed the cast in onSuccess.
        this.continuation.resumeWith(response);
    }
}
