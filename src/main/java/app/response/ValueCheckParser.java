package app.response;

import api.response.BaseTask;
import app.contacts.AppException;
import callbacks.ResultCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Succeeds when the response object has a value key. Otherwise it reports error 6, or error 3
 * when the response is not a JSON object.
 */
public final class ValueCheckParser extends BaseTask {
    private final ResultCallbacks.VoidCallback callback;
    private final String valueKey = "value";

    public ValueCheckParser(String response, ResultCallbacks.VoidCallback callback) {
        super(response);
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            if (new JSONObject(getResponse()).has(this.valueKey)) {
                this.callback.onSuccess();
            } else {
                this.callback.onError(new AppException(6));
            }
        } catch (JSONException e) {
            this.callback.onError(new AppException(3));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
