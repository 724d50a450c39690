/*
 * Builds a single WorkItem from a job-detail response and reports it through the callback. The
 * response is first checked by ApiResponseParser.parseApiError, then read as a flat JSON object
 * whose fields are copied into a WorkItemBuilder along with the portal id. Failures go to
 * onFailure: the API error itself, a blank id, a null build result, or malformed JSON.
 */
package app.jobs2;

import app.contacts.AppException;
import app.job.Status;
import app.job.WorkItem;
import api.response.ApiResponseParser;
import api.response.BaseTask;
import callbacks.ResultCallbacks;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class JobDetailParser extends BaseTask {
    private final String portalId;
    private final ResultCallbacks.ObjectCallback callback;

    public JobDetailParser(String response, String portalId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.portalId = portalId;
        this.callback = callback;
    }

    @Override
    public void parse() {
        
        try {
            
            // Runs before any field reads so an error payload is reported as is instead of being
            // parsed as a job.
            AppException error = ApiResponseParser.parseApiError(getResponse());
            if (error != null) {
                callback.onFailure(error);
                return;
            }

            JSONObject jsonObject = new JSONObject(getResponse());

            
            
            // optString gives "" for absent keys, so missing fields become empty strings rather
            // than errors.
            String id = jsonObject.optString("id");
            String blueprintId = jsonObject.optString("blueprint_id");
            String createdBy = jsonObject.optString("record_owner_id");
            String requestor = jsonObject.optString("reporter_id");
            String priority = jsonObject.optString("priority");
            String stageId = jsonObject.optString("stage_id");
            String createdDate = jsonObject.optString("created_time_long");
            String dueDate = jsonObject.optString("due_time_long");
            String updatedDate = jsonObject.optString("modified_time_long");
            String title = jsonObject.optString("title");
            String notes = jsonObject.optString("no");
            String whatsNext = jsonObject.optString("prefix");
            boolean isComplete = jsonObject.optBoolean("is_closed");
            String serviceId = jsonObject.optString("layout_id");
            String teamId = jsonObject.optString("team_id");
            if (teamId == null) {
                teamId = "-1";
            }
            String teamName = jsonObject.optString("team_name");

            // Blank covers both "" and whitespace; for example an absent "id" reads as "" and
            // fails with code 6 before anything is built.
            if (StringsKt.isBlank(id)) {
                callback.onFailure(new AppException(6));
                return;
            }

            WorkItem.WorkItemBuilder builder = new WorkItem.WorkItemBuilder(portalId, id, title)
                    .setAssigneeId(createdBy)
                    .setNotes(notes)
                    .setStageId(whatsNext)
                    .setSectionId(priority)
                    .setStatus(new Status(portalId, stageId, null, false, null, 28, null))
                    .setStartDate(createdDate)
                    .setDueDate(updatedDate)
                    .setEndDate(dueDate)
                    .setGlobal(isComplete)
                    .setProcessId(blueprintId)
                    .setReporterId(requestor)
                    .setServiceId(serviceId);

            // Team fields are set only for a real id; a JSON null value reads as the text "null"
            // through optString and is skipped, as is "-1".
            if(!teamId.equals("-1") && !teamId.equals("null")) {
                builder.setTeamId(teamId);
                builder.setTeamName(teamName);
            }
            
            // Checking has leaves that builder field untouched when the response lacks
            // "description".
            if(jsonObject.has("description")) {
                builder.setCreatedBy(jsonObject.optString("description"));
            }

            WorkItem workItem = builder.build();

            if (workItem != null) {
                callback.onSuccess(workItem);
            } else {
                callback.onFailure(new AppException(9));
            }
        } catch (  JSONException jsonException) {
            // The JSONException message is attached to the code 3 error.
            callback.onFailure(new AppException(3).setErrorMessage(jsonException.getMessage()));
        }
    }
}
