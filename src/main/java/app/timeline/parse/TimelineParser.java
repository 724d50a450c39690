/*
 * Turns a timeline response into work items. parseBody reads the top-level "timeline_data" array,
 * walks each entry's "job" array and builds one WorkItem per job object through
 * WorkItem.WorkItemBuilder, tagging it with the entry's "display_name", a Status from createStage
 * and, when present, lock bit flags from "lock_type". The portal id given at construction is
 * stamped on every item and stage. The result is ApiResult.Success with the list, a Failure
 * carrying the exception message if any job fails to convert, or a Failure with AppException(9)
 * when nothing was built.
 */
package app.timeline.parse;

import api.response.ResponseParser;
import app.contacts.ApiResult;
import app.contacts.AppException;
import app.job.Status;
import app.job.WorkItem;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TimelineParser extends ResponseParser {
    /**
     * Portal id written onto every Status and WorkItem this parser builds.
     */
    private final String portalId;

    /**
     * @param response api response string.
     * @param portalId portal id.
     */
    public TimelineParser(String response, String portalId) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        this.portalId = portalId;
    }

    /**
     * parse json object to status.
     *
     * @param jsonObject api data.
     * @param portalId   portal id.
     */
    private final Status createStage(JSONObject jsonObject, String portalId) {
        // org.json returns an empty string for a missing key, so a job without stage fields gets a
        // Status with empty id and name rather than failing.
        String name = jsonObject.optString("stage_name");
        if (name == null) {
            name = "";
        }
        String stageName = name;
        String id = jsonObject.optString("stage_id");
        if (id == null) {
            id = "";
        }
        String stageId = id;
        // Stage fields are read from the job object itself, not from a nested stage object.
        return new Status(portalId, stageId, stageName, false, null, 24, null);
    }

    @Override
    public Object parseBody(Continuation continuation) throws JSONException {
        ArrayList listOfWorkItems = new ArrayList();
        // This parse sits outside the try below, so malformed top-level text throws JSONException
        // to the caller instead of becoming an ApiResult.Failure.
        JSONObject responseJson = new JSONObject(getResponseText());
        JSONArray timelineData = responseJson.optJSONArray("timeline_data");
        // A missing or non-array "timeline_data" is treated as empty, which ends in the
        // AppException(9) failure.
        if (timelineData == null) {
            timelineData = new JSONArray();
        }
        try {
            int length = timelineData.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject gives null for a non-object entry; the next call then throws
                // NullPointerException, caught below, so one bad entry fails the whole parse and
                // drops items already built.
                JSONObject timelineEntry = timelineData.optJSONObject(i);
                JSONArray jobs = timelineEntry.optJSONArray("job");
                if (jobs == null) {
                    jobs = new JSONArray();
                }
                // Each entry's display name is attached to every job under it through
                // setExtraData.
                String displayName = timelineData.optJSONObject(i).optString("display_name");
                int jobCount = jobs.length();
                for (int j = 0; j < jobCount; j++) {
                    JSONObject job = jobs.optJSONObject(j);
                    // Non-object elements of a job array are skipped without failing.
                    if (job != null) {
                        String title = job.optString("title");
                        Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                        String jobPrefix = job.optString("job_prefix");
                        Intrinsics.checkNotNullExpressionValue(jobPrefix, "optString(...)");
                        String jobNo = job.optString("job_no");
                        Intrinsics.checkNotNullExpressionValue(jobNo, "optString(...)");
                        String jobId = job.optString("job_id");
                        Intrinsics.checkNotNullExpressionValue(jobId, "optString(...)");
                        Status stage = createStage(job, this.portalId);
                        String recordOwner = job.optString("record_owner");
                        Intrinsics.checkNotNullExpressionValue(recordOwner, "optString(...)");
                        Intrinsics.checkNotNullExpressionValue(job.optString("assignee_name"), "optString(...)");
                        String layoutId = job.optString("layout_id");
                        Intrinsics.checkNotNullExpressionValue(layoutId, "optString(...)");
                        String layoutName = job.optString("layout_name");
                        Intrinsics.checkNotNullExpressionValue(layoutName, "optString(...)");
                        Intrinsics.checkNotNullExpressionValue(job.optString("team_id"), "optString(...)");
                        String priorityId = job.optString("priority_id");
                        Intrinsics.checkNotNullExpressionValue(priorityId, "optString(...)");
                        Intrinsics.checkNotNullExpressionValue(job.optString("priority_name"), "optString(...)");
                        String dueTime = job.optString("due_time");
                        Intrinsics.checkNotNullExpressionValue(dueTime, "optString(...)");
                        String modifiedOn = job.optString("modified_on");
                        Intrinsics.checkNotNullExpressionValue(modifiedOn, "optString(...)");
                        String createdOn = job.optString("created_on");
                        Intrinsics.checkNotNullExpressionValue(createdOn, "optString(...)");
                        // optBoolean yields false when "is_closed" is missing or not boolean-like;
                        // the value goes to setGlobal.
                        boolean isClosed = job.optBoolean("is_closed");
                        String blueprintId = job.optString("blueprint_id");
                        Intrinsics.checkNotNullExpressionValue(blueprintId, "optString(...)");
                        String attachment = job.optString("attachment_name");
                        if (attachment == null) {
                            attachment = "";
                        }
                        String attachmentName = attachment;
                        String escalationTime = job.optString("escalation_time");
                        Intrinsics.checkNotNullExpressionValue(escalationTime, "optString(...)");
                        // The literal string "null" or an empty value maps to -1; any other text
                        // must parse as a long, e.g. "5000" gives 5000L, while "abc" throws
                        // NumberFormatException, caught below as a failure of the whole parse.
                        long escalationMillis = (Intrinsics.areEqual(escalationTime, "null") || escalationTime.length() <= 0) ? -1L : Long.parseLong(escalationTime);
                        // Keys map onto builder setters as written rather than by name: job_no to
                        // notes, job_prefix to stage id, priority_id to section id, created_on to
                        // start date, modified_on to due date, due_time to end date, record_owner
                        // to assignee id, layout fields to service id and name; modified date,
                        // reporter and work process name are set empty.
                        WorkItem.WorkItemBuilder builder = new WorkItem.WorkItemBuilder(this.portalId, jobId, title).setAssigneeId(recordOwner).setNotes(jobNo).setStageId(jobPrefix).setEndDate(dueTime).setSectionId(priorityId).setStatus(stage).setStartDate(createdOn).setDueDate(modifiedOn).setEndDate(dueTime).setModifiedDate("").setGlobal(isClosed).setProcessId(blueprintId).setReporterId("").setServiceId(layoutId).setServiceName(layoutName).setWorkProcessName("").setEndTime(escalationMillis).setExtraData(displayName).setAttachmentName(attachmentName);
                        // has() is true even for a non-object value, in which case getJSONObject
                        // throws JSONException and the whole parse fails.
                        if (job.has("lock_type")) {
                            JSONObject lockType = job.getJSONObject("lock_type");
                            Intrinsics.checkNotNullExpressionValue(lockType, "getJSONObject(...)");
                            // A missing flag reads as false, so an absent key counts as locked.
                            boolean fieldsEditable = lockType.optBoolean("is_fields_editable");
                            boolean attachmentsEditable = lockType.optBoolean("is_attachments_editable");
                            boolean commentsEditable = lockType.optBoolean("is_comments_editable");
                            boolean detailEditable = lockType.optBoolean("is_detail_editable");
                            // Bit flags for the locked parts; 1 marks a job that is fully editable.
                            int lockFlags;
                            // Detail sets bit 2, fields 4, attachments 8 and comments 16, each
                            // when not editable; e.g. editable detail with locked comments gives
                            // 16, and all four locked give 2|4|8|16 = 30.
                            if (!detailEditable) {
                                lockFlags = 2;
                            } else {
                                lockFlags = 0;
                            }
                            if (!fieldsEditable) {
                                lockFlags |= 4;
                            }
                            if (!attachmentsEditable) {
                                lockFlags |= 8;
                            }
                            if (!commentsEditable) {
                                lockFlags |= 16;
                            }
                            // Bit 1 is set only when all four are editable, so it never combines
                            // with the lock bits and a fully editable job ends with exactly 1.
                            if (detailEditable && fieldsEditable && attachmentsEditable && commentsEditable) {
                                lockFlags |= 1;
                            }
                            // The flags travel in the builder's position slot; a job without
                            // "lock_type" never calls setPosition and keeps the builder's default.
                            builder.setPosition(lockFlags);
                        }
                        WorkItem workItem = builder.build();
                        // A null from build throws here and is caught below as a failure.
                        Intrinsics.checkNotNull(workItem);
                        listOfWorkItems.add(workItem);
                    }
                }
            }
        } catch (Exception e) {
            // getMessage may be null, as for a bare NullPointerException, and is passed to
            // AppException as is.
            return new ApiResult.Failure(new AppException(e.getMessage()));
        }
        // An empty result, from no entries or only non-object jobs, is reported as a failure
        // rather than an empty success.
        if (!listOfWorkItems.isEmpty()) {
            return new ApiResult.Success(listOfWorkItems);
        }
        return new ApiResult.Failure(new AppException(9));
    }
}
