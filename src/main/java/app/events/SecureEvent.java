package app.events;

import api.response.BaseTask;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the answer to a device unregistration ({"result": "success"}) and hands the result to the callback.
 */
public final class SecureEvent extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;

    public SecureEvent(String response, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            JSONObject responseJson = new JSONObject(getResponseText());
            this.callback.onSuccess(responseJson.getString("result"));
        } catch (JSONException e) {
            this.callback.onFailure(new AppException(3));
        }
    }
}
