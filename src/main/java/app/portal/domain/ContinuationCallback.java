/*
 * Bridges a callback to a coroutine: each outcome resumes the one held continuation, so the
 * suspended caller receives the list on success or has the exception thrown from its suspension
 * point on failure.
 */
package app.portal.domain;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import callbacks.ResultCallbacks;

import app.contacts.AppException;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

public final class ContinuationCallback implements ResultCallbacks.ObjectCallback {
    final Continuation continuation;

    ContinuationCallback(final Continuation continuation) {
        this.continuation = continuation;
    }

    public void onResponse(List response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Passing the list directly is enough because a successful kotlin Result is represented at
        // runtime by its bare value.
        continuation.resumeWith(response);
    }

    @Override
    public void onSuccess(Object result){
        onResponse((List)result);
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        final Continuation target = continuation;
        Result.Companion companion = Result.Companion;
        target.resumeWith(ResultKt.createFailure(errorMessage));
    }
}
