package app.parser2;

import app.contacts.AppException;
import api.response.ApiResponseParser;
import api.response.BaseTask;
import callbacks.ResultCallbacks.ObjectCallback;
import org.model.PortalKeyValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for key-value pair responses.
 * Extends BaseTask to handle API response parsing.
 */
public final class KeyValueParser extends BaseTask {

    private final String portalId;
    private final ObjectCallback callback;

    /**
     * Creates a new KeyValueParser.
     *
     * @param responseText The raw JSON response text
     * @param portalId The portal ID for context
     * @param callback Callback to receive results
     */
    public KeyValueParser(String responseText, String portalId, ObjectCallback callback) {
        super(responseText);
        this.portalId = portalId;
        this.callback = callback;
    }

    /**
     * Handles the API response by parsing JSON into key-value pairs.
     */
    @Override
    public void parse() {
        // Every top-level key becomes one pair whose value is read with optString. So nested
        // objects and numbers arrive as their JSON text, for example 5 becomes "5".
        try {
            // Get the response text from the base class
            String jsonResponse = getResponseText();

            // Parse the JSON response
            JSONObject jsonObject = new JSONObject(jsonResponse);

            // Collection to hold the parsed key-value pairs
            Collection<PortalKeyValue> keyValuePairs = new ArrayList<>();

            // Handle API error from response
            String responseText = getResponseText();
            AppException apiError = ApiResponseParser.parseApiError(responseText);
            if (apiError != null) {
                callback.onFailure(apiError);
                return; // Exit after handling the error
            }

            // Process each key-value pair
            Iterator<String> keyIterator = jsonObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                PortalKeyValue pair = new PortalKeyValue(portalId, key, jsonObject.optString(key));
                keyValuePairs.add(pair);
            }

            // Check if we have any results
            if (!keyValuePairs.isEmpty()) {
                // An empty object still reports success, with an empty collection.
                callback.onSuccess(keyValuePairs);
            } else {
                // Return empty collection if no pairs found
                callback.onSuccess(keyValuePairs);
            }

        } catch (JSONException e) {
            // Handle JSON parsing errors
            callback.onFailure(new AppException(3));
        }
    }
}
