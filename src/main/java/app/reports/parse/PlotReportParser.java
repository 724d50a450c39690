/*
 * Builds a plot Report from a response whose report_data rows pair a plot_column with a count. The
 * rows become a single object mapping each column to its count. When that object is empty it is
 * seeded with zero counts for the expected columns, taken from stage_obj or transition_obj
 * depending on the plot type. The result is wrapped with the blueprint id and a flag for the
 * time-in-status type, then handed to the callback together with the folder details; a JSON error
 * yields AppException(3).
 */
package app.reports.parse;

import app.contacts.AppException;
import app.report3.Report;

import api.response.BaseTask;

import callbacks.ResultCallbacks;

import java.util.Iterator;

import kotlin.collections.IntIterator;

import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

/**
 * Parses the data for Plot reports.
 *
 */
public final class PlotReportParser extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;

    private final String portalId;

    private final String reportId;

    public PlotReportParser(
            String response ,
            String mPortalId ,
            String mReportId ,
            ResultCallbacks.ObjectCallback callback) {

        super(response);
        this.portalId = mPortalId;
        this.reportId = mReportId;
        this.callback = callback;

    }

    /**
     * Each entry of keys becomes a key with the string "0"; for example ["Open","Done"] gives
     * {"Open":"0","Done":"0"}.
     */
    private final void fillDefaultKeys(JSONObject dataObjKey , JSONArray keys)
            throws JSONException {

        for (int i = 0 , length = keys.length(); i < length; ++i) {
            dataObjKey.put(keys.optString(i) , "0");
        }
    }

    /**
     * Same zero seeding, but the keys are the property names of stageObject; an object without
     * names adds nothing.
     */
    private final void fillDefaultKeysFrom(
            JSONObject dataObjKey , JSONObject stageObject) throws JSONException {

        JSONArray stageKeys = stageObject.names();
        if (stageKeys == null) {
            stageKeys = new JSONArray();
        }

        for (int i = 0 , length = stageKeys.length(); i < length; ++i) {
            dataObjKey.put(stageKeys.optString(i) , "0");
        }
    }

    @Override
    public void parse() {
        try {
            JSONObject payload = new JSONObject(getResponse());
            JSONArray reportData = payload.optJSONArray("report_data");
            JSONObject dataObject = new JSONObject();
            Iterator iterator = RangesKt.until(
                    0 ,
                    reportData != null ? reportData.length() : 0).iterator();

            // Counts are stored as strings, and a repeated plot_column keeps the last count. For
            // example, the row {"plot_column":"Open","count":3} adds "Open":"3", and a row that is
            // not an object adds an empty key with an empty value.
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                JSONObject dataObj = reportData != null ? reportData.optJSONObject(index) : null;
                if (dataObj == null) {
                    dataObj = new JSONObject();
                }

                String key = dataObj.optString("plot_column");
                String value = dataObj.optString("count");
                dataObject.put(key , value);
            }

            String chartTypeValue = payload.optString("plotColumn_type");
            // The match is case-sensitive because ignoreCase is false; "no_of_time_in_status"
            // anywhere in plotColumn_type marks the aggregate type.
            boolean isAggregateType = StringsKt.contains(
                    chartTypeValue ,
                    "no_of_time_in_status" , false);

            String blueprintId = payload.optString("blueprintId");
            String description = payload.optString("description");
            String createdDate = payload.optString("createdon");

            // Defaults apply only when report_data produced no entries: the aggregate type seeds
            // from the stage_obj array, and any other type seeds from the transition_obj keys.
            if (dataObject.length() == 0) {
                if (isAggregateType) {
                    JSONArray stageObjArray = payload.optJSONArray("stage_obj");
                    if (stageObjArray == null) {
                        stageObjArray = new JSONArray();
                    }

                    fillDefaultKeys(dataObject , stageObjArray);
                } else {
                    JSONObject transitionObj = payload.optJSONObject("transition_obj");
                    if (transitionObj == null) {
                        transitionObj = new JSONObject();
                    }

                    fillDefaultKeysFrom(dataObject , transitionObj);
                }
            }

            JSONArray folderDetails = payload.optJSONArray("report_folder_details");
            JSONObject folderData = folderDetails != null ? folderDetails.optJSONObject(0) : null;

            String folderValue;
            // Missing folder details give an empty folder name and folder id "-1".
            if (folderData == null || (folderValue = folderData.optString("foldername")) == null ) {
                folderValue = "";
            }

            String folderName = folderValue;

            if (folderData == null || (folderValue = folderData.optString("folder_id")) == null) {
                folderValue = "-1";
            }

            String folderId = folderValue;

            byte folderType = 0;
            if (folderData != null) {
                folderData.optInt("folder_type", folderType);
            }

            // isdefault from the first folder, or false when absent, becomes the report's default
            // flag.
            boolean isDefault = folderData != null ?
                    folderData.optBoolean("isdefault" , false) : false;


            JSONObject chartData = new JSONObject();
            chartData.put("blueprint_id" , blueprintId);
            // chart_type holds the boolean aggregate flag, not a type name; the same flag also
            // sets auto-save on the report.
            chartData.put("chart_type" , isAggregateType);
            chartData.put("chart_data" , dataObject);

            String nameString = payload.optString("name");
            Report.FlaggedReport report = (new Report.ReportBuilder(
                    this.portalId ,
                    this.reportId , nameString ,
                    chartData.toString() ,
                    isDefault))
                    .setGroupId(folderId)
                    .setGroupName(folderName)
                    .setAutoSave(isAggregateType)
                    .setDescription(description)
                    .setCreatedDate(createdDate)
                    .build();

            ResultCallbacks.ObjectCallback objectCallback = this.callback;
            objectCallback.onSuccess(report);
        } catch (JSONException e) {
            this.callback.onFailure(new AppException(3));
        }

    }


}
