/*
 * Turns one detail response into a WorkItem and hands it to the callback. parse first checks for
 * API errors. A non-empty list from getPhoneErrors422 becomes one AppException; otherwise
 * parseApiError decides. Any error goes to onFailure and ends the call. Otherwise the root
 * object's fields feed a WorkItem.WorkItemBuilder, lock flags and team fields are added only when
 * present, and the built item goes to onSuccess. A JSONException while reading reports
 * AppException(3) instead.
 */
package app.welravio;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import api.response.ApiResponseParser;
import api.response.BaseTask;
import api.response.JsonUtils;
import app.contacts.AppException;
import app.job.Status;
import app.job.WorkItem;
import callbacks.ResultCallbacks;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class WelraVioDetailParser extends BaseTask {

    private final String portalId;
    private final ResultCallbacks.ObjectCallback callback;


    /**
     * The response is passed to BaseTask and read back through getResponse each time parse needs
     * it.
     */
    public WelraVioDetailParser(@NonNull String response,
                                @NonNull String portalId,
                                @NonNull ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.portalId = portalId;
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            // The phone error list takes precedence, and parseApiError is consulted only when that
            // list is empty.
            List apiErrors = ApiResponseParser.getPhoneErrors422(getResponse());
            AppException errr = null;
            if (!apiErrors.isEmpty()) {
                String errrorMessage = "";
                // Messages are joined with a comma and no space, so ["a", "b"] gives "a,b".
                for (int ii = 0; ii < apiErrors.size(); ii++) {
                    errrorMessage += ii == 0 ? (String) apiErrors.get(ii) : ("," + (String) apiErrors.get(ii));
                }
                errr = new AppException(6).setErrorMessage(errrorMessage).setStatusCode(10023);
            } else {
                errr = ApiResponseParser.parseApiError(getResponse());
            }
            // Both error paths return here, so onSuccess and onFailure are never both called.
            if (errr != null) {
                callback.onFailure(errr);
                return;
            }
            // The same response is parsed again as a whole object, and a body that is not a JSON
            // object throws into the catch below.
            JSONObject jsonRootObject = new JSONObject(getResponse());
            String set_id = jsonRootObject.optString("id");
            String blueprint_id = jsonRootObject.optString("blueprint_id");
            String ownerid = JsonUtils.getOptionalString(jsonRootObject,"record_owner_id");
            String requestorId = JsonUtils.getOptionalString(jsonRootObject,"requestor_id");
            String set_rotation_type = JsonUtils.getOptionalString(jsonRootObject,"team_id");
            String priority = JsonUtils.getOptionalString(jsonRootObject,"priority");
            String endStage = JsonUtils.getOptionalString(jsonRootObject,"stage_id");
            String layout_id = JsonUtils.getOptionalString(jsonRootObject,"layout_id");
            String createdBy = JsonUtils.getString(jsonRootObject, "description");
            String processName = jsonRootObject.optString("blueprint_name");
            String layout_name = jsonRootObject.optString("layout_name");
            String createdTime = jsonRootObject.optString("created_time_long");
            String dueDate = jsonRootObject.optString("due_time_long");
            String modifiedTime = jsonRootObject.optString("modified_time_long");
            String title = jsonRootObject.optString("title");
            String ticID = jsonRootObject.optString("no");
            String prefix = jsonRootObject.optString("prefix");
            String team_name = jsonRootObject.optString("team_name");
            // A missing is_closed reads as false.
            boolean isClosed = jsonRootObject.optBoolean("is_closed");
            String rem_time = jsonRootObject.optString("escalation_time");
            // optString gives "null" for a JSON null and "" for a missing field, which both mean
            // no escalation (-1). Any other value must parse as a long.
            long elapsedTime = "null".equals(rem_time) || rem_time.isEmpty() ? -1 : Long.parseLong(rem_time);

            // The Status wraps stage_id with the portal id, and its other arguments are fixed
            // values.
            WorkItem.WorkItemBuilder builder = new WorkItem.WorkItemBuilder(portalId, set_id, title)
                    .setAssigneeId(ownerid)
                    .setCreatedBy(createdBy)
                    .setNotes(ticID)
                    .setStageId(prefix)
                    .setEndDate(dueDate)
                    .setSectionId(priority)
                    .setStatus(new Status(portalId, endStage, null, false, null, 28, null))
                    .setStartDate(createdTime)
                    .setDueDate(modifiedTime)
                    .setEndDate(dueDate)
                    .setGlobal(isClosed)
                    .setProcessId(blueprint_id)
                    .setReporterId(requestorId)
                    .setServiceId(layout_id)
                    .setServiceName(layout_name)
                    .setWorkProcessName(processName)
                    .setEndTime(elapsedTime);

            // When lock_type is present it must be an object; any other value makes getJSONObject
            // throw, which reports AppException(3).
            if (jsonRootObject.has("lock_type")) {
                JSONObject lock_type = jsonRootObject.getJSONObject("lock_type");
                // A missing flag reads as false, which counts as locked in the position bits
                // below.
                boolean is_fields_editable = lock_type.optBoolean("is_fields_editable");
                boolean is_attachments_editable = lock_type.optBoolean("is_attachments_editable");
                boolean is_comments_editable = lock_type.optBoolean("is_comments_editable");
                boolean is_detail_editable = lock_type.optBoolean("is_detail_editable");

                // Bit flags: one bit per locked part, bit 1 when nothing is locked
                int position = !is_detail_editable ? 2 : 0;
                position = !is_fields_editable ? (position | 4) : position;
                position = !is_attachments_editable ? (position | 8) : position;
                position = !is_comments_editable ? (position | 0x10) : position;
                position = is_detail_editable && is_fields_editable && is_attachments_editable && is_comments_editable ? (position | 1) : position;
                // Example: with detail and comments editable but fields and attachments not,
                // position is 4 | 8 = 12. With all four editable it is 1, and with none editable
                // it is 2 | 4 | 8 | 16 = 30.
                builder.setPosition(position);
            }

            // Team id and name are set only when team_id is neither "-1" nor the text "null", so
            // any other value, empty included, is passed on.
            if (!Intrinsics.areEqual(set_rotation_type, "-1") && !Intrinsics.areEqual(set_rotation_type, "null")) {
                builder.setTeamId(set_rotation_type);
                builder.setTeamName(team_name);
            }

            // Related jobs always start empty here.
            builder.setRelatedJobs(new ArrayList());

            WorkItem item = builder.build();

            callback.onSuccess(item);
        } catch (JSONException e) {
            // The exception's message is dropped, and only AppException(3) reaches the callback.
            callback.onFailure(new AppException(3));
        }
    }
}
