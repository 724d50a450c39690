/*
 * Contract for sending one request, with flags for an API key and an entity-id header, an auth
 * header and a JSON body, completing through a Kotlin coroutine Continuation.
 */
package app.network;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

public interface RemoteRequest {
    Object send(String request, boolean useApiKey, String authHeader, JSONObject requestBody, boolean entityIdHeader, Continuation $completion);
}
