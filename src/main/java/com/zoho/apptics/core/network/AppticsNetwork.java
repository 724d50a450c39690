/*
 * Declares the single call that carries out an AppticsRequest, taking a boolean flag and a
 * coroutine continuation.
 */
package com.zoho.apptics.core.network;

import app.coroutine.context.Continuation;

public interface AppticsNetwork {
    Object callWith(boolean flag, AppticsRequest appticsRequest, Continuation continuation);

    final class DefaultImpls {
        /**
         * When bit 0 of mask is set, flag is forced to false. A non-null marker throws.
         */
        public static Object callWith$default(AppticsNetwork network, boolean flag, AppticsRequest appticsRequest, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callWith");
            }
            return network.callWith((mask & 1) != 0 ? false : flag, appticsRequest, continuation);
        }
    }
}
