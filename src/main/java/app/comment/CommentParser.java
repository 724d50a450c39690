/*
 * Parses one comment object at the top level of the response into a single JobRequest for the
 * callback. Like the list parser, it checks ApiResponseParser for an API error first and hands any
 * "attachments" array to AttachmentParser. Unlike it, this parser keeps the comment text as sent
 * and rejects a blank comment ID with code 6. Malformed JSON ends in code 3.
 */
package app.comment;

import app.contacts.AppException;
import app.request.JobRequest;

import api.response.ApiResponseParser;
import api.response.BaseTask;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

/**
 *  Parses a single comment response.
 */
public final class CommentParser extends BaseTask {
    private final String portalId;
    private final ResultCallbacks.ObjectCallback callback;

    public CommentParser(String response, String portalId, ResultCallbacks.ObjectCallback callback) {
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
            AppException apiError = ApiResponseParser.parseApiError(super.getResponse());
            if (apiError != null) {
                callback.onFailure(apiError);
                return;
            }

            // The fields sit directly on this object rather than under "data", so the response
            // text is parsed again here after the API error check.
            JSONObject jSONObject = new JSONObject(super.getResponse());
            String jobid = jSONObject.optString("job_id");
            // optString returns an empty string for a missing key, so {"job_id":"5"} yields ""
            // here.
            String commentId = jSONObject.optString("comment_id");
            Intrinsics.checkNotNull(commentId);
            // A comment ID rejected by StringsKt.isBlank fails with code 6 before the other fields are read.
            if (StringsKt.isBlank(commentId)) {
                callback.onFailure(new AppException(6));
                return;
            }
            String comment = jSONObject.optString("comment");
            String userId = jSONObject.optString("updated_author_id");
            String date = jSONObject.optString("updated_time");
            jSONObject.optString("created_time");
            String name = jSONObject.optString("author_name");
            JSONArray attachmentsArray = jSONObject.optJSONArray("attachments");

            List list;
            // An absent or non-array "attachments" value gives an empty list; otherwise the array
            // is serialized and parsed again with this comment's IDs.
            if (attachmentsArray != null) {
                String attachmentsJSONobject = attachmentsArray.toString();
                Intrinsics.checkNotNullExpressionValue(attachmentsJSONobject, "toString(...)");
                list = new AttachmentParser(attachmentsJSONobject, this.portalId, jobid, commentId).parseAttachments();
                if (list == null) {
                    list = new ArrayList();
                }
            } else {
                list = new ArrayList();
            }

            // Text from "comment" is passed on without removing div tags.
            JobRequest job = new JobRequest(this.portalId, jobid, commentId, comment)
                    .setUserId(userId)
                    .setDate(date)
                    .setUserName(name)
                    .setItems(list);

            if (job != null) {
                callback.onSuccess(job);
            } else {
                callback.onFailure(new AppException(6));
            }
        } catch (JSONException e) {
            // No analytics event is sent for this failure.
            callback.onFailure(new AppException(3));
        }
    }
}
