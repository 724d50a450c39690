package app.network;

import org.json.JSONObject;

import app.coroutine.context.e_2;

/**
 * Returns an untyped Object, which callers cast themselves; the completion is passed last.
 */
public interface RemoteRequest {
    Object send(String request, boolean useApiKey, String authHeader, JSONObject requestBody, boolean entityIdHeader, e_2 $completion);
}
