/*
 * Builds the list of comments for a job from a response whose "data" array holds comment objects.
 * parse() first lets ApiResponseParser turn an API error into a failure. It then maps each entry
 * to a JobRequest carrying author, date, tag-stripped text and attachments parsed by
 * AttachmentParser, and reports the whole list once through onSuccess. JSON errors become a single
 * failure with code 3.
 */
package app.comment;

import com.zoho.apptics.analytics.ZAEvents;

import app.analytics.AnalyticsTracker;
import app.contacts.AppException;
import app.request.JobRequest;

import api.response.ApiResponseParser;
import api.response.BaseTask;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListParser extends BaseTask {
    private final String portalId;
    private final String jobId;
    private final ResultCallbacks.ObjectCallback callback;

    public CommentListParser(String response, String portalId, String jobId, ResultCallbacks.ObjectCallback callback) {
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
        try {
            AppException apiError = ApiResponseParser.parseApiError(super.getResponse());
            // A non-null error stops parsing here, so no entries are read and onSuccess is not
            // called.
            if (apiError != null) {
                this.callback.onFailure(apiError);
                return;
            }

            ArrayList arrayList = new ArrayList();

            String mJsonResponse = super.getResponse();
            // getJSONArray throws when "data" is missing or not an array, e.g. {"data":{}}, which
            // ends in the code 3 failure with no partial list.
            JSONArray jSONArray = new JSONObject(mJsonResponse).getJSONArray("data");

            int length = jSONArray.length();
            // Entries are processed in array order; an empty "data" array skips the loop and
            // reports an empty list.
            for (int i = 0; i < length; i++) {
                JSONObject jSONobject = jSONArray.optJSONObject(i);

                // This local shadows the jobId field, so each JobRequest and its attachments carry
                // the entry's own job_id.
                String jobId = jSONobject.optString("job_id");
                String commentId = jSONobject.optString("comment_id");
                String comment = jSONobject.optString("comment");
                String userId = jSONobject.optString("updated_author_id");
                String date = jSONobject.optString("updated_time");
                jSONobject.optString("created_time");
                String name = jSONobject.optString("author_name");
                JSONArray attachmentsArray = jSONobject.optJSONArray("attachments");

                List list;
                // Without an "attachments" array the comment gets an empty list; with one, the
                // array is written back to text and reparsed by AttachmentParser.
                if (attachmentsArray != null) {
                    String attachmentsJSONobject = attachmentsArray.toString();
                    Intrinsics.checkNotNullExpressionValue(attachmentsJSONobject, "toString(...)");
                    list = new AttachmentParser(attachmentsJSONobject, this.portalId, jobId, commentId).parseAttachments();
                    if (list == null) {
                        list = new ArrayList();
                    }
                } else {
                    list = new ArrayList();
                }

                String commentResponse = comment;
                Intrinsics.checkNotNull(commentResponse);
                // Strips <div> and </div> tags from the comment text
                String replace = new Regex("[<](/)?div[^>]*[>]").replace(commentResponse, "");

                JobRequest setItems = new JobRequest(this.portalId, jobId, commentId, replace)
                        .setUserId(userId)
                        .setDate(date)
                        .setUserName(name)
                        .setItems(list);
                Intrinsics.checkNotNullExpressionValue(setItems, "setItems(...)");
                arrayList.add(setItems);
            }
            this.callback.onSuccess(arrayList);
        } catch (JSONException e) {
            // The analytics event is sent before the failure callback, once per failed parse.
            AnalyticsTracker.trackEvent(ZAEvents.Parser_Exceptions.parse_exception);
            this.callback.onFailure(new AppException(3));
        }
    }
}
