/*
 * Resumes a suspended coroutine with the String a repository call delivers. On failure it resumes
 * with a wrapped AppException, so the suspended caller throws it.
 */
package app.jobs3;

import app.contacts.AppException;
import callbacks.ResultCallbacks;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class JobDetailCallback implements ResultCallbacks.ObjectCallback<String> {
    final Continuation $continuation;

    JobDetailCallback(Continuation<? super String> continuation) {
        this.$continuation = continuation;
    }

    @Override
    public void onSuccess(String response) {
        // A null response is rejected before resuming, so the coroutine never receives null as a
        // success.
        Intrinsics.checkNotNullParameter(response, "response");
        this.$continuation.resumeWith(response);
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Continuation it = this.$continuation;
        Result.Companion _boxing = Result.Companion;
        it.resumeWith(ResultKt.createFailure(errorMessage));
    }
}
