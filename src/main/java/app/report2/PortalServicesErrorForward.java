package app.report2;

import app.contacts.AppException;
import callbacks.ResultCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Passes an error from the portal services request to the wrapped callback's onFailure. The receiver
 * must be an ObjectCallback.
 */
final class PortalServicesErrorForward extends FunctionReferenceImpl implements Function1 {
    PortalServicesErrorForward(Object obj) {
        super(1, obj, ResultCallbacks.ObjectCallback.class, "onFailure", "onFailure(Lapp/contacts/AppException;)V", 0);
    }

    /**
     * The argument is cast to AppException, so any other type throws ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        onError((AppException) obj);
        return Unit.INSTANCE;
    }

    public final void onError(AppException errorMessage) {
        ((ResultCallbacks.ObjectCallback) this.receiver).onFailure(errorMessage);
    }
}
