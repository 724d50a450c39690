/*
 * Parses a JSON array of attachment objects into Attachment models tied to the portal and job ids
 * given at construction, then reports the whole list through the ObjectCallback. parse reads the
 * raw text via getResponse. A JSONException at the top level reports onFailure instead of
 * onSuccess.
 */
package attachments.json;

import api.response.BaseTask;
import app.attachment.model.Attachment;
import app.contacts.AppException;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttachmentListTask extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;
    private final String portalId;
    private final String jobId;

    public AttachmentListTask(final String response, final String portalId, final String jobId, final ResultCallbacks.ObjectCallback callback) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.portalId = portalId;
        this.jobId = jobId;
        this.callback = callback;
    }

    @Override
    public void parse() {
        // An empty array still ends in onSuccess, with an empty list.
        final Collection arrayList = new ArrayList();
        try {
            final String response = this.getResponse();
            final JSONArray jsonArray = new JSONArray(response);
            for (int intValue : RangesKt.until(0, jsonArray.length())) {
                final JSONObject optJSONObject = jsonArray.optJSONObject(intValue);
                // Each element must be a JSON object; this check throws otherwise.
                Intrinsics.checkNotNullExpressionValue(optJSONObject, "optJSONObject(...)");
                // optString, optInt and optLong fill absent keys with an empty string or 0, so a
                // missing field does not fail the element.
                final String optString = optJSONObject.optString("author_name");
                final String optString2 = optJSONObject.optString("created_time");
                final String optString3 = optJSONObject.optString("file_name");
                final int optInt = optJSONObject.optInt("type");
                final String optString4 = optJSONObject.optString("type_value");
                final long optLong = optJSONObject.optLong("file_size");
                final String optString5 = optJSONObject.optString("attachment_url");
                final String optString6 = optJSONObject.optString("content_type");
                final String optString7 = optJSONObject.optString("added_via");
                final int optInt2 = optJSONObject.optInt("attachment_type");
                final String optString8 = optJSONObject.optString("attachment_id");
                final String optString9 = optJSONObject.optString("author_id");
                // This value may be a nested object, in which case optString returns its JSON text
                // and that text is parsed again below. For example, {"view_url": "v"} yields s =
                // "v", while a missing key gives "", which fails to parse and leaves s empty.
                final String optString10 = optJSONObject.optString("extension_attachment_details");
                JSONObject jsonObject;
                if (optString10 != null) {
                    try {
                        jsonObject = new JSONObject(optString10);
                    } catch (final JSONException ex) {
                        jsonObject = null;
                    }
                } else {
                    jsonObject = null;
                }
                final String viewUrl;
                String s = (viewUrl = (jsonObject != null) ? jsonObject.optString("view_url") : null);
                if (viewUrl == null) {
                    s = "";
                }
                final String portalId = this.portalId;
                final String jobId = this.jobId;
                Intrinsics.checkNotNull(optString8);
                Intrinsics.checkNotNull(optString5);
                Intrinsics.checkNotNull(optString4);
                Intrinsics.checkNotNull(optString6);
                Intrinsics.checkNotNull(optString3);
                Intrinsics.checkNotNull(optString9);
                Intrinsics.checkNotNull(optString);
                Intrinsics.checkNotNull(optString2);
                Intrinsics.checkNotNull(optString7);
                // The arguments follow the constructor's order, not the order the fields were
                // read: attachment_type comes right after attachment_url, and type_value after it.
                arrayList.add(new Attachment(portalId, jobId, "attachments", optString8, optString5, optInt2, optString4, optString6, optString3, optLong, optString9, optString, optString2, optString7, s));
            }
            this.callback.onSuccess(arrayList);
        }
        catch (final JSONException ex2) {
            // A response that is not a JSON array lands here.
            this.callback.onFailure(new AppException(3));
        }
    }
}
