/*
 * Turns an ObjectCallback into a one-argument Kotlin function for getAppData failures. invoke
 * casts its argument to AppException, and relay hands it to the bound callback's onError before
 * returning Unit.
 */
package app.api.portal;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.contacts.AppException;

import kotlin.Unit;

import callbacks.ResultCallbacks;

// Forwards request errors to the callback's onError.
final class AppDataErrorRelay extends FunctionReferenceImpl implements Function1 {
    AppDataErrorRelay(Object callback) {
        // The callback becomes the bound receiver, which relay casts back to ObjectCallback.
        super(1, callback, ResultCallbacks.ObjectCallback.class, "onError", "onError(Lcom/zoho/zohoflow/base/AppException;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        relay((AppException) obj);
        return Unit.INSTANCE;
    }

    public final void relay(AppException error) {
        Intrinsics.checkNotNullParameter(error, "p0");
        ((ResultCallbacks.ObjectCallback) this.receiver).onError(error);
    }
}
