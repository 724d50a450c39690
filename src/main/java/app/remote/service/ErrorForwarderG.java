/*
 * Error path of RemoteService.submitLogin: this bound function reference sends each AppException
 * it is invoked with to onFailure of the receiver callback.
 */
package app.remote.service;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ErrorForwarderG extends FunctionReferenceImpl implements Function1 {

    ErrorForwarderG(Object receiver) {
        super(1, receiver, ResultCallbacks.ObjectCallback.class, "onFailure", "onFailure(Lapp/contacts/AppException;)V", 0);
    }
    @Override
    public Object invoke(Object p0) {
        this.onError((AppException)p0);
        return Unit.INSTANCE;
    }
    public final void onError(AppException p0) {
        // A null error fails this check, so the callback is not called.
        Intrinsics.checkNotNullParameter(p0, "p0");
        ((ResultCallbacks.ObjectCallback)this.receiver).onFailure(p0);
    }

}
