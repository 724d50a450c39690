/*
 * Reads authorize_url from a JSON object response and sends it to onSuccess. Without that key it
 * reports error 6, carrying the response's error text when one is present.
 */
package app.response;

import api.response.BaseTask;
import app.contacts.AppException;
import callbacks.ResultCallbacks;

import org.json.JSONObject;

public final class AuthorizeUrlParser extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;

    public AuthorizeUrlParser(String response, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            JSONObject json = new JSONObject(getResponse());
            if (json.has("authorize_url")) {
                String string = json.getString("authorize_url");
                ResultCallbacks.ObjectCallback objectCallback = this.callback;
                objectCallback.onSuccess(string);
                // Returning here keeps a successful response from falling through to the error 6
                // path.
                return;
            }
            AppException errorMessage = new AppException(6);
            if (json.has("error")) {
                errorMessage.setErrorMessage(json.getString("error"));
            }
            this.callback.onFailure(errorMessage);
        } catch (Exception e) {
            // An unparseable response, or a getString that throws, ends here as error 3.
            this.callback.onFailure(new AppException(3));
        }
    }
}
