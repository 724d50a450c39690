/*
 * Parses the response as a JSON object and hands the whole object to the JsonCallback. If the
 * object has an error key, it reports AppException(6) with that key's text instead.
 */
package app.response;

import api.response.BaseTask;
import app.contacts.AppException;
import callbacks.ResultCallbacks;

import org.json.JSONObject;

public final class ObjectResponseParser extends BaseTask {
    private final ResultCallbacks.JsonCallback callback;
    private final String errorKey = "error";

    public ObjectResponseParser(String response, ResultCallbacks.JsonCallback callback) {
        super(response);
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            JSONObject json = new JSONObject(getResponse());
            if (json.has(this.errorKey)) {
                ResultCallbacks.JsonCallback jsonCallback = this.callback;
                AppException errorMessage = new AppException(6).setErrorMessage(json.getString(this.errorKey));
                jsonCallback.onError(errorMessage);
                return;
            }
            this.callback.onSuccess(json);
        } catch (Exception e) {
            // The try also covers the onSuccess call, so an exception thrown by the callback is
            // reported as error 3 through onError.
            this.callback.onError(new AppException(3));
        }
    }
}
