package app.extensions2;

import app.contacts.ErrorMessage;
import callbacks.ResultCallbacks.ObjectCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ti.o_2;
import ti.p_2;
import kotlin.coroutines.Continuation;

/**
 * Hands the repository outcome to the stored continuation. The error and the list are wrapped
 * differently so the receiver can tell them apart.
 */
public final class ContinuationCallback implements ObjectCallback {
    final Continuation continuation;

    ContinuationCallback(Continuation $completion) {
        this.continuation = $completion;
    }

    @Override
    public void onError(ErrorMessage errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Continuation target = this.continuation;
        o_2.a_2 resultCompanion = o_2.f;
        target.g(o_2.a(p_2.a(errorMessage)));
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a List. Any other type fails this cast before the continuation is
        // reached.
        this.handleResponse((List)result);
    }

    public void handleResponse(List response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.continuation.g(o_2.a(response));
    }
}
