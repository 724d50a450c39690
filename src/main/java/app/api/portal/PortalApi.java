/*
 * Declares the asynchronous portal operations, each keyed by an org id or a portal name and
 * answering through a callback from ResultCallbacks; the callback type fixes what a caller
 * receives.
 */
package app.api.portal;

import org.json.JSONObject;

import callbacks.ResultCallbacks;

public interface PortalApi {
    /**
     * Takes a VoidCallback, so success here carries no result object, unlike the detail and update
     * calls.
     */
    void fetchPortalList(String orgId, String portalHref, String portalType, String portalName, ResultCallbacks.VoidCallback callback);
    void fetchPortalDetails(String orgId, String portalHref, String portalType, String portalName, ResultCallbacks.ObjectCallback callback);
    void deletePortal(String orgId, String portalName, ResultCallbacks.ObjectCallback callback);
    void postPortalData(String orgId, String portalName, String portalType, JSONObject portalData, boolean publish, String versionId, ResultCallbacks.ObjectCallback callback);
    void setPortalEnabled(String orgId, String portalEnabled, String portalName, boolean enabled, ResultCallbacks.ObjectCallback callback);
    /**
     * The logo, favicon and settings are all passed as plain strings.
     */
    void updatePortalSettings(String orgId, String portalName, String portalLogo, String portalFavicon, String portalSettings, ResultCallbacks.JsonCallback callback);
    void fetchPortalStatus(String portalName, String guest, String orgName, ResultCallbacks.ObjectCallback callback);
}
