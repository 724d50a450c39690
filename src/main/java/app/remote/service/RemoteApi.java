/*
 * Remote calls for portal data and push registration; none of them returns a value, and each
 * reports through the ResultCallbacks.ObjectCallback it receives.
 */
package app.remote.service;

import callbacks.ResultCallbacks;

public interface RemoteApi {
    void fetchPortal(ResultCallbacks.ObjectCallback callback);
    void fetchLayout(ResultCallbacks.ObjectCallback callback);
    void fetchAll(ResultCallbacks.ObjectCallback callback);
    /**
     * RemoteService passes type, module and id unchanged into the URL built for this call.
     */
    void fetchDetails(int type,
                      String module,
                      String id,
                      ResultCallbacks.ObjectCallback callback);
     /**
      * submitRegistration and submitLogin share the same eight notification and device strings,
      * and RemoteService rejects null for each of them.
      */
     void submitRegistration(
            String notificationChannel,
            String notificationId,
            String instanceId,
            String appId,
            String osCode,
            String softwareInfo,
            String deviceInfo,
            String apnsMode,
            ResultCallbacks.ObjectCallback callback
    );
    void submitLogin(
                      String notificationChannel,
                      String notificationId,
                      String instanceId,
                      String appId,
                      String osCode,
                      String softwareInfo,
                      String deviceInfo,
                      String apnsMode,
                      ResultCallbacks.ObjectCallback callback
    );
}
