/*
 * Binds a form field to a labelled checkbox inside a list row and turns each toggle into stored
 * data and change scripts. bindModel runs the shared base binding first, then the label, then the
 * checked state, and attaches the change listener last, so setting the state during binding never
 * reaches the listener. A toggle writes "1" or "0" into the field data and refreshes the error
 * display. It runs the on-change scripts only when the checked value differs from the last one
 * this holder saw.
 */
package app.form.fields;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LifecycleOwner;

import app.blueprint3.ClientScriptBridge;

import app.form.FormFieldsData;
import app.form.FormLayouts;

import app.res.ColorIds;
import app.res.ResourceIds;

import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;

import form.field.LayoutField;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class CheckboxFieldViewHolder extends FieldViewHolder {
    private final ClientScriptBridge clientScriptHelper;
    private final TextView labelView;
    private final AppCompatCheckBox checkBox;
    /**
     * Null until the first toggle, so the first change always runs the scripts. Only
     * onCheckedChanged updates it, so it carries over when the holder is bound to other data.
     */
    private Boolean lastChecked;

    public CheckboxFieldViewHolder(ClientScriptBridge clientScriptHelper, View itemView, LifecycleOwner viewLifecycleOwner) {
        super(itemView, viewLifecycleOwner);
        this.clientScriptHelper = clientScriptHelper;
        View view = itemView.findViewById(ResourceIds.fieldLabel);
        this.labelView = (TextView) view;
        View checkBoxView = itemView.findViewById(ResourceIds.fieldValue);
        this.checkBox = (AppCompatCheckBox) checkBoxView;
    }

    private static final void onCheckedChanged(FormFieldsData fieldData, CheckboxFieldViewHolder holder, CompoundButton buttonView, boolean checked) {
        FormLayouts.applyFieldStateReactive(fieldData, false, null);
        holder.updateVisibility();
        View containerView = holder.getContainerView();
        if (containerView != null) {
            Context context = holder.itemView.getContext();
            // Runs after updateVisibility, so the underline ends in the normal color even when
            // updateVisibility just painted it in the error color.
            containerView.setBackgroundColor(UiExtensionsKt.getColor(context, ColorIds.underlineColor));
        }
        String userEnteredData = checked ? "1" : "0";
        fieldData.setUserEnteredData(userEnteredData);
        if (!Objects.equals(holder.lastChecked, checked)) {
            holder.lastChecked = checked;
            // The old value passed is the default, not the previous state: a default of "1" gives
            // "true", anything else "false". Example: default "0", lastChecked null, user checks
            // the box: lastChecked becomes true and the scripts get "false" and "true"; a repeated
            // true event runs nothing.
            holder.clientScriptHelper.executeOnChangeScripts(fieldData.getLayoutField().getColumnName(), fieldData.getLayoutField().getColumnId(), String.valueOf(Objects.equals(fieldData.getLayoutField().getDefaultValue(), "1")), String.valueOf(checked), "addjob");
        }
    }

    private final void bindLabel(LayoutField field) {
        String fieldNameValue;
        // Falls back to the display name when StringsKt.isBlank holds for the field name value or it is the
        // text "null".
        if (!StringsKt.isBlank(field.getFieldNameValue()) && !Objects.equals(field.getFieldNameValue(), "null")) {
            fieldNameValue = field.getFieldNameValue();
        } else {
            fieldNameValue = field.getDisplayName();
        }

        labelView.setText(fieldNameValue, TextView.BufferType.SPANNABLE);
        if (field.isMandatory()) {
            ViewUtilsKt.markTextRequired(labelView);
        }
        // Precision 1 dims and disables the label. Other values restore full opacity but leave
        // enabling to the setEnabledDeep call in bindField, which ran before.
        if (field.getPrecision() == 1) {
            labelView.setAlpha(0.5F);
            labelView.setEnabled(false);
        } else {
            labelView.setAlpha(1.0F);
        }
    }

    private final void bindCheckState(FormFieldsData fieldData) {
        // With no entered data per StringsKt.e0, the default decides the state and is copied into the
        // entered data, so it is kept even if never toggled. Only "1" checks the box.
        checkBox.setOnCheckedChangeListener(null);
        if (StringsKt.isBlank(fieldData.getUserEnteredData())) {
            checkBox.setChecked(Objects.equals(fieldData.getLayoutField().getDefaultValue(), "1"));
            fieldData.setUserEnteredData((String)fieldData.getLayoutField().getDefaultValue());
            return;
        }
        checkBox.setChecked(Objects.equals(fieldData.getUserEnteredData(), "1"));
    }

    private final void bindListener(FormFieldsData fieldData) {
        checkBox.setOnCheckedChangeListener((button, checked) -> onCheckedChanged(fieldData, this, button, checked));
    }

    public final void bindModel(FormFieldsData model) {
        super.bindField(model);
        bindLabel(model.getLayoutField());
        bindCheckState(model);
        bindListener(model);
    }
}
