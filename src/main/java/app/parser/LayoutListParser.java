/*
 * Turns a JSON array of layout entries into ServiceSummary objects and reports them through the
 * callback given at construction. The base class receives the response; this class stores the
 * portal id and the callback. parse() reads getResponse() and builds one summary per array index,
 * stamping each with the stored portal id. It normally ends with one callback call: onSuccess with
 * the collected summaries, or onFailure with an AppException code when the array is empty or the
 * JSON cannot be read. Nested arrays contribute only their first element.
 */
package app.parser;

import api.response.BaseTask;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import layout.LayoutProfile;
import layout.ServiceSummary;

import kotlin.ranges.RangesKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

import kotlin.collections.IntIterator;
public final class LayoutListParser extends BaseTask {
    /**
     * Receives the single success or failure result that parse() produces.
     */
    private final ResultCallbacks.ObjectCallback callback;
    /**
     * Copied into every ServiceSummary built by parse(); it is never read from the JSON.
     */
    private final String portalId;

    public LayoutListParser(String response, String portalId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.portalId = portalId;
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            // A response that is not a JSON array throws JSONException here, which the catch maps
            // to AppException(3) before any summary is built.
            JSONArray layoutsArray = new JSONArray(getResponse());
            Collection summaries = new ArrayList();
            // walk the layout entries by index
            Iterator it = RangesKt.until(0, layoutsArray.length()).iterator();
            while (it.hasNext()) {
                // optJSONObject returns null for an entry that is not an object, and the check
                // below then throws, so every entry must be a JSON object.
                JSONObject layoutJson = layoutsArray.optJSONObject(((IntIterator) it).nextInt());
                Intrinsics.checkNotNullExpressionValue(layoutJson, "optJSONObject(...)");
                String layoutId = layoutJson.optString("layout_id");
                String singularName = layoutJson.optString("layout_job_singular_name");
                if (singularName == null) {
                    singularName = "";
                }
                String pluralName = layoutJson.optString("layout_job_plural_name");
                if (pluralName == null) {
                    pluralName = "";
                }
                String layoutName = layoutJson.optString("layout_name");
                // Missing keys fall back to the org.json defaults, which are false for is_active
                // and 0 for layout_type.
                boolean isActive = layoutJson.optBoolean("is_active");
                int layoutType = layoutJson.optInt("layout_type");
                String layoutTypeValue = layoutJson.optString("layout_type_value");
                String layoutDescription = layoutJson.optString("layout_description");
                JSONArray autoNumberEntries = layoutJson.optJSONArray("autonumberentries_details");
                // prefix of the first auto-number detail, empty when any level is missing
                JSONObject autoNumberEntry;
                JSONArray autoNumberDetails;
                JSONObject autoNumberDetail;
                String prefix;
                // Each clause assigns the next level only if the previous level exists, so the
                // test stops at the first missing one. Example:
                // {"autonumberentries_details":[{"autonumber_details":[{"prefix":"REQ"}]}]} yields
                // "REQ", while the same entry without autonumber_details yields "".
                if (autoNumberEntries == null || (autoNumberEntry = autoNumberEntries.optJSONObject(0)) == null
                        || (autoNumberDetails = autoNumberEntry.optJSONArray("autonumber_details")) == null
                        || (autoNumberDetail = autoNumberDetails.optJSONObject(0)) == null
                        || (prefix = autoNumberDetail.optString("prefix")) == null) {
                    prefix = "";
                }
                JSONArray attachments = layoutJson.optJSONArray("attachment_details");
                // Only the first attachment is used; any later ones are ignored.
                JSONObject attachment = attachments != null ? attachments.optJSONObject(0) : null;
                String profileName = layoutJson.optString("profile_name");
                if (profileName == null) {
                    profileName = "";
                }
                String profileId = layoutJson.optString("profile_id");
                boolean isRequestor = layoutJson.optBoolean("is_requestor", false);
                String fileName = "";
                if (attachment != null) {
                    // getString throws JSONException when the first attachment lacks file_name, so
                    // the whole parse fails with AppException(3) and no summaries are delivered,
                    // not just this entry.
                    String rawFileName = attachment.getString("file_name");
                    Intrinsics.checkNotNullExpressionValue(rawFileName, "getString(...)");
                    // Surrounding whitespace is removed, so " plan.pdf " becomes "plan.pdf".
                    fileName = StringsKt.trim((CharSequence) rawFileName).toString();
                }
                Intrinsics.checkNotNull(profileId);
                LayoutProfile layoutProfile = new LayoutProfile(profileName, profileId);
                Intrinsics.checkNotNull(layoutId);
                Intrinsics.checkNotNull(layoutName);
                Intrinsics.checkNotNull(layoutDescription);
                Intrinsics.checkNotNull(layoutTypeValue);
                summaries.add(new ServiceSummary(this.portalId, layoutId, layoutName, isActive, layoutDescription, layoutType, layoutTypeValue, fileName, prefix, layoutProfile, isRequestor, singularName, pluralName));
            }
            // An array with no entries is reported as failure 9 rather than as onSuccess with an
            // empty collection.
            if (!summaries.isEmpty()) {
                this.callback.onSuccess(summaries);
            } else {
                this.callback.onFailure(new AppException(9));
            }
        } catch (JSONException e) {
            this.callback.onFailure(new AppException(3));
        }
    }
}
