/*
 * Turns a JSON array of organisation objects into Portal records, one per element in array order.
 * The result goes through the callback: success with the collection when at least one element was
 * read, failure code 9 for an empty array, and failure code 3 when the text is not a JSON array.
 */
package app.parser2;

import app.contacts.AppException;
import api.response.BaseTask;
import callbacks.ResultCallbacks.ObjectCallback;
import org.model.Portal;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for organization list JSON responses.
 */
public final class OrgListParser extends BaseTask {

    private final ObjectCallback callback;

    public OrgListParser(String responseText, ObjectCallback callback) {
        super(responseText);
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            String responseText = getResponseText();
            JSONArray jsonArray = new JSONArray(responseText);
            Collection<Portal> portals = new ArrayList<>();

            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject orgJson = jsonArray.optJSONObject(index);

                // Parse organization data
                String plan = orgJson.optString("org_administator");
                String planName = orgJson.optString("plan_name");
                String orgDomain = orgJson.optString("org_domain");
                String orgId = orgJson.optString("org_id");
                boolean isDefault = orgJson.optBoolean("is_default");
                int orgVersion = orgJson.optInt("org_version");
                // Any version other than 3 counts as V2, including a missing org_version, which
                // optInt reads as 0.
                boolean isV2 = orgVersion != 3;
                String userType = orgJson.optString("user_type");
                // Only the exact string lite_user marks a lite user; a missing user_type reads as
                // an empty string and gives false.
                boolean isLiteUser = "lite_user".equals(userType);

                Portal portal = new Portal(
                        planName,
                        orgDomain,
                        orgId,
                        plan,
                        isDefault,
                        null,
                        isV2,
                        isLiteUser,
                        32,
                        null
                );
                portals.add(portal);
            }

            // An empty array, such as the text [], yields no portals and is reported as failure
            // code 9 rather than as an empty success.
            if (!portals.isEmpty()) {
                callback.onSuccess(portals);
            } else {
                callback.onFailure(new AppException(9));
            }
        } catch (JSONException e) {
            callback.onFailure(new AppException(3));
        }
    }
}
