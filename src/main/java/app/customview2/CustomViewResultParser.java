/*
 * Parser whose parseBody turns a JSON array of custom views into an ApiResult for one portal and
 * service. Per view it reads the same fields as the callback-based list parser, including the
 * favourite flag from the first customviewconf_details entry with a fallback to the "null" key.
 * Here, though, the view-type code depends on whether a service id was given, and the creation
 * time is kept. At least one surviving view gives ApiResult.Success, none gives Failure with
 * AppException code 9, and malformed JSON gives Failure with code 3 instead of throwing.
 */
package app.customview2;

import api.response.ResponseParser;

import app.contacts.ApiResult;
import app.contacts.AppException;
import app.customview3.CustomView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomViewResultParser extends ResponseParser {
    private final String portalId;
    private final String serviceId;

    /**
     * serviceId may be empty; that choice selects the type mapping in parseBody, and the value is
     * copied into every CustomView.
     */
    public CustomViewResultParser(String response, String portalId, String serviceId) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        this.portalId = portalId;
        this.serviceId = serviceId;
    }

    @Override // api.response.ResponseParser
    public Object parseBody(Continuation continuation) {
        try {
            String responseText = getResponseText();
            JSONArray responseArray = new JSONArray(responseText);
            List customViews = new ArrayList();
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
                // Read as a long; an absent or non-numeric value becomes 0.
                long createdOn = viewJson.optLong("created_on");
                JSONObject confDetails = viewJson.optJSONObject("customviewconf_details");
                Iterator keys = confDetails != null ? confDetails.keys() : null;
                boolean isFavourite = false;
                // Only the first key of the details object is consulted; a non-object value there
                // falls back to the entry under the literal key "null".
                if (keys != null && keys.hasNext()) {
                    JSONObject confDetails2 = viewJson.optJSONObject("customviewconf_details");
                    if (confDetails2 != null) {
                        JSONObject viewConf = confDetails2.optJSONObject((String) keys.next());
                        if (viewConf != null) {
                            isFavourite = viewConf.optBoolean("is_favourite");
                        } else {
                            JSONObject confDetails3 = viewJson.optJSONObject("customviewconf_details");
                            JSONObject nullKeyConf = confDetails3 != null ? confDetails3.optJSONObject("null") : null;
                            if (nullKeyConf != null) {
                                isFavourite = nullKeyConf.optBoolean("is_favourite");
                            }
                        }
                    }
                }
                boolean isDefault = viewJson.optInt("is_default") == 1;
                String viewType = viewJson.optString("view_type");
                // Within a service, service views count as custom views (3)
                int viewTypeCode = 0;
                if (this.serviceId.length() > 0) {
                    if (viewType != null) {
                        // The hash switch narrows the string, and equals then confirms it, so each
                        // code is set only on an exact match; any other type, including an empty
                        // string, stays 0.
                        int hashCode = viewType.hashCode();
                        if (hashCode != -1777473869) {
                            if (hashCode != -175660217) {
                                if (hashCode == 360125935 && viewType.equals("service_view")) {
                                    viewTypeCode = 3;
                                }
                            } else if (viewType.equals("team_view")) {
                                viewTypeCode = 1;
                            }
                        } else if (viewType.equals("custom_view") && !isDefault) {
                            viewTypeCode = 3;
                        }
                    }
                } else if (viewType != null) {
                    int hashCode2 = viewType.hashCode();
                    if (hashCode2 != -1777473869) {
                        if (hashCode2 != -175660217) {
                            if (hashCode2 == 360125935 && viewType.equals("service_view")) {
                                viewTypeCode = 2;
                            }
                        } else if (viewType.equals("team_view")) {
                            viewTypeCode = 1;
                        }
                    } else if (viewType.equals("custom_view") && !isDefault) {
                        viewTypeCode = 3;
                    }
                }
                // Team views are always dropped, and so are default service views; for example,
                // with an empty serviceId a service_view with is_default 1 is skipped, one with
                // is_default 0 is kept as code 2, and a default custom_view is kept as code 0.
                if (viewTypeCode != 1 && (!isDefault || !Intrinsics.areEqual(viewType, "service_view"))) {
                    String portal = this.portalId;
                    String service = this.serviceId;
                    Intrinsics.checkNotNull(customViewId);
                    Intrinsics.checkNotNull(name);
                    // Unlike the list parser, this uses the constructor's service id rather than
                    // each view's service_id field.
                    customViews.add(new CustomView(portal, service, customViewId, name, isFavourite, viewTypeCode, null, null, createdOn, 192, null));
                }
                results.add(Unit.INSTANCE);
            }
            if (customViews.size() > 0) {
                return new ApiResult.Success(customViews);
            }
            return new ApiResult.Failure(new AppException(9));
        } catch (JSONException e) {
            return new ApiResult.Failure(new AppException(3));
        }
    }
}
