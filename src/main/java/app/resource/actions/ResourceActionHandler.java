/*
 * Actions on a resource, most keyed by resource id, that report through an ObjectCallback.
 * fetchResource instead follows the Kotlin suspend form and takes a Continuation.
 */
package app.resource.actions;

import callbacks.ResultCallbacks;

import org.model.AddedPortal;

import kotlin.coroutines.Continuation;

public interface ResourceActionHandler {

    void onComplete(String resourceId, ResultCallbacks.ObjectCallback callback);


    void onRetry(String resourceId, ResultCallbacks.ObjectCallback callback);

    void onSkip(String resourceId, ResultCallbacks.ObjectCallback callback);


    void onCancel(ResultCallbacks.ObjectCallback callback);


    void handleAction(AddedPortal addedPortal, ResultCallbacks.ObjectCallback callback);

    Object fetchResource(String resourceId, Continuation callback);

    void handleError(String errorMessage, ResultCallbacks.ObjectCallback callback);


}
