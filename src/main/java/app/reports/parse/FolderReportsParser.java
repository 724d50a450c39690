/*
 * Flattens a JSON array of report folders into one list of Report entries for the given portal.
 * Each folder's report_details object is keyed by report, and each value becomes a Report carrying
 * that folder's id and name, an empty chart string and a false fifth builder flag. A non-empty
 * list goes to onSuccess, an empty result goes to onFailure with AppException(9), and unparseable
 * JSON gives AppException(3).
 */
package app.reports.parse;

import app.contacts.AppException;
import app.report3.Report;

import api.response.BaseTask;

import app.util2.Preconditions;

import callbacks.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderReportsParser extends BaseTask {

    private ResultCallbacks.ObjectCallback callback;

    private String portalId;

    public FolderReportsParser(String response , String portalId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.callback = (ResultCallbacks.ObjectCallback) Preconditions.requireNonNullWithMessage(callback,"CallBack is null");
        this.portalId= portalId;

    }



    @Override
    public void parse() {
        try {
            final JSONArray folderArray = new JSONArray(getResponse());
            final List<Report> folderReports = new ArrayList<>();

            for (int i = 0 ; i < folderArray.length() ; i++) {
                // Elements that are not objects, and folders without report_details, are skipped.
                JSONObject folderObject = folderArray.optJSONObject(i);
                JSONObject reportDetails = folderObject == null ? null : folderObject
                        .optJSONObject("report_details");
                if (reportDetails == null) {
                    continue;
                }

                // names() gives the report keys; it is null for an empty report_details, which
                // then adds nothing for that folder.
                final JSONArray reportArray = reportDetails.names();
                final String folderName = folderObject.optString("foldername");
                final String folderId = folderObject.optString("folder_id");

                if (reportArray != null) {
                    for (int j = 0 ; j < reportArray.length() ; j++) {
                        JSONObject report = reportDetails.optJSONObject(reportArray
                                .getString(j));
                        String id = report.optString("id");
                        String name = report.optString("name");
                        String description = report.optString("description");
                        String createdOn = report.optString("createdon");


                        // Each report's own id field is used, not the key it was stored under.
                        Report reports = new Report.ReportBuilder(portalId, id, name, "" ,false)
                                .setDescription(description)
                                .setGroupId(folderId)
                                .setGroupName(folderName)
                                .setCreatedDate(createdOn)
                                .buildReport();
                        folderReports.add(reports);


                    }

                }

            }

            if (folderReports.size() > 0) {
                this.callback.onSuccess(folderReports);
            } else {
                this.callback.onFailure(new AppException(9));
            }


        } catch (JSONException e) {
            this.callback.onFailure(new AppException(3));
        }
    }

}
