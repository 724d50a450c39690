package app.events;

import api.response.BaseTask;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a badge response ({"badge_count": n}) and hands the count to the callback as a String.
 */
public final class ItemEvent extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;

    public ItemEvent(String response, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            JSONObject responseJson = new JSONObject(getResponseText());
            this.callback.onSuccess(String.valueOf(responseJson.getInt("badge_count")));
        } catch (JSONException e) {
            this.callback.onFailure(new AppException(3));
        }
    }
}
