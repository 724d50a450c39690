/*
 * Static helpers that turn app models into org.json objects and turn JSON response strings into
 * the shapes callers read. toJobData flattens a WorkItem into JobClientScriptData, and jobToJson
 * writes that data out under snake_case keys; userToJson does the same for a User. Of the parse
 * methods, parseEmptyResponse ignores its input and parseJsonOrEmpty falls back to an empty
 * object. The two layout parsers read section_details from one layout document, either indexing it
 * into lookup maps or returning its sections with extra keys added. Checked JSONException is
 * rethrown unchanged through sneakyThrow instead of being declared.
 */
package app.blueprint3;

import app.job.Status;
import app.job.WorkItem;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;
import portal.model.User;

public abstract class JsonResponses {

    /**
     * The same portalId fills org_domain, org_id and org_name.
     */
    public static final JSONObject buildPortalParams(String portalId) {
        try {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            JSONObject params = new JSONObject();
            params.put("org_domain", portalId);
            params.put("org_id", portalId);
            params.put("zoid", "");
            params.put("org_name", portalId);
            return params;
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself and never returns. The outer throw only tells the
            // compiler that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A null argument gives an empty object rather than an error.
     */
    public static final JSONObject jobToJson(JobClientScriptData jobClientScriptData) {
        try {
            JSONObject json = new JSONObject();
            if (jobClientScriptData != null) {
                json.put("job_id", jobClientScriptData.getJobId());
                json.put("prefix", jobClientScriptData.getPrefix());
                json.put("title", jobClientScriptData.getTitle());
                json.put("blueprint_id", jobClientScriptData.getBlueprintId());
                json.put("blueprint_name", jobClientScriptData.getBlueprintName());
                // The status fields go out under stage_id and stage_name, while prefix keeps its
                // own key.
                json.put("stage_id", jobClientScriptData.getStatusId());
                json.put("stage_name", jobClientScriptData.getStatusName());
            }
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only the null check runs and the body is never read, so every call returns a new empty
     * object.
     */
    public static final JSONObject parseEmptyResponse(String response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return new JSONObject();
    }

    public static final JSONObject parseJsonOrEmpty(String response) {
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * A blank response returns a bare empty object without any of the index keys built below, so
     * callers cannot assume those keys exist.
     */
    public static final JSONObject parseLayoutResponse(String response) {
        try {
            Intrinsics.checkNotNullParameter(response, "response");
            if (StringsKt.isBlank(response)) {
                return new JSONObject();
            }
            JSONObject root = new JSONObject(response);
            JSONArray sections = root.optJSONArray("section_details");
            JSONObject sectionVsData = new JSONObject();
            JSONObject result = new JSONObject();
            JSONObject sectionVsFields = new JSONObject();
            JSONObject fieldVsColumnName = new JSONObject();
            JSONArray sectionIds = new JSONArray();
            JSONObject fieldVsData = new JSONObject();
            JSONObject formVsSections = new JSONObject();
            JSONArray formSectionIds = new JSONArray();
            String layoutId = root.optString("layout_id");
            // When section_details is missing the loop runs zero times. The result then has empty
            // maps, and formVsSections maps the layout id to an empty list.
            int length = sections != null ? sections.length() : 0;
            int i = 0;
            while (i < length) {
                int next = i + 1;
                JSONObject section = sections.optJSONObject(i);
                String sectionId = section.optString("section_id");
                // formSectionIds and sectionIds receive the same ids in the same order. A repeated
                // section_id appears twice in both lists, while sectionVsData and sectionVsFields
                // keep only the later section.
                formSectionIds.put(sectionId);
                sectionVsData.put(sectionId, section);
                sectionIds.put(sectionId);
                JSONArray sectionFields = new JSONArray();
                sectionVsFields.put(sectionId, sectionFields);
                JSONArray fieldMaps = section.optJSONArray("sectionfieldmap_details");
                int fieldCount = fieldMaps != null ? fieldMaps.length() : 0;
                for (int j = 0; j < fieldCount; j++) {
                    JSONObject field = fieldMaps.optJSONObject(j);
                    String fieldId = field.optString("customfield_id");
                    JSONArray typeDetails = field.optJSONArray("customfield_details");
                    // Only the first customfield_details entry is read. When the array or entry is
                    // missing, an empty object is used, so optString returns empty strings instead
                    // of failing.
                    JSONObject fieldDetails = typeDetails == null ? null : typeDetails.optJSONObject(0);
                    if (fieldDetails == null) {
                        fieldDetails = new JSONObject();
                    }
                    String fieldType = fieldDetails.optString("field_type");
                    String columnName = fieldDetails.optString("column_name");
                    // This edits the field's own JSON object in place, so fieldVsData holds each
                    // field with field_type and column_name lifted to its top level. Example:
                    // field f1 with customfield_details [{field_type: text, column_name: c1}] ends
                    // up with fieldVsData.f1.field_type = text and fieldVsData.f1.column_name =
                    // c1, and f1 is listed under its section in sectionVsFields.
                    field.put("field_type", fieldType);
                    field.put("column_name", columnName);
                    JSONArray detailsArray = field.optJSONArray("customfield_details");
                    JSONObject firstDetails;
                    if (detailsArray == null) {
                        firstDetails = null;
                    } else {
                        firstDetails = detailsArray.optJSONObject(0);
                    }
                    fieldVsColumnName.put(fieldId, firstDetails == null ? null : firstDetails.optString("column_name"));
                    sectionFields.put(fieldId);
                    // If a field id repeats across sections, only the last field object is kept
                    // here, though each section still lists the id.
                    fieldVsData.put(fieldId, field);
                }
                i = next;
            }
            // All sections are filed under the single layout_id read from the root.
            formVsSections.put(layoutId, formSectionIds);
            result.put("fieldVsData", fieldVsData);
            result.put("sectionIds", sectionIds);
            result.put("sectionVsData", sectionVsData);
            result.put("sectionVsFields", sectionVsFields);
            result.put("formVsSections", formVsSections);
            // These three keys are always added empty, so a non-blank response always yields the
            // same eight keys.
            result.put("domIdVsElementType", new JSONObject());
            result.put("elemIdVsAliasName", new JSONObject());
            result.put("elementUserAliasVsElementDomId", new JSONObject());
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the section objects themselves, each modified with two added keys. A blank response
     * gives an empty array.
     */
    public static final JSONArray parseSectionsArray(String response) {
        try {
            Intrinsics.checkNotNullParameter(response, "response");
            if (StringsKt.isBlank(response)) {
                return new JSONArray();
            }
            JSONObject root = new JSONObject(response);
            String layoutId = root.optString("layout_id");
            JSONArray result = new JSONArray();
            JSONArray sections = root.optJSONArray("section_details");
            int length = sections == null ? 0 : sections.length();
            int i = 0;
            while (i < length) {
                int next = i + 1;
                JSONObject section = sections.optJSONObject(i);
                section.put("service_id", layoutId);
                StringBuilder sb = new StringBuilder();
                sb.append("section_key_");
                // Unlike optString, getString throws JSONException when section_id is missing, and
                // that aborts the whole parse through sneakyThrow. Example: section_id 42 gives
                // aliasSectionName section_key_42.
                sb.append(section.getString("section_id"));
                section.put("aliasSectionName", sb.toString());
                result.put(section);
                i = next;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every null source value becomes an empty string, which satisfies the non-null checks in the
     * JobClientScriptData constructor. prefix comes from stageId and blueprintId from processId. A
     * null status gives an empty statusId and an empty statusName.
     */
    public static final JobClientScriptData toJobData(WorkItem workItem) {
        String statusId;
        Intrinsics.checkNotNullParameter(workItem, "<this>");
        String jobId = workItem.jobId;
        if (jobId == null) {
            jobId = "";
        }
        String prefix = workItem.stageId;
        if (prefix == null) {
            prefix = "";
        }
        String title = workItem.title;
        if (title == null) {
            title = "";
        }
        String blueprintId = workItem.processId;
        if (blueprintId == null) {
            blueprintId = "";
        }
        String blueprintName = workItem.workProcessName;
        if (blueprintName == null) {
            blueprintName = "";
        }
        Status status = workItem.status;
        if (status != null) {
            statusId = status.getStatusId();
            if (statusId == null) {
                statusId = "";
            }
        } else {
            statusId = "";
        }
        Status currentStatus = workItem.status;
        String statusName = currentStatus == null ? null : currentStatus.getStatusName();
        return new JobClientScriptData(jobId, prefix, title, blueprintId, blueprintName, statusId, statusName == null ? "" : statusName);
    }

    /**
     * A null user gives an empty object. If a getter returns null, org.json's put drops that key
     * rather than storing null.
     */
    public static final JSONObject userToJson(User user) {
        try {
            JSONObject json = new JSONObject();
            if (user != null) {
                json.put("email_id", user.getEmailId());
                json.put("user_id", user.getUserId());
                json.put("full_name", user.getName());
                json.put("user_zuid", user.getZuid());
                json.put("profile_id", user.getProfileId());
                json.put("user_status", user.getUserStatus());
            }
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
