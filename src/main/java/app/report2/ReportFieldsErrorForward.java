package app.report2;

import app.base.ErrorMessage;
import callbacks.ResultCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Passes an error from the report fields request to the wrapped callback's onError. The receiver
 * must be an ObjectCallback.
 */
final class ReportFieldsErrorForward extends FunctionReferenceImpl implements Function1 {
    ReportFieldsErrorForward(Object obj) {
        super(1, obj, ResultCallbacks.ObjectCallback.class, "onError", "onError(Lcom/zoho/zohoflow/base/ErrorMessage;)V", 0);
    }

    /**
     * The argument is cast to ErrorMessage, so any other type throws ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        onError((ErrorMessage) obj);
        return Unit.INSTANCE;
    }

    public final void onError(ErrorMessage errorMessage) {
        ((ResultCallbacks.ObjectCallback) this.receiver).onError(errorMessage);
    }
}
