/*
 * Parses a JSON array of attachment records into Attachment objects, each tagged with the portal
 * and job ids given to the constructor, and passes the list to the callback. An empty array counts
 * as failure with error 9, and a response that is not a valid JSON array gives error 3.
 */
package app.response;

import api.response.BaseTask;
import app.attachment.model.Attachment;
import app.contacts.AppException;
import callbacks.ResultCallbacks;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttachmentListParser extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;
    private final String jobId;
    private final String portalId;

    public AttachmentListParser(String response, String portalId, String jobId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.portalId = portalId;
        this.jobId = jobId;
        this.callback = callback;
    }

    @Override
    public void parse() {
        List attachmentList = new ArrayList();
        try {
            JSONArray array = new JSONArray(getResponse());
            // Covers indices 0 to length-1. A length of 0 gives an empty range, which leads to the
            // error 9 branch below.
            Iterable indices = RangesKt.until(0, array.length());
            Iterator it = indices.iterator();
            while (it.hasNext()) {
                JSONObject json = array.optJSONObject(((IntIterator) it).nextInt());
                String authorName = json.optString("author_name");
                String date = json.optString("created_time");
                String filename = json.optString("file_name");
                json.optInt("type");
                String typeValue = json.optString("type_value");
                // optLong and optInt give 0 when file_size or attachment_type is missing, so such
                // records still produce an attachment.
                long size = json.optLong("file_size");
                String preview = json.optString("attachment_url");
                String mimeType = json.optString("content_type");
                String via = json.optString("added_via");
                int type = json.optInt("attachment_type");
                String attachmentId = json.optString("attachment_id");
                String authorId = json.optString("author_id");
                // The constant "attachments" is the same for every item. type comes from
                // attachment_type, while typeValue comes from type_value.
                Attachment attachment = new Attachment(this.portalId, this.jobId, "attachments", attachmentId, preview, type, typeValue, mimeType, filename, size, authorId, authorName, date, via, null, 16384, null);
                attachmentList.add(attachment);
            }
            // Callers never receive an empty list; zero records is reported as error 9.
            if (!attachmentList.isEmpty()) {
                this.callback.onSuccess(attachmentList);
            } else {
                this.callback.onFailure(new AppException(9));
            }
        } catch (JSONException e) {
            // Only JSONException is mapped to error 3 here; other exceptions leave parse uncaught.
            this.callback.onFailure(new AppException(3));
        }
    }
}
