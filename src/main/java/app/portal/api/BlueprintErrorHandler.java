package app.portal.api;

import app.contacts.AppException;
import callbacks.ResultCallbacks;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import kotlin.Unit;

/**
 * Error handler for fetchBlueprint requests. It forwards each error to ObjectCallback.onError.
 */
final class BlueprintErrorHandler extends FunctionReferenceImpl implements Function1 {

    BlueprintErrorHandler(Object receiver) {
        // The descriptor names ObjectCallback.onFailure, which takes a single AppException.
        super(1, receiver, ResultCallbacks.ObjectCallback.class, "onFailure", "onFailure(Lapp/contacts/AppException;)V", 0);
    }

    @Override
    public Object invoke(Object error) {
        // The error is cast to AppException. Any other type throws ClassCastException.
        reportError((AppException) error);
        return Unit.INSTANCE;
    }

    public final void reportError(@NotNull AppException p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        ((ResultCallbacks.ObjectCallback) this.receiver).onFailure(p0);
    }
}
