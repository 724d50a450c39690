/*
 * Renders an assignee picker field whose value is cleared whenever a shared team id changes. The
 * holder observes a team-id LiveData with observeForever, so registration is tracked in
 * observedData: it is removed in unbindField and added back in bindFieldData. A tap takes the
 * current field's pick list and filters it by the current value, the last team id and the host's
 * job filter. The result goes to an injected five-argument listener, and the id it calls back with
 * is stored on the field data and shown as the matching user's name.
 */
package app.form.fields;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.blueprint3.ClientScriptBridge;
import app.form.FormFieldsData;
import app.form.FormLayouts;
import app.joblist.JobCardViewHolder;
import app.res.DrawableIds;
import app.res.StringIds;
import app.util2.LogUtils;
import app.util2.PermissionUtilsKt;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import form.field.LayoutField;
import form.field.UserPickListField;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import portal.model.User;

import java.util.ArrayList;
import java.util.List;

public final class AssigneeFieldView extends PickerFieldViewHolder {
    /**
     * Opens the picker with five arguments: the filtered list, the last team id, the current
     * value, the mandatory flag, and a callback that receives the chosen record id.
     */
    private final Function5 assigneeClickListener;
    private final JobCardViewHolder.JobCardHost teamFilter;
    /**
     * Built once per holder, so the same instance can be removed and registered again across
     * unbind and bind.
     */
    private Observer<String> teamIdObserver;
    /**
     * Non-null exactly while teamIdObserver is registered; bindFieldData treats null as "register
     * again".
     */
    private MutableLiveData observedData;
    private final MutableLiveData currentTeamIdLiveData;
    /**
     * Holds the last non-null team id delivered, not a search text; it is both a filter input and
     * the value compared against in onTeamIdChanged.
     */
    private String lastQuery;

    public AssigneeFieldView(
            ClientScriptBridge clientScriptHelper,
            View itemView,
            LifecycleOwner viewLifecycleOwner,
            MutableLiveData currentTeamIdLiveData,
            Function5 assigneeClickListener,
            JobCardViewHolder.JobCardHost teamFilter
    ) {
        super(clientScriptHelper, itemView, viewLifecycleOwner);
        this.currentTeamIdLiveData = currentTeamIdLiveData;
        this.assigneeClickListener = assigneeClickListener;
        this.teamFilter = teamFilter;

        teamIdObserver = (String teamId) -> {
            onTeamIdChanged(AssigneeFieldView.this, teamId);
        };

        // Set initial drawables (end icon for assignee)
        getTextField().setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.pickerEndIcon, 0);

