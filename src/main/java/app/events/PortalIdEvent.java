/*
 * Turns one notification page into a list of Notification items for the callback. parse reads the
 * notifications array from the response text and builds one item per element, filling any absent
 * string key with an empty string and is_new with false. Any JSONException drops the whole page
 * and reaches onFailure with AppException(3), whether it comes from the top-level object, the
 * array or a single element.
 */
package app.events;

import api.response.BaseTask;

import app.contacts.AppException;
import app.notification2.Notification;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a notification page ({"notifications": [...]}) into Notification items of the given
 * portal and hands the list to the callback.
 */
public final class PortalIdEvent extends BaseTask {
    private final String portalId;
    private final ResultCallbacks.ObjectCallback callback;

    public PortalIdEvent(String response, String portalId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.portalId = portalId;
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            JSONArray notificationsJson = new JSONObject(getResponseText()).getJSONArray("notifications");
            List<Notification> notifications = new ArrayList<>();
            for (int i = 0; i < notificationsJson.length(); i++) {
                JSONObject n = notificationsJson.getJSONObject(i);
                // An element without portal_id takes the portalId given to the constructor, so
                // items from a page that leaves that key out still carry the requested portal.
                notifications.add(new Notification(n.optString("portal_id", this.portalId), n.optString("nfk"),
                        n.optString("entity_id"), n.optString("job_name"), n.optString("info"), n.optString("time"),
                        n.optString("type"), n.optString("rep_count"), n.optString("sequence_key"),
                        n.optString("performer_name"), n.optString("from_value"), n.optString("to_value"),
                        n.optString("job_module_name"), n.optString("transition_name"), n.optString("owner_id"),
                        n.optString("view_key"), n.optBoolean("is_new"), n.optString("more_key")));
            }
            this.callback.onSuccess(notifications);
        } catch (JSONException e) {
            this.callback.onFailure(new AppException(3));
        }
    }
}
