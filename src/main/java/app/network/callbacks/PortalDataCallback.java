package app.network.callbacks;

import kotlin.coroutines.Continuation;

/**
 * Kotlin sees this as a suspend function that returns a String.
 */
public interface PortalDataCallback {
    Object fetchPortalData(String portalKey, int type, Continuation<? super String> continuation);
}
