/*
 * Turns a JSON job-list response into a list of WorkItem objects plus a list of deleted job ids,
 * and reports them through a pair callback. parse reads the optional job_list and deleted_jobs
 * arrays. For each job object it fills a WorkItem builder from its keys, derives lock bit flags
 * from an optional lock_type object, and attaches LayoutField entries: five fixed fields, then one
 * for each key of the optional fields object. The response string is handed to the BaseTask
 * superclass and read back through getResponse. onPair runs when either list is non-empty; onError
 * runs with code 9 when both are empty, or with code 3 on a JSONException.
 */
package app.jobs2;

import java.util.ArrayList;
import java.util.Iterator;

import app.contacts.AppException;
import app.job.Status;
import app.job.WorkItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import form.field.LayoutField;
import api.response.BaseTask;
import api.response.JsonUtils;
import callbacks.ResultCallbacks;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JobListParser extends BaseTask {
    private final String portalId;
    private final ResultCallbacks.PairCallback callback;

    /**
     * Each argument is null-checked, and a null one throws. portalId is stamped on every WorkItem,
     * Status and LayoutField that parse builds.
     */
    public JobListParser(String response, String portalId, ResultCallbacks.PairCallback callback) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.portalId = portalId;
        this.callback = callback;
    }

    /**
     * Wraps one job attribute as a LayoutField. fieldName fills both name slots, while value,
     * label, serviceId and position are passed through, and position fixes its place in the job's
     * field list. Every other argument is the same constant for each item.
     */
    private final LayoutField createJobItem(String fieldName, String value, String serviceId, String label, int position) {
        return new LayoutField(portalId, fieldName, fieldName, label, 0, 0, true, false, false, 1, value, new ArrayList(), serviceId, "-1", true, true, "-1", position, null, null, null, null, null, false, null, 33292288, null);
    }

    @Override
    public void parse() {
        try {
            JSONObject root = new JSONObject(getResponse());
            JSONArray jobArray = root.optJSONArray("job_list");
            JSONArray deletedArray = root.optJSONArray("deleted_jobs");
            ArrayList jobs = new ArrayList();
            ArrayList deletedJobIds = new ArrayList();
            // A missing job_list gives a length of 0, so no jobs are built and only deleted_jobs
            // can make the result non-empty.
            int length = jobArray != null ? jobArray.length() : 0;
            int i = 0;
            while (i < length) {
                // getJSONObject throws JSONException for an element that is not an object, which
                // ends the whole parse with code 3.
                JSONObject jsonObject = jobArray.getJSONObject(i);
                String id = jsonObject.optString("id");
                String processId = jsonObject.optString("blueprint_id");
                Intrinsics.checkNotNull(jsonObject);
                String assigneeId = JsonUtils.optStringValue(jsonObject, "record_owner_id");
                String reporterId = JsonUtils.optStringValue(jsonObject, "requestor_id");
                String teamId = JsonUtils.optStringValue(jsonObject, "team_id");
                String priority = JsonUtils.optStringValue(jsonObject, "priority");
                String stageId = JsonUtils.optStringValue(jsonObject, "stage_id");
                String serviceId = JsonUtils.optStringValue(jsonObject, "layout_id");
                String processName = jsonObject.optString("blueprint_name");
                String serviceName = jsonObject.optString("layout_name");
                String startDate = jsonObject.optString("created_time_long");
                String dueDate = jsonObject.optString("due_time_long");
                String endDate = jsonObject.optString("modified_time_long");
                String title = jsonObject.optString("title");
                // Several locals read keys that differ from their names: notes reads no, stageId2
                // reads prefix, isGlobal reads is_closed and modifiedDate reads closed_time_long.
                String notes = jsonObject.optString("no");
                String stageId2 = jsonObject.optString("prefix");
                String teamName = jsonObject.optString("team_name");
                boolean isGlobal = jsonObject.optBoolean("is_closed");
                String endTime = jsonObject.optString("escalation_time");
                String modifiedDate = jsonObject.optString("closed_time_long");
                // A missing, empty or literal "null" escalation time maps to -1; any other value
                // must parse as a long.
                long endTimeMillis = (endTime == null || endTime.isEmpty() || Intrinsics.areEqual(endTime, "null")) ? -1 : Long.parseLong(endTime);
                // The chain maps due_time_long to setEndDate, modified_time_long to setDueDate,
                // priority to setSectionId, prefix to setStageId and stage_id into a Status
                // object.
                WorkItem.WorkItemBuilder builder = new WorkItem.WorkItemBuilder(this.portalId, id, title).setAssigneeId(assigneeId).setNotes(notes).setStageId(stageId2).setEndDate(dueDate).setSectionId(priority).setStatus(new Status(this.portalId, stageId, null, false, null, 28, null)).setStartDate(startDate).setDueDate(endDate).setEndDate(dueDate).setModifiedDate(modifiedDate);
                // The is_closed flag goes to setGlobal, and the escalation time parsed above goes
                // to setEndTime.
                WorkItem.WorkItemBuilder jobBuilder = builder.setGlobal(isGlobal).setProcessId(processId).setReporterId(reporterId).setServiceId(serviceId).setServiceName(serviceName).setWorkProcessName(processName).setEndTime(endTimeMillis);
                // Without lock_type, setPosition is not called for this job. A lock_type value
                // that is not an object throws JSONException.
                if (jsonObject.has("lock_type")) {
                    JSONObject lockType = jsonObject.getJSONObject("lock_type");
                    Intrinsics.checkNotNullExpressionValue(lockType, "getJSONObject(...)");
                    boolean fieldsEditable = lockType.optBoolean("is_fields_editable");
                    boolean attachmentsEditable = lockType.optBoolean("is_attachments_editable");
                    boolean commentsEditable = lockType.optBoolean("is_comments_editable");
                    boolean detailEditable = lockType.optBoolean("is_detail_editable");
                    // Bit flags for each locked part; 1 marks a fully editable job
                    int lockFlags = detailEditable ? 0 : 2;
                    if (!fieldsEditable) {
                        lockFlags |= 4;
                    }
                    if (!attachmentsEditable) {
                        lockFlags |= 8;
                    }
                    if (!commentsEditable) {
                        lockFlags |= 16;
                    }
                    // Bit 1 is only set when no lock bit was set, so it never combines with 2, 4,
                    // 8 or 16.
                    if (detailEditable && fieldsEditable && attachmentsEditable && commentsEditable) {
                        lockFlags |= 1;
                    }
                    jobBuilder.setPosition(lockFlags);
                }
                // The team id and name are set only when team_id is neither "-1" nor the literal
                // "null". The Team field item below is added either way.
                if (!Intrinsics.areEqual(teamId, "-1") && !Intrinsics.areEqual(teamId, "null")) {
                    jobBuilder.setTeamId(teamId);
                    jobBuilder.setTeamName(teamName);
                }
                // When description is present, its value is stored through setCreatedBy.
                if (jsonObject.has("description")) {
                    jobBuilder.setCreatedBy(JsonUtils.getStringValue(jsonObject, "description"));
                }
                // The five fixed items take positions 1 to 5 in this order, so custom fields start
                // at 6.
                ArrayList fields = new ArrayList();
                fields.add(createJobItem("record_owner", assigneeId, serviceId, "Assignee", 1));
                fields.add(createJobItem("team_id", teamId, serviceId, "Team", 2));
                Intrinsics.checkNotNull(dueDate);
                fields.add(createJobItem("duedate", dueDate, serviceId, "Due Date", 3));
                fields.add(createJobItem("priority", priority, serviceId, "Priority", 4));
                Intrinsics.checkNotNull(processId);
                fields.add(createJobItem("process_id", processId, serviceId, "Blueprint", 5));
                JSONObject fieldsObject = jsonObject.optJSONObject("fields");
                if (fieldsObject != null) {
                    Iterator<String> it = fieldsObject.keys();
                    if (it != null) {
                        // Wraps the key iterator as an Iterable so it can be walked once with a
                        // running index.
                        Iterable keyIterable = SequencesKt.asIterable(SequencesKt.asSequence(it));
                        if (keyIterable != null) {
                            Iterator iterator = keyIterable.iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                Object next = iterator.next();
                                int nextIndex = index + 1;
                                // The index goes negative only after passing Integer.MAX_VALUE,
                                // and in that case this call throws instead of storing a wrong
                                // position.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                }
                                String key = (String) next;
                                Intrinsics.checkNotNull(key);
                                // Custom fields follow in the key order the JSONObject yields.
                                // Since index starts at 0, the first key gets position 6, the next
                                // 7, and so on.
                                fields.add(createJobItem(key, JsonUtils.getStringValue(fieldsObject, key), serviceId, "", index + 6));
                                index = nextIndex;
                            }
                        }
                    }
                }
                // The combined list of fixed and custom fields is stored through setRelatedJobs.
                jobBuilder.setRelatedJobs(fields);
                jobs.add(jobBuilder.build());
                i++;
            }
            // deleted_jobs is optional as well. Its ids are kept in array order.
            int deletedCount = deletedArray != null ? deletedArray.length() : 0;
            for (int j = 0; j < deletedCount; j++) {
                String jobId = deletedArray.getString(j);
                Intrinsics.checkNotNullExpressionValue(jobId, "getString(...)");
                deletedJobIds.add(jobId);
            }
            // Code 9 applies only when both lists are empty, so a response that holds only
            // deletions still goes to onPair.
            if (jobs.isEmpty() && deletedJobIds.isEmpty()) {
                this.callback.onError(new AppException(9));
            } else {
                this.callback.onPair(jobs, deletedJobIds);
            }
        } catch (JSONException e) {
            // Malformed JSON or a bad element ends the parse with code 3, and any jobs already
            // built are dropped.
            this.callback.onError(new AppException(3));
        }
    }
}
