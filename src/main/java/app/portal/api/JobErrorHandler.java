package app.portal.api;

import base.ErrorMessage;
import callbacks.ResultCallbacks;
import gj.l_2;
import app.collections.k_2;
import app.collections.m_2;
import org.jetbrains.annotations.NotNull;
import ti.x_2;

/**
 * Error handler for fetchJob requests. It behaves the same as BlueprintErrorHandler.
 */
final class JobErrorHandler extends k_2 implements l_2 {

    JobErrorHandler(Object receiver) {
        // The descriptor names ObjectCallback.onError, which takes a single ErrorMessage.
        super(1, receiver, ResultCallbacks.ObjectCallback.class, "onError", "onError(Lcom/zoho/zohoflow/base/ErrorMessage;)V", 0);
    }

    @Override
    public Object invoke(Object error) {
        // The error is cast to ErrorMessage. Any other type throws ClassCastException.
        reportError((ErrorMessage) error);
        return x_2.a;
    }

    public final void reportError(@NotNull ErrorMessage p0) {
        m_2.f(p0, "p0");
        ((ResultCallbacks.ObjectCallback) this.g).onError(p0);
    }
}
