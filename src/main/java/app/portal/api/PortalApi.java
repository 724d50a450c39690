package app.portal.api;

import androidx.annotation.NonNull;

import callbacks.ResultCallbacks;

/**
 * <b>Defines repository to request Portal API calls.</b>
 *
 * <p>The implementation of this interface is {@link PortalRepository}.
 */
public interface PortalApi {

    /**
     * Results reach the caller only through the callback, because the method returns nothing.
     */
    void fetchBlueprint(@NonNull String portalId, @NonNull String objectId,
                               @NonNull ResultCallbacks.ObjectCallback callback);

    void fetchJob(@NonNull String portalId, @NonNull String jobId,
                         @NonNull ResultCallbacks.ObjectCallback callback);
}
