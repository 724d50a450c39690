/*
 * Turns a JSON array response into a list of ItemStatus entries tagged with the portal and job ids
 * given at construction, then reports the list through the callback. Each element's fields are
 * read with opt getters, so a missing key yields an empty string or 0 rather than an error. An
 * array with elements yields success with the list, an empty array yields failure code 9, and a
 * response that is not a valid JSON array yields failure code 3.
 */
package app.history;

import api.response.BaseTask;
import app.contacts.AppException;
import app.model.ItemStatus;
import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryResponseParser extends BaseTask {

    public HistoryResponseParser(final String response, final String portalId, final String jobId, final ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.portalId = portalId;
        this.jobId = jobId;
        this.callback = callback;
    }

    private final String portalId;
    private final String jobId;
    private final ResultCallbacks.ObjectCallback callback;

    @Override
    public void parse() {
        List historyItems = new ArrayList<>();
        try {
            JSONArray historyArray = new JSONArray(getResponse());
            for (int i = 0; i < historyArray.length(); i++) {
                JSONObject historyObj = historyArray.optJSONObject(i);

                String id = historyObj.optString("history_id");
                String operation = historyObj.optString("operation");
                String time = historyObj.optString("operation_time");
                String field = historyObj.optString("field");
                String oldValue = historyObj.optString("from_value");
                String newValue = historyObj.optString("to_value");
                int type = historyObj.optInt("actor_type");
                String actorId = historyObj.optString("actor_id");
                String actorName = historyObj.optString("description");

                String portalId = this.portalId;
                String jobId = this.jobId;
                // Arguments follow ItemStatus's constructor order, with an empty string between
                // actor id and actor name, and the "description" field is used as the actor name.
                historyItems.add(new ItemStatus(portalId, jobId, id, operation, time, field, oldValue, newValue, type, actorId, "", actorName));
            }

            // An empty history is reported as error code 9
            if (historyItems.size() > 0) {
                callback.onSuccess(historyItems);
            } else {
                callback.onFailure(new AppException(9));
            }

        } catch (JSONException e) {
            // Only the JSONArray constructor throws here, because the opt getters do not, so this
            // covers responses such as a JSON object or plain text.
            callback.onFailure(new AppException(3));
        }

    }
}
