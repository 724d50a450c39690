/*
 * Reads a blueprint JSON response and rebuilds it as a graph object with a "nodeDataArray" and a
 * "linkDataArray", filled by copying fields from the response and from the JSON texts held in its
 * "data" strings. Links are built first. The Start node then takes its location from the
 * blueprint-level metadata parsed in that step. The constructor checks the portal and process ids.
 * parse() hands the finished BlueprintData, with the graph as a JSON string, to the stored
 * callback.
 */
package app.blueprint.parser;

import app.contacts.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.LogUtils;
import app.util2.Preconditions;

import api.response.BaseTask;

import callbacks.ResultCallbacks;

import app.blueprint.data.BlueprintData;

/**
 * Turns a blueprint JSON response into Start-plus-stage node data and link data, then reports a
 * BlueprintData that holds the built graph. Any JSONException while parsing, including in nested
 * "data" strings, is reported as AppException(3) through the callback.
 */
public class BlueprintParseTask extends BaseTask {

    private String processId;
    private String portalId;
    private ResultCallbacks.ObjectCallback callback;

    /**
     * Both ids go through Preconditions.requireNonNullWithMessage, each with its own message; the
     * callback is stored without a check.
     */
    public BlueprintParseTask(String response, String portalId, String processId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.processId = Preconditions.requireNonNullWithMessage(processId, "Process not found");
        this.portalId = Preconditions.requireNonNullWithMessage( portalId," portalId cannot be null");
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            // Convert string data to JSONObject
            LogUtils.logInfo("blueprint parser start", LogUtils.timestampString());
            JSONObject blueprintData = new JSONObject(getResponse());
            JSONArray transitionDetails = blueprintData.getJSONArray("transition_details");

            JSONArray linkDataArray = new JSONArray();
            // The blueprint's own "data" text becomes the first link. Its transition Id and
            // status_From of "-1" equal the status_Id "-1" of the Start node built below, so this
            // link starts at the Start node.
            JSONObject blueprintMetaData =  new JSONObject(blueprintData.optString("data"));
            blueprintMetaData.put("transition_Name", "").put("transition_Id","-1")
                    .put("fromPort","B").put("toPort","T3").put("status_From", "-1");
            linkDataArray.put(blueprintMetaData);
            // Each transition becomes one link. Name, id, global flag and target stage come from
            // the transition itself. Source stage, fromPort and points come from the first entry
            // of "transitionsource_details" and the JSON in that entry's "data". An empty source
            // array throws JSONException, which fails the whole parse.
            for(int i=0; i < transitionDetails.length(); i++){
                // status_From, status_To, points
                JSONObject transition = transitionDetails.getJSONObject(i);
                JSONObject transitionMetaData =  new JSONObject(transition.optString("data"));
                transitionMetaData.put("transition_Name", transition.optString("transition_name"))
                                .put("transition_Id",transition.optString("transition_id"))
                                .put("isGlobal",transition.optString("is_global"))
                                .put("status_To", transition.optString("des_stage_id"));
                JSONObject transitionSourceDetails = transition.getJSONArray("transitionsource_details").getJSONObject(0);
                JSONObject transitionData =  new JSONObject(transitionSourceDetails.optString("data"));
                transitionMetaData.put("status_From", transitionSourceDetails.optString("src_stage_id"))
                        .put("fromPort",transitionData.optString("fromPort"))
                        .put("points",transitionData.optString("points"));
                linkDataArray.put(transitionMetaData);
            }

            // Create the GraphObject structure
            JSONArray nodeDataArray = new JSONArray();

            JSONArray nodes = blueprintData.getJSONArray("status_details");
            // Create the initial node data object
            JSONObject startStageNode =  new JSONObject();
            // The Start node's start_status is the boolean false, while stage nodes below get the
            // string that optString returns for "is_start_stage".
            startStageNode.put("status_Name", "Start").put("start_status",false)
                    .put("status_Location" ,blueprintMetaData.optString("position"))
                    .put("status_Id","-1").put("category","Start")
                    .put("status_Type","0");
            nodeDataArray.put(startStageNode);
            for(int i=0; i < nodes.length(); i++){
                JSONObject nodeTransitionJson = nodes.getJSONObject(i);
                JSONObject data =  new JSONObject(nodeTransitionJson.optString("data"));
                JSONObject newNodeData = new JSONObject();
                // The stage color is written under both "status_Color" and "class"; the location
                // comes from the nested "data" JSON, not from the stage object itself.
                newNodeData.put("status_Location", data.optString("position"))
                        .put("status_Name", nodeTransitionJson.optString("name"))
                        .put("start_status",nodeTransitionJson.optString("is_start_stage"))
                        .put("status_Id", nodeTransitionJson.optString("stage_id"))
                        .put("status_Color", nodeTransitionJson.optString("color"))
                        .put("status_Type",nodeTransitionJson.optString("type"))
                        .put("class", nodeTransitionJson.optString("color"));
                nodeDataArray.put(newNodeData);
            }
            String blueprintName = blueprintData.optString("name");
            String blueprintId = blueprintData.optString("blueprint_id");
            // Create the GraphObject
            JSONObject graphObject = new JSONObject();
            graphObject.put("nodeDataArray", nodeDataArray);
            graphObject.put("linkDataArray", linkDataArray);

            BlueprintData blueprintDataObj = new BlueprintData(portalId, blueprintId, blueprintName, graphObject.toString(), false);
            callback.onSuccess(blueprintDataObj);
        } catch (JSONException e) {
            callback.onFailure(new AppException(3));
        }
    }
}
