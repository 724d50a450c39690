/*
 * Parses a related-jobs response into RelatedJobs groups for one job, each holding WorkItems, and
 * returns them in an ApiResult. The no-argument parse does nothing; callers use parseRelatedJobs,
 * which first unwraps the response and stores it back, so later getResponse calls see the
 * unwrapped text. The JSON is nested three levels: top-level names, then per-name objects of
 * related lists, each holding a title and a "job_list" array. Exceptions other than ParseException
 * are not turned into failures but rethrown unchanged through sneakyThrow.
 */
package app.jobs2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.contacts.ApiResult;
import app.contacts.AppException;
import app.job.RelatedJobs;
import app.job.Status;
import app.job.WorkItem;
import api.response.ApiResponseParser;
import api.response.BaseTask;
import api.response.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RelatedJobsParser extends BaseTask {
    private final String orgId;
    private final String jobId;

    public RelatedJobsParser(String response, String orgId, String jobId) {
        super(response);
        this.orgId = orgId;
        this.jobId = jobId;
    }


    @Override
    public void parse() {
    }

    /**
     * Returns Success with every RelatedJobs built, Failure code 100 when handleResponseString
     * rejects the text, or Failure code 3 for a ParseException.
     */
    public ApiResult parseRelatedJobs() {
        try {
            try {
                // Never runs; only lets the ParseException handler below compile.
                if (false) {
                    throw (ParseException) null;
                }
                // Must run before the handleResponseString check and the JSON parse, which both
                // read the stored response.
                setResponse(ApiResponseParser.unwrapProxyResult(getResponse()));
                if (!ApiResponseParser.handleResponseString(getResponse())) {
                    List relatedJobsList = new ArrayList();
                    JSONObject jsonObject = new JSONObject(getResponse());
                    // names() is null for an empty object, so the empty-array substitute gives
                    // Success with an empty list instead of a NullPointerException.
                    JSONArray relatedJobsMap = jsonObject.names();
                    if (relatedJobsMap == null) {
                        relatedJobsMap = new JSONArray();
                    }

                    int relatedJobsMapSize = relatedJobsMap.length();
                    for (int i = 0; i < relatedJobsMapSize; i++) {
                        String relatedListName = relatedJobsMap.getString(i);

                        // Non-object values are replaced with empty objects, so they add no groups
                        // rather than failing.
                        JSONObject relatedJobsMapDetails = jsonObject.optJSONObject(relatedListName);
                        if (relatedJobsMapDetails == null) {
                            relatedJobsMapDetails = new JSONObject();
                        }
                        JSONArray relatedListKeys = relatedJobsMapDetails.names();
                        if (relatedListKeys == null) {
                            relatedListKeys = new JSONArray();
                        }

                        int relatedJobsMapDetailsLength = relatedListKeys.length();
                        for (int j = 0; j < relatedJobsMapDetailsLength; j++) {
                            // Example:
                            // {"A":{"x":{"related_list_name":"Linked","job_list":[j1,j2]}}} yields
                            // one RelatedJobs named "A", titled "Linked", with two WorkItems; a
                            // missing job_list gives an empty group.
                            JSONObject relatedListDetails = relatedJobsMapDetails.optJSONObject(relatedListKeys.getString(j));
                            if (relatedListDetails == null) {
                                relatedListDetails = new JSONObject();
                            }
                            String relatedListTitle = relatedListDetails.optString("related_list_name");
                            JSONArray details = relatedListDetails.optJSONArray("job_list");
                            if (details == null) {
                                details = new JSONArray();
                            }

                            // A fresh list per related list keeps jobs from one group out of the
                            // next.
                            List jobsList = new ArrayList();
                            int detailsLength = details.length();
                            for (int k = 0; k < detailsLength; k++) {
                                JSONObject detail = details.optJSONObject(k);
                                String jobId = detail.optString("id");
                                String processId = detail.optString("blueprint_id");
                                String createdBy = JsonUtils.getStringValue(detail, "record_owner_id");
                                String requestorId = JsonUtils.getStringValue(detail, "requestor_id");
                                JsonUtils.getStringValue(detail, "team_id");
                                String sectionJson = JsonUtils.getStringValue(detail, "priority");
                                String status = JsonUtils.getStringValue(detail, "stage_id");
                                String serviceId = JsonUtils.getStringValue(detail, "layout_id");
                                String createdDate = detail.optString("created_time_long");
                                String dueDate = detail.optString("due_time_long");
                                String updatedDate = detail.optString("modified_time_long");
                                String title = detail.optString("title");
                                String notes = detail.optString("no");
                                String whatsNext = detail.optString("prefix");
                                boolean isCompleted = detail.optBoolean("is_closed");

                                String endTimeJ = detail.optString("escalation_time");
                                // -1 marks no escalation time and is kept when the field is absent
                                // (read as "") or holds the text "null"; "5000" becomes 5000L.
                                long endTime = -1L;
                                if (endTimeJ != null) {
                                    if (!endTimeJ.equals("null") && !endTimeJ.isEmpty()) {
                                        // Non-numeric text throws NumberFormatException, which
                                        // escapes through the outer catch rather than becoming a
                                        // Failure.
                                        endTime = Long.parseLong(endTimeJ);
                                    }

                                }



                                WorkItem.WorkItemBuilder builder = new WorkItem.WorkItemBuilder(orgId, jobId, title)
                                        .setAssigneeId(createdBy)
                                        .setNotes(notes)
                                        .setStageId(whatsNext)
                                        .setEndDate(dueDate)
                                        .setSectionId(sectionJson)
                                        .setStatus(new Status(orgId, status, null, false, null, 28, null))
                                        .setStartDate(createdDate)
                                        .setDueDate(updatedDate)
                                        .setEndDate(dueDate)
                                        .setGlobal(isCompleted)
                                        .setProcessId(processId)
                                        .setReporterId(requestorId)
                                        .setServiceId(serviceId)
                                        .setEndTime(endTime);

                                WorkItem item = builder.build();
                                jobsList.add(item);

                            }

                            // Every group carries the top-level name as its list name and the
                            // parent job id from the constructor, not the ids of the listed jobs.
                            relatedJobsList.add( new RelatedJobs(this.orgId, this.jobId, relatedListName, relatedListTitle, jobsList));
                        }
                    }



                    return new ApiResult.Success(relatedJobsList);
                }
                return new ApiResult.Failure(new AppException(100));
            } catch (ParseException parseException) {
                return new ApiResult.Failure(new AppException(3, parseException));
            }
        } catch (Throwable throwable) {
            // Other exceptions, such as NumberFormatException, reach the caller unchanged instead
            // of becoming a Failure.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns.
        throw (T) thrown;
    }
}
