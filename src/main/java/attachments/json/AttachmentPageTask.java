/*
 * Parses one page of attachments from a JSON object whose data array holds attachment objects and
 * whose total_count gives a separate count. It builds Attachment models with the constructor's
 * portal and job ids. On success, the list and the count go to onLoaded; a JSONException at the
 * top level goes to onError instead. Each element is read the same way as in AttachmentListTask,
 * down to the nested view_url.
 */
package attachments.json;

import api.response.BaseTask;
import app.attachment.model.Attachment;
import app.contacts.AppException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import remote.RemoteAttachmentRepository;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttachmentPageTask extends BaseTask {
    private final RemoteAttachmentRepository.RemoteCallback callback;
    private final String portalId;
    private final String jobId;

    public AttachmentPageTask(final String response, final String portalId, final String jobId, final RemoteAttachmentRepository.RemoteCallback callback) {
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
        // An empty data array still ends in onLoaded, with an empty list.
        final ArrayList list = new ArrayList();
        try {
            final String response = this.getResponse();
            final JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws if data is missing or is not an array, which ends in onError.
            final JSONArray jsonArray = jsonObject.getJSONArray("data");
            // A missing total_count only falls back to 0 and does not fail the page.
            final int optInt = jsonObject.optInt("total_count", 0);
            for (int intValue : RangesKt.until(0, jsonArray.length())) {
                final JSONObject optJSONObject = jsonArray.optJSONObject(intValue);
                // Each element must be a JSON object; this check throws otherwise.
                Intrinsics.checkNotNullExpressionValue(optJSONObject, "optJSONObject(...)");
                final String optString = optJSONObject.optString("author_name");
                final String optString2 = optJSONObject.optString("created_time");
                final String optString3 = optJSONObject.optString("file_name");
                final int optInt2 = optJSONObject.optInt("type");
                final String optString4 = optJSONObject.optString("type_value");
                final long optLong = optJSONObject.optLong("file_size");
                final String optString5 = optJSONObject.optString("attachment_url");
                final String optString6 = optJSONObject.optString("content_type");
                final String optString7 = optJSONObject.optString("added_via");
                // Absent keys give an empty string or 0, not an error.
                final int optInt3 = optJSONObject.optInt("attachment_type");
                final String optString8 = optJSONObject.optString("attachment_id");
                final String optString9 = optJSONObject.optString("author_id");
                // A nested object here comes back as its JSON text and is parsed again. A missing
                // key gives "", which fails to parse, so s ends up as "".
                final String optString10 = optJSONObject.optString("extension_attachment_details");
                JSONObject jsonObject2;
                if (optString10 != null) {
                    try {
                        jsonObject2 = new JSONObject(optString10);
                    } catch (final JSONException ex) {
                        jsonObject2 = null;
                    }
                } else {
                    jsonObject2 = null;
                }
                final String viewUrl;
                String s = (viewUrl = (jsonObject2 != null) ? jsonObject2.optString("view_url") : null);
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
                // read: attachment_type sits after attachment_url, and type_value after it.
                list.add(new Attachment(portalId, jobId, "attachments", optString8, optString5, optInt3, optString4, optString6, optString3, optLong, optString9, optString, optString2, optString7, s));
            }
            // For example, a data array of two objects with total_count 25 gives onLoaded(list of
            // 2, 25); the count is passed on as received and is not checked against the list size.
            this.callback.onLoaded(list, optInt);
        }
        catch (final JSONException ex2) {
            this.callback.onError(new AppException(3));
        }
    }
}
