/*
 * Base holder for text form fields that runs on-change client scripts as the text changes. One
 * TextWatcher, built in the constructor, is added to the text view in bindField and removed in
 * unbindField. Because the same instance is added on every bind, the two must alternate, or one
 * change would fire it more than once. The watcher reads the field data stored by the base class
 * at the time of the change, so it follows whatever data is currently bound.
 */
package app.form.fields;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.blueprint3.ClientScriptBridge;

import app.form.FormFieldsData;

import app.res.ResourceIds;

import app.util2.DateUtilsKt;

import form.field.LayoutField;

import java.util.Objects;

import kotlin.text.StringsKt;

public abstract class TextFieldViewHolder extends FieldViewHolder {
    private final ClientScriptBridge clientScriptHelper;
    private final TextView textField;
    private TextWatcher changeListener;
    /**
     * Null at first, so the first change always runs the scripts on the general path; it is not
     * reset between binds.
     */
    private String lastText;

    public TextFieldViewHolder(ClientScriptBridge clientScriptHelper, View itemView, LifecycleOwner viewLifecycleOwner) {
        super(itemView, viewLifecycleOwner);
        this.clientScriptHelper = clientScriptHelper;
        View view = itemView.findViewById(ResourceIds.fieldValue);
        this.textField = (TextView) view;
        this.changeListener = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                FormFieldsData fieldData = getFieldData();
                if (fieldData != null) {
                    TextFieldViewHolder holder = TextFieldViewHolder.this;
                    LayoutField layoutField = fieldData.getLayoutField();
                    // Min length 16 or 5 takes another path. Scripts run only when StringsKt.toLongOrNull returns
                    // non-null for the entered data, and the value is passed through
                    // DateUtilsKt.formatDate.
                    if (layoutField.getMinLength() != 16 && layoutField.getMinLength() != 5) {
                        // Dedupes on the text view's content, but the value handed to the scripts
                        // is the field data's entered data, with the default as the old value.
                        if (!Objects.equals(holder.lastText, holder.getTextField().getText().toString())) {
                            holder.lastText = holder.getTextField().getText().toString();
                            holder.getClientScriptHelper().executeOnChangeScripts(layoutField.getColumnName(), layoutField.getColumnId(), String.valueOf(layoutField.getDefaultValue()), fieldData.getUserEnteredData(), "addjob");
                        }
                    } else if (StringsKt.toLongOrNull(fieldData.getUserEnteredData()) != null) {
                        holder.getClientScriptHelper().executeOnChangeScripts(layoutField.getColumnName(), layoutField.getColumnId(), String.valueOf(layoutField.getDefaultValue()), DateUtilsKt.formatTimestampDefaults$default(fieldData.getUserEnteredData(), null, null, 3, null), "addjob");
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
    }

    @Override
    public void bindField(FormFieldsData fieldData) {
        super.bindField(fieldData);
        textField.addTextChangedListener(changeListener);
    }

    public final ClientScriptBridge getClientScriptHelper() {
        return this.clientScriptHelper;
    }

    protected final TextView getTextField() {
        return this.textField;
    }

    @Override
    public void unbindField() {
        super.unbindField();
        textField.removeTextChangedListener(changeListener);
    }


}
