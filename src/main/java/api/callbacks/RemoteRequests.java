/*
 * Declares the remote calls for an entity's details within a portal: fetch, update, delete and
 * create. Each takes a trailing Continuation and returns Object, which is how a Kotlin suspend
 * function looks from Java, so the caller supplies the continuation that receives the result.
 */
package api.callbacks;

import app.layout.repository.ShareTargetType;

import kotlin.coroutines.Continuation;

public interface RemoteRequests {


    Object fetchDetails(
            String portalId,
            String entityId,
            Continuation continuation
    );

    Object updateDetails(
            String portalId,
            String entityId,
            String detailId,
            String value,
            ShareTargetType targetType,
            Continuation continuation
    );

    /**
     * Unlike updateDetails, targetType comes before value here.
     */
    Object deleteDetails(
            String portalId,
            String entityId,
            String detailId,
            ShareTargetType targetType,
            String value,
            Continuation continuation
    );


    Object createDetails(
            String portalId,
            String entityId,
            ShareTargetType targetType,
            String value,
            String notes,
            String extra,
            Continuation continuation
    );



}
