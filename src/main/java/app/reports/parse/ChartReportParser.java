/*
 * Turns a chart report response into a Report whose chart JSON describes a canvas, series data,
 * metadata and chart options. parse first checks two error shapes and reports them through the
 * callback's onFailure. Otherwise it assembles the chart JSON, reads the name, description,
 * creation date and first folder from the response, and passes the built Report to onSuccess.
 * Malformed JSON or a non-numeric error code is reported as AppException(3).
 */
package app.reports.parse;

import app.contacts.AppException;
import app.report3.Report;

import api.response.BaseTask;

import app.util2.Preconditions;

import callbacks.ResultCallbacks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartReportParser extends BaseTask {

    private String reportId;

    private String portalId;

    private ResultCallbacks.ObjectCallback callback;

    /**
     * Report id and callback are checked for null at construction; the portal id is stored as
     * given.
     */
    public ChartReportParser(String response,String portalId,String reportId ,
                             ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.reportId = (String) Preconditions.requireNonNullWithMessage(reportId,"Report id is null");
        this.portalId= portalId;
        this.callback=(ResultCallbacks.ObjectCallback) Preconditions.requireNonNullWithMessage(callback,"CallBack is null");

    }

    @Override
    public void parse() {
        try {
            final JSONObject response = new JSONObject(getResponse());
            //Custom error
            if(!response.optString("error_code").trim().isEmpty()) {
                // A non-blank error_code must parse as an int: for example "401" becomes the
                // status code, while "abc" throws NumberFormatException and ends in
                // AppException(3).
                callback.onFailure(new
                        AppException(6)
                        .setStatusCode(Integer.parseInt(response.optString("error_code"))
                        ).setDetails(response.optString("message")));
                return;
            }
            // Any non-blank result value counts as an error. Its code and message come from the
            // first two entries of result.error, giving 0 and an empty message when that array is
            // missing.
            if(!response.optString("result").trim().isEmpty()){
                JSONObject resultJSON= response.optJSONObject("result");
                JSONArray errorJSON= resultJSON!=null ? resultJSON.optJSONArray("error") : null;
                if(errorJSON==null) errorJSON=new JSONArray();
                int err_code=errorJSON.optInt(0);
                String err_msg= errorJSON.optString(1);
                callback.onFailure(new
                        AppException(6)
                        .setStatusCode(err_code)
                        .setDetails(err_msg));
                return;
            }

            final JSONArray reportDataArray = response.optJSONArray("report_data");

            final JSONObject chartDataObject = new JSONObject();
            final JSONObject canvasObject = new JSONObject();
            final JSONObject metaDataObject = new JSONObject();
            final JSONObject chartObject = new JSONObject();
            final JSONObject axesObject = new JSONObject();
            final JSONObject zoomObject = new JSONObject();
            final JSONArray yaxisDataArray = new JSONArray();
            final JSONObject yaxis = new JSONObject();
            final JSONObject xaxis = new JSONObject();
            String chartType="";
            // yaxis is added to the array before its label is set. The JSON objects are held by
            // reference, so later puts on yaxis, xaxis and axesObject still appear in the output.
            yaxisDataArray.put(yaxis);
            final JSONArray seriesArray = new JSONArray();
            final JSONObject series = new JSONObject();
            // chart_type is read once here; the branches below may replace it before it is written
            // into the series.
            chartType = response.optString("chart_type");
            final JSONObject envelope1 = new JSONObject();
            // Title and subtitle are both hidden on the canvas.
            envelope1.put("show", false);
            final JSONObject envelope2 = new JSONObject();
            envelope2.put("show", false);
            canvasObject.put("title", envelope1);
            canvasObject.put("subtitle", envelope2);

            String colaxis =response.optString("columnx_title");
            String colbxis =response.optString("columny_title");
            axesObject.put("xaxis",xaxis.put("label",new JSONObject().put("text",colaxis)));
            yaxis.put("label",new JSONObject().put("text",colbxis));
            axesObject.put("yaxis",yaxisDataArray);
            zoomObject.put("type","xy");
            chartObject.put("zoom",zoomObject);
            chartObject.put("axes",axesObject);

            // When report_data holds objects, the rows go into chartdata as they are, and any
            // chart type starting with 'h' is drawn rotated with x tick labels turned by -45
            // degrees; for example "horizontalbar" is rotated and "verticalbar" is not.
            if(reportDataArray!=null&&reportDataArray.optJSONObject(0)!=null){
                chartDataObject.put("chartdata",reportDataArray);
                boolean rotated=false;
                if(!chartType.isEmpty()){
                    if(chartType.charAt(0)=='h'){
                        rotated=true;
                    }
                }

                axesObject.put("rotated",rotated);
                if(!chartType.isEmpty()){
                    if(chartType.charAt(0)=='h'){
                        xaxis.put("ticklabel",new JSONObject().put("alignMode","rotate(-45)"));
                    }
                }
            }
            else {
                    // Otherwise the rows are wrapped in a single series whose type is renamed:
                    // both bar variants become "bar", and "donut" becomes "pie" with a 65% inner
                    // radius added under the chart's plot options. Only "horizontalbar" sets
                    // rotated here.
                    if (chartType.equals("horizontalbar")) {
                        axesObject.put("rotated", true);
                        xaxis.put("ticklabel", new JSONObject().put("alignMode", "rotate(-45)"));
                    }

                    if (chartType.equals("verticalbar") || chartType.equals("horizontalbar"))
                        chartType = "bar";
                    if (chartType.equals("donut")) {
                        final JSONObject donutobj = new JSONObject();
                        donutobj.put("innerRadius", "65%");
                        final JSONObject donutobj2 = new JSONObject();
                        donutobj2.put("pie", donutobj);
                        final JSONObject donutobj3 = new JSONObject();
                        donutobj3.put("plotoptions", donutobj2);
                        chartObject.put("plot", donutobj3);
                        chartType = "pie";
                    }

                series.put("type", chartType);
                series.put("data", reportDataArray);
                seriesArray.put(series);
                chartDataObject.put("chartdata", seriesArray);


            }
                // The metadata always describes two columns, both shown in tooltips and named from
                // the axis titles: index 0 is the ordinal x column and index 1 the numeric y
                // column.
                final JSONArray columnsArray = new JSONArray();
                final JSONObject axisObject = new JSONObject();
                final JSONArray xArray = new JSONArray();
                xArray.put(0);
                final JSONArray yArray = new JSONArray();
                final JSONArray yArrayInner = new JSONArray();
                yArrayInner.put(1);
                yArray.put(yArrayInner);
                final JSONArray toolTipArray = new JSONArray();
                toolTipArray.put(0);
                toolTipArray.put(1);
                axisObject.put("x", xArray);
                axisObject.put("y", yArray);
                axisObject.put("tooltip", toolTipArray);
            for (int i = 0; i <= 1; i++) {
                final JSONObject columnObject = new JSONObject();
                columnObject.put("dataindex", i);
                columnObject.put("datatype", (i == 0) ? ("ordinal") : ("numeric"));
                columnObject.putOpt("columnname", (i == 0) ? (response.optString("columnx_title")) : (response.optString("columny_title")));
                columnsArray.put(columnObject);
            }
            metaDataObject.put("columns", columnsArray);
            metaDataObject.put("axes", axisObject);



            final JSONObject mainObject = new JSONObject();
            mainObject.put("canvas", canvasObject);
            mainObject.put("seriesdata", chartDataObject);
            mainObject.put("metadata", metaDataObject);
            mainObject.put("chart", chartObject);
            String name = response.optString("name");
            String description= response.optString("description");
            String createdon = response.optString("createdon");
            JSONArray folder=response.optJSONArray("report_folder_details");
            // Without folder details the report gets group id "-1" and an empty group name.
            String foldername="";
            String folderid="-1";
            if (folder!=null && folder.optJSONObject(0)!=null) {
                folderid = folder.optJSONObject(0).optString("folder_id");
                foldername = folder.optJSONObject(0).optString("foldername");
                folder.optJSONObject(0).optBoolean("isdefault");
                folder.optJSONObject(0).optInt("folder_type");

            }
            // The chart JSON travels as a string; the fifth builder argument is false for chart
            // reports.
            Report reportData = new Report
                    .ReportBuilder(portalId, reportId, name, mainObject.toString(), false)
                    .setDescription(description)
                    .setCreatedDate(createdon)
                    .setGroupId(folderid).setGroupName(foldername)
                    .buildReport();

            callback.onSuccess(reportData);
        } catch (JSONException | NumberFormatException e) {
            // JSONException and NumberFormatException map to AppException(3).
            callback.onFailure(new AppException(3));
        }
    }

}
