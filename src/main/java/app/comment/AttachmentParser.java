/*
 * Converts a JSON array of attachment objects into Attachment models tagged with the portal, job
 * and comment IDs given to the constructor. Each element is read with opt getters, so missing
 * fields become empty strings or 0. A malformed array yields an empty list after an analytics
 * event.
 */
package app.comment;

import com.zoho.apptics.analytics.AppticsEvents;

import app.attachment.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON array of comment attachments <br></br>
 * Each JSONObject is consumed and stored as Attachment object.<br></br>
 * List of parsed attachments is returned at the end
 */
public final class AttachmentParser {
    private final String response;
    private final String portalId;
    private final String jobId;
    private final String commentId;

    public AttachmentParser(String response, String portalId, String jobId, String commentId) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(commentId, "commentId");
        this.response = response;
        this.portalId = portalId;
        this.jobId = jobId;
        this.commentId = commentId;
    }

    /**
     * Returns a new list in array order; an empty array, like a malformed one, gives an empty
     * list, so this method does not return null.
     */
    public final List<Attachment> parseAttachments() {
        try {
            JSONArray jsonArray = new JSONArray(response);
            IntRange range = RangesKt.until(0, jsonArray.length());
            // IntRange is not a Collection, so collectionSizeOrDefault returns its default of 10;
            // this is only the starting capacity and the list grows past it.
            ArrayList<Attachment> attachmentList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));

            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                JSONObject object = jsonArray.optJSONObject(iterator.nextInt());
                // optJSONObject returns null for a non-object element such as a number, and this
                // check then throws a NullPointerException, which the JSONException handler below
                // does not catch.
                Intrinsics.checkNotNullExpressionValue(object, "optJSONObject(...)");

                String author = object.optString("author_name");
                String created = object.optString("created_time");
                String fileName = object.optString("file_name");
                long fileSize = object.optLong("file_size");
                String contentType = object.optString("content_type");
                String id = object.optString("attachment_id");
                String authorId = object.optString("zuid");

                // Only the fields read above come from the JSON; the remaining slots get the fixed
                // values shown, the same for every attachment.
                Attachment attachment = new Attachment(
                        portalId, jobId, commentId, id, "", 0, "0",
                        contentType, fileName, fileSize, authorId, author, created, "web", ""
                );
                attachmentList.add(attachment);
            }
            return attachmentList;
        } catch (JSONException e) {
            AppticsEvents events = AppticsEvents.INSTANCE;
            String exception = e.getMessage();
            // A JSONException can carry a null message; the event gets an empty string instead.
            if (exception == null) {
                exception = "";
            }
            events.addEvent("comment attachment parser exception", exception, null);
            return new ArrayList<>();
        }
    }
}
