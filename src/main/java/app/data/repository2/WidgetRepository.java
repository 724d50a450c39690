/*
 * Contract for a suspend-style widget fetch that takes a path, flags, a key and a JSON body.
 */
package app.data.repository2;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

public interface WidgetRepository {
    Object fetchWidgets(String path, boolean isEnabled, String key, JSONObject json, boolean isForced, Continuation continuation);
}
