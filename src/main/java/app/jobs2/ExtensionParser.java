/*
 * Interprets a response about a portal's extension or layout and routes it to one of the module
 * callback's methods: onError for error payloads or malformed JSON, onMessage with an extension
 * id, onList with an empty list, or a FormLayoutLoader handed the same response, portal and
 * callback.
 */
package app.jobs2;

import java.util.ArrayList;

import app.contacts.AppException;
import api.response.BaseTask;
import callbacks.ResultCallbacks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExtensionParser extends BaseTask {
    private final String portalId;
    private final ResultCallbacks.ModuleCallback callback;
    private final String extensionKey;
    private final String extensionIdKey;

    public ExtensionParser(String response, String portalId, ResultCallbacks.ModuleCallback callback) {
        super(response);
        this.portalId = portalId;
        this.callback = callback;
        this.extensionKey = "is_extension";
        this.extensionIdKey = "extension_id";
    }

    @Override
    public void parse() {
        try {
            JSONObject json = new JSONObject(getResponse());
            // Error shapes are checked before any success flag, so a payload with "response" or
            // "error_code" never reaches the layout or extension branches.
            if (json.has("response")) {
                JSONArray array = json.optJSONArray("response");
                // Error details come from the array's second element; without it the code is 0 and
                // the message is empty.
                JSONObject error = array != null ? array.optJSONObject(1) : null;
                ResultCallbacks.ModuleCallback moduleCallback = callback;
                int code = error != null ? error.optInt("code") : 0;
                int errorType = 6;
                moduleCallback.onError(new AppException(errorType).setStatusCode(code).setErrorMessage(error != null ? error.optString("message") : ""));
                return;
            }
            if (json.has("error_code")) {
                callback.onError(new AppException(10).setErrorMessage(json.optString("error")));
                return;
            }
            if (json.optBoolean("is_transition_layout")) {
                new FormLayoutLoader(getResponse(), this.portalId, this.callback).parse();
                return;
            }
            if (json.has(this.extensionKey) && json.getBoolean(this.extensionKey)) {
                // A true flag without "extension_id" makes getString throw, which reports code 3.
                this.callback.onMessage(json.getString(this.extensionIdKey));
            } else {
                this.callback.onList(new ArrayList());
            }
        } catch (  JSONException e) {
            callback.onError(new AppException(3));
        }
    }
}
