/*
 * Turns a JSON response listing a job's attachments into Attachment objects. The response holds a
 * "custom_files_details" object whose keys each map to an array of attachment records. Each record
 * becomes one Attachment tagged with the portal and job ids given to the constructor and with the
 * key it was listed under. parse reports the list or a failure through the optional callback,
 * while parseAttachments returns the list directly and yields an empty list on malformed JSON.
 * Both methods walk the same structure with the same field reads, so a change to one needs the
 * matching change in the other.
 */
package app.jobs2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.attachment.model.Attachment;
import app.contacts.AppException;
import api.response.BaseTask;
import callbacks.ResultCallbacks;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttachmentsParser extends BaseTask {
    private final String portalId;
    private final String jobId;
    /**
     * May be null; parse checks it before each call, so a parse with no callback just discards its
     * result.
     */
    private final ResultCallbacks.ObjectCallback callback;

    public AttachmentsParser(String response, String portalId, String jobId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.portalId = portalId;
        this.jobId = jobId;
        this.callback = callback;
    }

    @Override
    public void parse() {
        List<Attachment> attachmentList = new ArrayList<>();

        // Any JSONException from here on, such as a missing "custom_files_details" object or a key
        // whose value isn't an array, abandons the whole list and reports code 3 instead of a
        // partial result.
        try {
            JSONObject jsonObject = new JSONObject(getResponse());
            JSONObject jsonObjectDetails = jsonObject.getJSONObject("custom_files_details");
            // Each key names a group of records; its value must be an array, and the key itself is
            // passed as the third Attachment constructor argument.
            Iterator<String> iterator = jsonObjectDetails.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONArray jsonArrayDetails = jsonObjectDetails.getJSONArray(key);
                // until(0, n) yields indices 0 to n-1, so an empty array adds nothing; the
                // IntIterator cast lets nextInt read them without boxing.
                Iterable iterable = RangesKt.until(0, jsonArrayDetails.length());
                Iterator indexIterator = iterable.iterator();
                while (indexIterator.hasNext()) {
                    int index = ((IntIterator) indexIterator).nextInt();
                    JSONObject jsonObjectDetail = jsonArrayDetails.optJSONObject(index);

                    // Missing fields read as "" for strings and 0 for numbers, so a sparse record
                    // still yields an Attachment.
                    String authorName = jsonObjectDetail.optString("author_name");
                    String createdTime = jsonObjectDetail.optString("created_time");
                    String fileName = jsonObjectDetail.optString("file_name");
                    jsonObjectDetail.optInt("type");
                    String typeValue = jsonObjectDetail.optString("type_value");
                    long fileSize = jsonObjectDetail.optLong("file_size");
                    String attachmentUrl = jsonObjectDetail.optString("attachment_url");
                    String contentType = jsonObjectDetail.optString("content_type");
                    String addedVia = jsonObjectDetail.optString("added_via");
                    int attachmentType = jsonObjectDetail.optInt("attachment_type");
                    String attachmentId = jsonObjectDetail.optString("attachment_id");
                    String authorId = jsonObjectDetail.optString("author_id");
                    String extensionDetailsText = jsonObjectDetail.optString("extension_attachment_details");

                    JSONObject json = null;
                    if (extensionDetailsText != null) {
                        // An absent field comes back as "", which is not valid JSON, so the catch
                        // leaves json null rather than failing the whole parse.
                        try {
                            json = new JSONObject(extensionDetailsText);
                        } catch (JSONException jsonException) {
                            json = null;
                        }
                    }

                    String viewUrl;
                    // viewUrl stays "" unless the nested JSON parsed; for example
                    // "{\"view_url\":\"v1\"}" gives "v1", while a nested object without view_url
                    // also gives "" through optString.
                    if (json == null || (viewUrl = json.optString("view_url")) == null) {
                        viewUrl = "";
                    }
                    attachmentList.add(new Attachment(
                            this.portalId,
                            this.jobId,
                            key,
                            attachmentId,
                            attachmentUrl,
                            attachmentType,
                            typeValue,
                            contentType,
                            fileName,
                            fileSize,
                            authorId,
                            authorName,
                            createdTime,
                            addedVia,
                            viewUrl));
                }
            }

            // Success is reported once, after every group and record has been read.
            ResultCallbacks.ObjectCallback objectCallback = callback;
            if (objectCallback != null) {
                objectCallback.onSuccess(attachmentList);
            }
        } catch ( JSONException jsonException) {
            ResultCallbacks.ObjectCallback objectCallback = callback;
            if (objectCallback != null) {
                objectCallback.onFailure(new AppException(3));
            }
        }
    }

    /**
     * Same walk as parse but synchronous: returns the Attachment list, or an empty list if any
     * JSONException occurs, discarding records already collected.
     */
    public final List parseAttachments() {
        List attachmentList = new ArrayList();
        try {
            JSONObject attachmentDetails = new JSONObject(getResponse()).getJSONObject("custom_files_details");
            Iterator<String> keyIterator = attachmentDetails.keys();

            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                JSONArray attachmentDataList = attachmentDetails.getJSONArray(key);
                Iterable iterable = RangesKt.until(0, attachmentDataList.length());
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    JSONObject attachmentData = attachmentDataList.optJSONObject(index);

                    String authorName = attachmentData.optString("author_name");
                    String createdTime = attachmentData.optString("created_time");
                    String fileName = attachmentData.optString("file_name");
                    attachmentData.optInt("type");
                    String typeValue = attachmentData.optString("type_value");
                    long fileSize = attachmentData.optLong("file_size");
                    String attachmentUrl = attachmentData.optString("attachment_url");
                    String contentType = attachmentData.optString("content_type");
                    String addedVia = attachmentData.optString("added_via");
                    int attachmentType = attachmentData.optInt("attachment_type");
                    String attachmentId = attachmentData.optString("attachment_id");
                    String authorId = attachmentData.optString("author_id");
                    String extensionDetailsText = attachmentData.optString("extension_attachment_details");

                    JSONObject extensionAttachmentDetails;
                    // No null check precedes this parse; an absent field's "" throws and lands in
                    // the catch, giving the same empty view URL as parse.
                    try {
                        extensionAttachmentDetails = new JSONObject(extensionDetailsText);
                    } catch (JSONException jsonException) {
                        extensionAttachmentDetails = null;
                    }

                    String viewUrl;
                    if ((extensionAttachmentDetails == null || (viewUrl = extensionAttachmentDetails.optString("view_url")) == null)) {
                        viewUrl = "";
                    }


                    attachmentList.add(new Attachment(
                            this.portalId,
                            this.jobId,
                            key,
                            attachmentId,
                            attachmentUrl,
                            attachmentType,
                            typeValue,
                            contentType,
                            fileName,
                            fileSize,
                            authorId,
                            authorName,
                            createdTime,
                            addedVia,
                            viewUrl));
                }
            }
        } catch (JSONException jsonException) {
            // Replacing the list drops partial results, so callers cannot tell malformed JSON from
            // a response with no attachments.
            attachmentList = new ArrayList();
        }
        return attachmentList;
    }
}
