/*
 * Binds one FormField into a row with a radio button and a label showing the field's value. A tap
 * on either the row or the button checks the button, marks the row selected and passes the field's
 * record id to the listener. bind clears both marks before setting the label, and markSelected
 * sets them again. This lets the adapter reset recycled rows and then re-mark only the selected
 * one.
 */
package app.fields.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

import form.field.FormField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RadioViewHolder extends RecyclerView.ViewHolder {
    private final RadioButton radioButton;
    private final TextView labelView;
    private FormField valueField;
    private final Function1 listener;

    public RadioViewHolder(View itemView, Function1 listener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.radioButton = itemView.findViewById(ResourceIds.rb_value);
        View findViewById = itemView.findViewById(ResourceIds.tv_radio_value);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.labelView = (TextView) findViewById;
        itemView.setOnClickListener(view -> onItemClick(this, view));
        // The button gets its own handler since taps on it are handled by the button rather than
        // the row.
        this.radioButton.setOnClickListener(view -> onRadioClick(this, itemView, view));
    }

    private static final void onItemClick(RadioViewHolder radioViewHolder, View view) {
        // Only this row is updated; other rows' buttons are unchecked only when the adapter
        // rebinds them.
        radioViewHolder.radioButton.setChecked(true);
        view.setSelected(true);
        Function1 listener = radioViewHolder.listener;
        FormField formField = radioViewHolder.valueField;
        // A click before the first bind throws UninitializedPropertyAccessException instead of
        // calling the listener.
        if (formField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mValueField");
            formField = null;
        }
        listener.invoke(formField.getRecordId());
    }

    private static final void onRadioClick(RadioViewHolder radioViewHolder, View view, View view2) {
        radioViewHolder.radioButton.setChecked(true);
        // view here is the row captured in the constructor, not the button, so the selected state
        // lands on the row just as in onItemClick.
        view.setSelected(true);
        Function1 listener = radioViewHolder.listener;
        FormField formField = radioViewHolder.valueField;
        if (formField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mValueField");
            formField = null;
        }
        listener.invoke(formField.getRecordId());
    }

    public final void bind(FormField valueFields) {
        Intrinsics.checkNotNullParameter(valueFields, "valueFields");
        // Resetting first matters because holders are reused: without it a row recycled from the
        // selected position would stay checked.
        this.radioButton.setChecked(false);
        this.itemView.setSelected(false);
        this.valueField = valueFields;
        TextView textView = this.labelView;
        FormField formField = this.valueField;
        if (formField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mValueField");
            formField = null;
        }
        textView.setText(formField.getValue());
    }

    public final void markSelected() {
        this.radioButton.setChecked(true);
        this.itemView.setSelected(true);
    }
}
