/*
 * Binds an editable text form field: its label, its initial value and a watcher that checks input
 * on every edit. bindField runs three steps in order: the label, then the displayed value, then
 * the watcher. Each edit first runs validateInput, which trims a trailing character the number
 * parse rejects, checks the range and sets or clears the error state; it then stores the text in
 * userEnteredData. unbindField removes the watcher again.
 */
package app.form.fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.blueprint3.ClientScriptBridge;
import app.form.FormFieldsData;
import app.form.FormLayouts;
import app.form.FormUtils;
import app.res.ResourceIds;
import app.res.StringIds;
import app.util2.HtmlUtils;
import app.util2.StringUtilsKt;
import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;
import form.field.LayoutField;
import form.field.ValidationRule;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class TextFieldView extends TextFieldViewHolder {
    /**
     * The label view, looked up by the fieldLabel id, not the editable text field.
     */
    private final TextView valueView;
    private FormFieldsData fieldData;

    public TextFieldView(ClientScriptBridge clientScriptHelper, View itemView, LifecycleOwner viewLifecycleOwner) {
        super(clientScriptHelper, itemView, viewLifecycleOwner);
        this.valueView = itemView.findViewById(ResourceIds.fieldLabel);
    }

    /**
     * Registers the watcher through setTextWatcher so that unbindField can remove the same
     * instance.
     */
    private final void attachTextWatcher(final FormFieldsData fieldData) {
        final Ref.ObjectRef<String> previousText = new Ref.ObjectRef<>();
        previousText.element = "";
        this.setTextWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Validation runs before the text is stored, so trimming in validateInput happens
                // before userEnteredData is written.
                validateInput(fieldData, editable);
                fieldData.setUserEnteredData(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                previousText.element = String.valueOf(sequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });


        this.getTextField().addTextChangedListener(getTextWatcher());
    }

    private final void bindValueText(LayoutField layoutField) {
        // Uses the field name value unless it is blank or the literal text "null", in which case
        // the display name is shown.
        this.valueView.setText(!StringsKt.isBlank(layoutField.getFieldNameValue()) && !Intrinsics.areEqual(layoutField.getFieldNameValue(), "null") ? layoutField.getFieldNameValue() : layoutField.getDisplayName(), TextView.BufferType.SPANNABLE);
        if (layoutField.isMandatory()) {
            TextView label = this.valueView;
            ViewUtilsKt.markTextRequired(label);
        }

        // A precision of 1 dims and disables the label; any other value only resets alpha to 1.
        if (layoutField.getPrecision() == 1) {
            this.valueView.setAlpha(0.5F);
            this.valueView.setEnabled(false);
        } else {
            this.valueView.setAlpha(1.0F);
        }
    }

    private final void bindDescription(FormFieldsData fieldData) {
        LayoutField layout = fieldData.getLayoutField();
        String valueText;

        // isRequired decides whether the value is masked here.
        boolean isPassWord = layout.isRequired();
        // When isRequired is true, the field shows a fixed mask, while userEnteredData keeps the
        // stored value.
        if (isPassWord) {
            valueText = "*****";
        } else {
            // Links in the text are made clickable only when isDateFieldType accepts the field's
            // type code.
            if (FormUtils.isDateFieldType(layout.getMinLength())) {
                Linkify.addLinks(this.getTextField(), 15);
            }
            valueText = fieldData.getUserEnteredData();
        }

        TextView textField = this.getTextField();
        String columnName = layout.getColumnName();
        // Only the "description" column is parsed as HTML; other columns show the raw value.
        textField.setText(Intrinsics.areEqual(columnName, "description") ? HtmlUtils.fromHtml(valueText) : valueText);

        // Moves the cursor to the end of the text when the field is an EditText; any exception
        // here is ignored.
        try { // to place the cursor at the end of the text
            TextView textField2 = this.getTextField();
            EditText editText = textField2 instanceof EditText ? (EditText) textField2 : null;
            if (editText != null) {
                int length = ((EditText)this.getTextField()).getText().toString().length();
                editText.setSelection(length);
            }
        } catch (Exception var7) {
        }

        // For unmasked fields this writes back the value just shown; masked fields skip it so the
        // mask never replaces the stored value.
        if (!isPassWord) {
            fieldData.setUserEnteredData(valueText);
        }
    }

    /**
     * getMinLength acts as a type code here: for codes 4 and 6, text that fails to parse as a long
     * or a float has its last character trimmed.
     */
    private final void validateInput(FormFieldsData fieldData, Editable editable) {
        LayoutField layoutField = fieldData.getLayoutField();
        String value;
        switch (layoutField.getMinLength()) {
            case 4:
                // long type
                try {
                    Long.parseLong(this.getTextField().getText().toString());
                } catch (Exception e) {
                    FormUtils.trimInvalidLastChar(getTextField(), this.getTextField().getText().toString());
                }
                break;
            case 6:
                // floatType
                try {
                    Float.parseFloat(this.getTextField().getText().toString());
                } catch (Exception e) {
                    FormUtils.trimInvalidLastChar(getTextField(), this.getTextField().getText().toString());
                }
                break;
        }

        value = String.valueOf(editable);

        // When out of range, codes 0 and 1 use the length-range message and other codes use the
        // value-range message, each filled with the rule's from and to values or "" when missing;
        // for example, a rule from "1" to "10" on code 4 gives the value-range message with "1"
        // and "10".
        if (!FormUtils.isWithinRangeForView(value, this.getTextField(), layoutField.getMinLength(), layoutField.getValidationRuleValue())) {
            String valueText = "";
            String placeHolder;
            if (layoutField.getMinLength() != 0 && layoutField.getMinLength() != 1) {
                ValidationRule var12 = layoutField.getValidationRuleValue();
                String var9;
                if (var12 == null || (var9 = var12.getFromValue()) == null) {
                    var9 = "";
                }

                ValidationRule var10 = layoutField.getValidationRuleValue();
                if (var10 != null) {
                    String toValue = var10.getToValue();
                    if (toValue != null) {
                        valueText = toValue;
                    }
                }

                placeHolder = StringUtilsKt.getFormattedString(StringIds.valueRangeError, var9, valueText);
            } else {
                ValidationRule var11 = layoutField.getValidationRuleValue();
                String var8;
                if (var11 == null || (var8 = var11.getFromValue()) == null) {
                    var8 = "";
                }

                ValidationRule var10 = layoutField.getValidationRuleValue();
                if (var10 != null) {
                    String toValue = var10.getToValue();
                    if (toValue != null) {
                        valueText = toValue;
                    }
                }

                placeHolder = StringUtilsKt.getFormattedString(StringIds.lengthRangeError, var8, valueText);
            }

            FormLayouts.applyFieldStateReactive(fieldData, true, placeHolder);
        } else {
            FormLayouts.applyFieldStateReactive(fieldData, false, null);
        }

        // Runs after every check, so visibility always follows the error state just set.
        this.updateVisibility();
    }

    @Override
    public void bindField(FormFieldsData fieldData) {
        super.bindField(fieldData);

        LayoutField layout = fieldData.getLayoutField();
        this.fieldData = fieldData;
        bindValueText(layout); // binds the label text and the required marker
        bindDescription(fieldData); // while attaching field binds the selected value to the viewHolder
        // Attached after the value is set, so the text set during bind does not pass through this
        // new watcher.
        attachTextWatcher(fieldData); // content of the text will be updated for every key press

        if (fieldData.isNeedToShowKeyBoard()) {
            TextView v = getTextField();

            EditText editText = v instanceof EditText ? (EditText) v : null;
            if (editText != null) {
                Context context = editText.getContext();
                if (context != null) {
                    UiExtensionsKt.focusAndShowKeyboard(context, editText);
                }
            }
            // Reset so that the keyboard is shown only on the first bind that requests it.
            fieldData.setNeedToShowKeyBoard(false);
        }
    }

    @Override
    public void unbindField() {
        super.unbindField();
        // Prevents an old watcher from writing edits into field data bound earlier.
        getTextField().removeTextChangedListener(getTextWatcher());
    }
}
