/*
 * Background task that parses a single custom view object and reports through an ObjectCallback. A
 * response with a name field becomes a CustomView with the given portal id, an empty service id,
 * the favourite flag and a type code, and goes to onSuccess. Any other response becomes
 * AppException code 6, carrying the error text when present, and malformed JSON gives onFailure
 * with code 3.
 */
package app.customview2;

import api.response.BaseTask;

import app.contacts.AppException;
import app.customview3.CustomView;

import callbacks.ResultCallbacks;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class SingleCustomViewParser extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;
    private final String portalId;

    public SingleCustomViewParser(String response, String portalId, ResultCallbacks.ObjectCallback callback) {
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
            JSONObject responseJson = new JSONObject(responseText);
            // The presence of name alone marks success; the other fields fall back to empty
            // strings, false or 0 when missing.
            if (responseJson.has("name")) {
                String customViewId = responseJson.optString("customview_id");
                String name = responseJson.optString("name");
                JSONObject confDetails = responseJson.optJSONObject("customviewconf_details");
                Iterator keys = confDetails != null ? confDetails.keys() : null;
                boolean isFavourite = false;
                // Same first-key rule as the list parsers, falling back to the "null" entry when
                // the first value is not an object.
                if (keys != null && keys.hasNext()) {
                    JSONObject confDetails2 = responseJson.optJSONObject("customviewconf_details");
                    if (confDetails2 != null) {
                        JSONObject viewConf = confDetails2.optJSONObject((String) keys.next());
                        if (viewConf != null) {
                            isFavourite = viewConf.optBoolean("is_favourite");
                        } else {
                            JSONObject confDetails3 = responseJson.optJSONObject("customviewconf_details");
                            JSONObject nullKeyConf = confDetails3 != null ? confDetails3.optJSONObject("null") : null;
                            if (nullKeyConf != null) {
                                isFavourite = nullKeyConf.optBoolean("is_favourite");
                            }
                        }
                    }
                }
                boolean isDefault = responseJson.optInt("is_default") == 1;
                String viewType = responseJson.optString("view_type");
                // 1: team view, 2: service view, 3: non-default custom view, 0: anything else
                int viewTypeCode = Intrinsics.areEqual(viewType, "team_view") ? 1 : Intrinsics.areEqual(viewType, "service_view") ? 2 : (Intrinsics.areEqual(viewType, "custom_view") && !isDefault) ? 3 : 0;
                ResultCallbacks.ObjectCallback objectCallback = this.callback;
                String portal = this.portalId;
                Intrinsics.checkNotNull(customViewId);
                Intrinsics.checkNotNull(name);
                // No filter applies here, so a team or service view is delivered with code 1 or 2,
                // and the service id is always empty.
                objectCallback.onSuccess(new CustomView(portal, "", customViewId, name, isFavourite, viewTypeCode, null, null, 0L, 448, null));
                return;
            }
            AppException appException = new AppException(6);
            // Without an error field, the exception carries no details.
            if (responseJson.has("error")) {
                String error = responseJson.getString("error");
                appException.setDetails(error);
            }
            this.callback.onFailure(appException);
        } catch (JSONException e) {
            this.callback.onFailure(new AppException(3));
        }
    }
}
