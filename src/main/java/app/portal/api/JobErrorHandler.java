package app.portal.api;

import base.ErrorMessage;
import callbacks.ResultCallbacks;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import kotlin.Unit;

/**
 * Error handler for fetchJob requests. It behaves the same as BlueprintErrorHandler.
 */
final class JobErrorHandler extends FunctionReferenceImpl implements Function1 {

    JobErrorHandler(Object receiver) {
        // The descriptor names ObjectCallback.onError, which takes a single ErrorMessage.
        super(1, receiver, ResultCallbacks.ObjectCallback.class, "onError", "onError(Lcom/zoho/zohoflow/base/ErrorMessage;)V", 0);
    }

    @Override
    public Object invoke(Object error) {
        // The error is cast to ErrorMessage. Any other type throws ClassCastException.
        reportError((ErrorMessage) error);
        return Unit.INSTANCE;
    }

    public final void reportError(@NotNull ErrorMessage p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        ((ResultCallbacks.ObjectCallback) this.receiver).onError(p0);
    }
}
