/*
 * Kotlin function reference that exposes an ObjectCallback as a Function1 error handler. Invoking
 * it forwards the AppException to the callback's onFailure and returns Unit.
 */
package app.jobsubmit;

import app.contacts.AppException;
import callbacks.ResultCallbacks.ObjectCallback;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final class ErrorAdapter extends FunctionReferenceImpl implements Function1 {
    ErrorAdapter(Object callback) {
        // Arity 1 with the callback as the bound receiver. The owner, name and signature strings
        // are reference metadata that the forwarding itself never reads.
        super(1, callback, ObjectCallback.class, "onError", "onError(Lcom/zoho/zohoflow/base/ErrorMessage;)V", 0);
    }

    @Override
    public Object invoke(Object it) {
        // The argument must be an AppException. Any other type fails this cast.
        this.onError((AppException) it);
        return Unit.INSTANCE;
    }

    public final void onError(AppException p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        ((ObjectCallback) this.receiver).onFailure(p0);
    }
}