        // observeForever is not tied to the lifecycle owner, so only unbindField detaches it;
        // LiveData also delivers a value already set right away, running onTeamIdChanged during
        // construction.
        currentTeamIdLiveData.removeObserver(teamIdObserver);
        currentTeamIdLiveData.observeForever(teamIdObserver);
        observedData = currentTeamIdLiveData;
    }

    /**
     * Gathers the pick list, filters it and either shows a "no assignees" toast or opens the
     * picker through assigneeClickListener.
     */
    private static final void onAssigneeClicked(final AssigneeFieldView assigneeField, final FormFieldsData fieldData, View it) {
        LayoutField layoutField;
        List fieldPickList;
        FormFieldsData currentItem1 = assigneeField.getCurrentItem();
        ArrayList<UserPickListField> pickListFields = null;
        if (currentItem1 != null && (layoutField = currentItem1.getLayoutField()) != null) {
            fieldPickList = layoutField.getPickListFields();
        } else {
            fieldPickList = null;
        }

        // Only an ArrayList is used; any other list type or null becomes an empty list, so both
        // filtering and the later name lookup see no entries.
        if (fieldPickList instanceof ArrayList) {
            pickListFields = (ArrayList<UserPickListField>) fieldPickList;
        }

        if (pickListFields == null) pickListFields = new ArrayList<>();

        FormFieldsData currentItem2 = assigneeField.getCurrentItem();
        LogUtils.logDebug("assignee list clicked " + (currentItem2 != null ? currentItem2.getUserEnteredData() : null));

        // With the host's team filter enabled, a tap only logs and opens nothing.
        if (assigneeField.teamFilter != null && assigneeField.teamFilter.isFilterEnabled()) {
            return;
        }

        List filterAssignee = PermissionUtilsKt.filterJobsByUser(
                pickListFields,
                fieldData.getUserEnteredData(),
                assigneeField.lastQuery,
                assigneeField.teamFilter != null ? assigneeField.teamFilter.getJobFilter() : null);

        if (filterAssignee.isEmpty()) {
            ToastUtilsKt.showAppToast(StringUtilsKt.getString(StringIds.noAssignees));
        } else {
            // The unfiltered list is kept, so the chosen id is resolved against every pick-list
            // entry, not just the filtered ones.
            final ArrayList<UserPickListField> selectionFields = pickListFields;
            assigneeField.assigneeClickListener.invoke(filterAssignee, assigneeField.lastQuery, fieldData.getUserEnteredData(), fieldData.getLayoutField().isMandatory(),
                    (Function1<String, Unit>) selectedId -> applyAssigneeSelection(fieldData, assigneeField, selectionFields, selectedId));
        }
    }

    /**
     * Stores the chosen record id, shows the first entry whose record id equals it, clears the
     * error state and refreshes visibility.
     */
    private static final Unit applyAssigneeSelection(final FormFieldsData fieldData, final AssigneeFieldView assigneeField, final ArrayList<UserPickListField> pickListFields, String it) {
        fieldData.setUserEnteredData(it);

        TextView textField = assigneeField.getTextField();
        UserPickListField selected = null;
        int size = pickListFields.size();
        for (int i = 0; i < size; i++) {
            UserPickListField pickListField = pickListFields.get(i);
            if (Intrinsics.areEqual(pickListField.getRecordId(), it)) {
                selected = pickListField;
                break;
            }
        }

        User user;
        String name;
        // No matching entry, no user or no name all show an empty text while the id stays stored.
        if (selected == null || (user = selected.getUser()) == null || (name = user.getName()) == null) {
            name = "";
        }

        textField.setText(name);
        FormLayouts.applyFieldStateReactive(fieldData, false, null);
        assigneeField.updateVisibility();
        return Unit.INSTANCE;
    }

    /**
     * A null id is ignored and lastQuery keeps its value; for example, with lastQuery "T1", "T2"
     * clears the stored value and the text, while "T1" again changes nothing.
     */
    private static final void onTeamIdChanged(AssigneeFieldView assigneeField, String teamIdSent) {
        if (teamIdSent != null) {
            if (!Intrinsics.areEqual(teamIdSent, assigneeField.lastQuery)) {
                FormFieldsData currentItem = assigneeField.getCurrentItem();
                if (currentItem != null) {
                    currentItem.setUserEnteredData("");
                }

                assigneeField.getTextField().setText("");
            }

            assigneeField.lastQuery = teamIdSent;
        }
    }

    @Override
    public void bindFieldData(final FormFieldsData modelData) {
        super.bindField(modelData);
        LayoutField txt = modelData.getLayoutField();

        JobCardViewHolder.JobCardHost host = this.teamFilter;
        final Boolean isTeamFilter = host != null ? host.isFilterEnabled() : null;

        this.bindLabel(txt, isTeamFilter);
        this.bindValue(modelData);
        this.bindValidationState(modelData);

        // Set on every bind, so the click captures the model now bound, not an earlier one.
        this.getTextField().setOnClickListener((View it) -> onAssigneeClicked(this, modelData, it));

        // Observes again after unbindField. lastQuery is kept, so only a team changed meanwhile
        // clears the value.
        if (this.observedData == null) {
            this.currentTeamIdLiveData.observeForever(this.teamIdObserver);
            this.observedData = this.currentTeamIdLiveData;
        }
    }

    @Override
    public void unbindField() {
        super.unbindField();
        // Nulling observedData here lets the next bindFieldData register the observer again.
        LiveData data = this.observedData;
        if (data != null) {
            data.removeObserver(this.teamIdObserver);
            this.observedData = null;
        }
    }
}
