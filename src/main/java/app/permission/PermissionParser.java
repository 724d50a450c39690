package app.permission;

import app.contacts.ApiResult;
import api.response.ResponseParser;
import form.field.LayoutProfilePermission;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;

/**
 * Parser class for handling permission responses.
 * <p>
 * This class extends {@link ResponseParser} and is used to parse
 * the response body containing permission information in JSON format. Each value
 * of the JSON object names a permission, and the class will
 * map those values to a {@link LayoutProfilePermission} object.
 * </p>
 *
 * <p>
 * The permissions handled by this parser are:
 * <ul>
 *     <li>delete_others_jobs</li>
 *     <li>assign_jobs</li>
 *     <li>reassign_jobs</li>
 *     <li>edit_my_jobs</li>
 *     <li>delete_my_jobs</li>
 *     <li>manage_import_jobs</li>
 *     <li>view_stage_history</li>
 *     <li>assign_job_team</li>
 *     <li>manage_blueprint_preview</li>
 *     <li>manage_orchestration</li>
 *     <li>pickup_jobs</li>
 *     <li>view_all_jobs</li>
 *     <li>edit_requests</li>
 *     <li>edit_others_jobs</li>
 *     <li>delete_requests</li>
 * </ul>
 * </p>
 */
public final class PermissionParser extends ResponseParser {

    /**
     * Constructor that initializes the parser with a response text.
     *
     * @param response The raw JSON response text.
     */
    public PermissionParser(String response) {
        super(response);
    }

    /**
     * Any permission not named in the body stays false. A body that is not a JSON object throws
     * JSONException to the caller; otherwise the result is always a success.
     */
    @Override
    public Object parseBody(Continuation $completion) throws JSONException {
        JSONObject json = new JSONObject(getResponseText());

        boolean deleteOthersJobs = false;
        boolean assignJobs = false;
        boolean reassignJobs = false;
        boolean editMyJobs = false;
        boolean deleteMyJobs = false;
        boolean manageImportJobs = false;
        boolean viewStageHistory = false;
        boolean assignJobTeam = false;
        boolean manageBlueprintPreview = false;
        boolean manageOrchestration = false;
        boolean pickupJobs = false;
        boolean viewAllJobs = false;
        boolean editRequests = false;
        boolean editOthersJobs = false;
        boolean deleteRequests = false;

        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            String permissionKey = json.optString(key);

            if (permissionKey == null) {
                continue;
            }

            // Only the values are matched, and the keys are ignored. For
            // {"a":"assign_jobs","b":"view_all_jobs"} only those two flags become true. Unknown
            // values, and values repeated under several keys, change nothing.
            switch (permissionKey) {
                case "view_all_jobs": viewAllJobs = true; break;
                case "assign_jobs": assignJobs = true; break;
                case "delete_others_jobs": deleteOthersJobs = true; break;
                case "delete_my_jobs": deleteMyJobs = true; break;
                case "edit_others_jobs": editOthersJobs = true; break;
                case "edit_my_jobs": editMyJobs = true; break;
                case "assign_job_team": assignJobTeam = true; break;
                case "view_stage_history": viewStageHistory = true; break;
                case "reassign_jobs": reassignJobs = true; break;
                case "manage_import_jobs": manageImportJobs = true; break;
                case "manage_blueprint_preview": manageBlueprintPreview = true; break;
                case "edit_requests": editRequests = true; break;
                case "delete_requests": deleteRequests = true; break;
                case "pickup_jobs": pickupJobs = true; break;
                case "manage_orchestration": manageOrchestration = true; break;
                default: break;
            }
        }

        // The arguments are positional booleans, so their order must match the
        // LayoutProfilePermission constructor. Swapping two would grant the wrong permission
        // without any error.
        LayoutProfilePermission permission =
                new LayoutProfilePermission(
                        deleteOthersJobs,
                        assignJobs,
                        reassignJobs,
                        editMyJobs,
                        deleteMyJobs,
                        manageImportJobs,
                        viewStageHistory,
                        assignJobTeam,
                        manageBlueprintPreview,
                        manageOrchestration,
                        pickupJobs,
                        viewAllJobs,
                        editRequests,
                        editOthersJobs,
                        deleteRequests
                );

        return new ApiResult.Success(permission);
    }
}
