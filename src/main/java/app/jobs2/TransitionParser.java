/*
 * Parses a transitions response into Transition objects for one portal and returns the list
 * through an object callback. It first builds one ParallelTransitionGroup for each key of the
 * optional parallel_transition_info object. It then walks the required next_transitions array and
 * links each transition to the group whose id equals its parallelgroup_id. Scheduled transitions
 * get an absolute time computed from the current clock. An empty result reports code 9, and a
 * JSONException reports code 3.
 */
package app.jobs2;

import java.util.ArrayList;
import java.util.List;

import app.contacts.AppException;
import app.job.ParallelTransitionGroup;
import app.job.Transition;
import app.util2.Preconditions;
import api.response.BaseTask;
import callbacks.ResultCallbacks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransitionParser extends BaseTask {
    private ResultCallbacks.ObjectCallback callback;
    private String portalId;

    public TransitionParser(String response, String portalId, ResultCallbacks.ObjectCallback callback) {
        super(response);
        // Only callback is null-checked; portalId is stored as given.
        this.callback = (ResultCallbacks.ObjectCallback) Preconditions.requireNonNullWithMessage(callback, "callback is null");
        this.portalId = portalId;
    }

    @Override
    public void parse() {
        try {
            List transitions = new ArrayList();
            JSONObject root = new JSONObject(getResponse());
            List groups = new ArrayList();
            JSONObject parallelInfo = root.optJSONObject("parallel_transition_info");
            // names() gives null for an empty object, so missing or empty parallel info produces
            // no groups.
            JSONArray names = parallelInfo != null ? parallelInfo.names() : null;
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String groupId = names.getString(i);
                    ArrayList remaining = new ArrayList();
                    ArrayList performed = new ArrayList();
                    JSONObject groupObject = parallelInfo.optJSONObject(groupId);
                    JSONArray remainingArray = groupObject.optJSONArray("remaining_transitions");
                    JSONArray performedArray = groupObject.optJSONArray("performed_transitions");
                    for (int j = 0; j < remainingArray.length(); j++) {
                        remaining.add(remainingArray.getString(j));
                    }
                    for (int j = 0; j < performedArray.length(); j++) {
                        performed.add(performedArray.getString(j));
                    }
                    // Each group keeps its key as its id, plus the remaining and performed
                    // transition ids in array order.
                    groups.add(new ParallelTransitionGroup(groupId, remaining, performed));
                }
            }
            // next_transitions is required, so a missing array throws and the parse ends with code
            // 3.
            JSONArray nextTransitions = root.getJSONArray("next_transitions");
            for (int i = 0; i < nextTransitions.length(); i++) {
                JSONObject transitionObject = nextTransitions.getJSONObject(i);
                // blueprint_id, transition_id, transition_name, des_stage_id, is_global and both
                // nested detail objects are read with throwing getters, so any one of them missing
                // ends the parse with code 3.
                String blueprintId = transitionObject.getString("blueprint_id");
                String transitionId = transitionObject.getString("transition_id");
                String transitionName = transitionObject.getString("transition_name");
                String destinationStageId = transitionObject.getString("des_stage_id");
                boolean isGlobal = transitionObject.getBoolean("is_global");
                JSONObject businessRule = transitionObject.getJSONObject("transitionrulemap_details").getJSONObject("businessrule_details");
                boolean isLayout = businessRule.optBoolean("is_layout");
                // Transitions that are not layouts carry "-1" as their layout id.
                String layoutId = isLayout ? businessRule.optString("layout_id") : "-1";
                String referenceId = businessRule.optString("transition_reference_id");
                String sourceStageId = transitionObject.getJSONObject("transitionsource_details").optString("src_stage_id");
                String parallelGroupId = transitionObject.optString("parallelgroup_id");
                ParallelTransitionGroup parallelGroup = null;
                // The loop does not stop at a match, so with duplicate ids the last matching group
                // is kept. With no match, parallelGroup stays null.
                for (int j = 0; j < groups.size(); j++) {
                    ParallelTransitionGroup candidate = (ParallelTransitionGroup) groups.get(j);
                    if (candidate.getId().equals(parallelGroupId)) {
                        parallelGroup = candidate;
                    }
                }
                boolean isCompleted = transitionObject.optBoolean("is_completed");
                // A transition counts as scheduled only when is_scheduled exists and is true.
                if (!transitionObject.has("is_scheduled") || !transitionObject.optBoolean("is_scheduled")) {
                    transitions.add(new Transition(this.portalId, transitionId, transitionName, blueprintId, sourceStageId, destinationStageId, isGlobal, isLayout, layoutId, false, 0, parallelGroupId, parallelGroup, isCompleted, referenceId));
                } else {
                    // For example, a remaining_time of 60000 read when the clock shows 1000000
                    // stores 1060000. A missing remaining_time reads as 0, which stores just the
                    // current time.
                    transitions.add(new Transition(this.portalId, transitionId, transitionName, blueprintId, sourceStageId, destinationStageId, isGlobal, isLayout, layoutId, true, transitionObject.optLong("remaining_time") + System.currentTimeMillis(), parallelGroupId, parallelGroup, isCompleted, referenceId));
                }
            }
            // Code 9 is reported when next_transitions held no entries.
            if (transitions.size() > 0) {
                this.callback.onSuccess(transitions);
            } else {
                this.callback.onFailure(new AppException(9));
            }
        } catch (JSONException e) {
            // Any groups and transitions already built are discarded.
            this.callback.onFailure(new AppException(3));
        }
    }
}
