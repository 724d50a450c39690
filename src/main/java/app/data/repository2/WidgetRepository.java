package app.data.repository2;

import org.json.JSONObject;

import app.coroutine.context.e_2;

/**
 * Widget fetch contract; the continuation receives the result when the call completes.
 */
public interface WidgetRepository {
    Object fetchWidgets(String path, boolean isEnabled, String key, JSONObject json, boolean isForced, e_2 continuation);
}
