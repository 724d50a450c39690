/*
 * Declares the portal operations: callback-based template and field lookup requests, and a portal
 * setup fetch shaped as a Kotlin suspend function, with a Continuation parameter and an Object
 * return.
 */
package app.portal2;

import callbacks.ResultCallbacks;

import kotlin.coroutines.Continuation;

public interface PortalService {

    void requestServiceTemplate(String zoId, int direction, ResultCallbacks.ObjectCallback callback);

    Object fetchPortalSetup(String serviceType, String profileUrl, String zgid, int direction, Continuation continuation);

    void requestFieldLookup(String serviceType,
                            String searchTerm, ResultCallbacks.ListCallback listCallback, ResultCallbacks.ItemListCallback isMoreAvailable, ResultCallbacks.ObjectCallback callback);



}
