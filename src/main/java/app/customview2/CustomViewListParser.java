/*
 * Background task that parses a JSON array of custom views and reports through an ObjectCallback.
 * Each array element becomes a CustomView tagged with the given portal id and its own service_id,
 * plus a favourite flag and a numeric view type; team and service views are left out. A non-empty
 * list goes to onSuccess, an empty result to onFailure with AppException code 9, and malformed
 * JSON to onFailure with code 3.
 */
package app.customview2;

import api.response.BaseTask;

import app.contacts.AppException;
import app.customview3.CustomView;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomViewListParser extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;
    private final String portalId;

    public CustomViewListParser(String response, String portalId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.portalId = portalId;
        this.callback = callback;
    }

    @Override // api.response.BaseTask
    public void parse() {
        try {
            String responseText = getResponseText();
            JSONArray responseArray = new JSONArray(responseText);
            List customViews = new ArrayList();
            // Collects the element objects first, in array order; optJSONObject yields null for an
            // element that is not an object.
            Iterable<Integer> indices = RangesKt.until(0, responseArray.length());
            Collection viewObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator indexIterator = indices.iterator();
            while (indexIterator.hasNext()) {
                viewObjects.add(responseArray.optJSONObject(((IntIterator) indexIterator).nextInt()));
            }
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(viewObjects, 10));
            Iterator viewIterator = viewObjects.iterator();
            while (viewIterator.hasNext()) {
                JSONObject viewJson = (JSONObject) viewIterator.next();
                String customViewId = viewJson.optString("customview_id");
                String name = viewJson.optString("name");
                String serviceId = viewJson.optString("service_id");
                JSONObject confDetails = viewJson.optJSONObject("customviewconf_details");
                // The favourite flag is read only from the first key of customviewconf_details in
                // iteration order, whatever that key is named; missing details leave it false.
                Iterator keys = confDetails != null ? confDetails.keys() : null;
                boolean isFavourite = false;
                if (keys != null && keys.hasNext()) {
                    JSONObject confDetails2 = viewJson.optJSONObject("customviewconf_details");
                    if (confDetails2 != null) {
                        JSONObject viewConf = confDetails2.optJSONObject((String) keys.next());
                        if (viewConf != null) {
                            isFavourite = viewConf.optBoolean("is_favourite");
                        } else {
                            // When the first key does not map to an object, the entry under the
                            // literal key "null" is tried instead; for example, details {"x":
                            // {"is_favourite": true}} give true, while a non-object first value
                            // with no "null" entry gives false.
                            JSONObject confDetails3 = viewJson.optJSONObject("customviewconf_details");
                            JSONObject nullKeyConf = confDetails3 != null ? confDetails3.optJSONObject("null") : null;
                            if (nullKeyConf != null) {
                                isFavourite = nullKeyConf.optBoolean("is_favourite");
                            }
                        }
                    }
                }
                // Only an exact 1 counts as default; a missing field reads as 0.
                boolean isDefault = viewJson.optInt("is_default") == 1;
                String viewType = viewJson.optString("view_type");
                // 1: team view, 2: service view, 3: non-default custom view, 0: anything else
                int viewTypeCode = Intrinsics.areEqual(viewType, "team_view") ? 1 : Intrinsics.areEqual(viewType, "service_view") ? 2 : (Intrinsics.areEqual(viewType, "custom_view") && !isDefault) ? 3 : 0;
                // Only codes 0 and 3 survive, so a default custom view (code 0) is kept while team
                // and service views are dropped.
                if (viewTypeCode != 1 && viewTypeCode != 2) {
                    String portal = this.portalId;
                    Intrinsics.checkNotNull(serviceId);
                    Intrinsics.checkNotNull(customViewId);
                    Intrinsics.checkNotNull(name);
                    // No creation time is read from this response, so 0 is passed.
                    customViews.add(new CustomView(portal, serviceId, customViewId, name, isFavourite, viewTypeCode, null, null, 0L, 448, null));
                }
                results.add(Unit.INSTANCE);
            }
            // An array whose views were all filtered out fails just like an empty array.
            if (customViews.size() > 0) {
                this.callback.onSuccess(customViews);
            } else {
                this.callback.onFailure(new AppException(9));
            }
        } catch (JSONException e) {
            this.callback.onFailure(new AppException(3));
        }
    }
}
