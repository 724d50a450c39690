package extensionsdata;

import org.json.JSONObject;

import callbacks.ResultCallbacks.JsonCallback;
import callbacks.ResultCallbacks.ObjectCallback;
import callbacks.ResultCallbacks.VoidCallback;

/**
 * The server calls of a job's extensions (third-party widgets): the extensions of a service, an
 * extension's authorize page, connection links, stored details and values, and attachments added
 * by an extension.
 */
public interface ExtensionsRepository {
    void fetchExtensions(int index, String portalId, String serviceId, String module, ObjectCallback callback);

    void fetchAuthorizeUrl(String portalId, String appId, ObjectCallback callback);

    void createConnectionLink(String portalId, String appId, String connectionLinkName, JSONObject requestObject,
                              boolean isSecure, String authorizeLevel, ObjectCallback<String> callback);

    void fetchExtensionDetails(String portalId, String appId, String locationId, String entityId, String key, JsonCallback callback);

    void fetchExtensionKey(String portalId, String jobId, String key, boolean isForce, ObjectCallback callback);

    void saveValue(String portalId, String jobId, String key, String value, VoidCallback callback);

    void addAttachments(String portalId, String jobId, String serviceId, String extensionData, ObjectCallback callback);
}
