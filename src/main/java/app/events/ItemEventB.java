/*
 * Turns a raw response body into an installation id: parse reads the text through getResponseText
 * and passes the installationId value to onSuccess. A body that is not a JSON object, or has no
 * installationId key, reaches onFailure with AppException(3).
 */
package app.events;

import api.response.BaseTask;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an installation id response ({"installationId": id}) and hands the id to the callback.
 */
public final class ItemEventB extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;

    public ItemEventB(String response, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            JSONObject responseJson = new JSONObject(getResponseText());
            this.callback.onSuccess(responseJson.getString("installationId"));
        } catch (JSONException e) {
            this.callback.onFailure(new AppException(3));
        }
    }
}
