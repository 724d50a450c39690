/*
 * Binds one FormField into a row with a text label and a selection icon. The label shows the
 * user's name when the field is a UserPickListField and the field's value otherwise. A tap shows
 * the icon, marks the row selected and passes the record id to the listener. bind clears both
 * marks and markSelected restores them, so the adapter can reset a recycled row and re-mark only
 * the chosen one.
 */
package app.fields.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.ViewUtilsKt;

import app.res.ResourceIds;

import form.field.FormField;
import form.field.UserPickListField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ValueViewHolder extends RecyclerView.ViewHolder {
    private final Function1 listener;
    private final TextView labelView;
    private final ImageView iconView;
    private FormField valueField;

    public ValueViewHolder(View itemView, Function1 listener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        View findViewById = itemView.findViewById(ResourceIds.tv_value);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.labelView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(ResourceIds.iv_selected);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.iconView = (ImageView) findViewById2;
        itemView.setOnClickListener(view -> onItemClick(this, view));
    }

    private static final void onItemClick(ValueViewHolder valueViewHolder, View view) {
        // Only this row changes; other rows lose their icon only when the adapter rebinds them.
        view.setSelected(true);
        ViewUtilsKt.show(valueViewHolder.iconView);
        Function1 listener = valueViewHolder.listener;
        FormField formField = valueViewHolder.valueField;
        // A tap before the first bind throws UninitializedPropertyAccessException rather than
        // reporting a record.
        if (formField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mValueField");
            formField = null;
        }
        listener.invoke(formField.getRecordId());
    }

    public final void bind(FormField valueFields) {
        Intrinsics.checkNotNullParameter(valueFields, "valueFields");
        // Both marks are cleared first, so a holder reused from the selected row does not keep
        // showing its icon.
        this.itemView.setSelected(false);
        ViewUtilsKt.hideQuietly(this.iconView);
        this.valueField = valueFields;
        if (valueFields instanceof UserPickListField) {
            this.labelView.setText(((UserPickListField) valueFields).getUser().getName());
        } else {
            TextView textView = this.labelView;
            FormField formField = this.valueField;
            if (formField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mValueField");
                formField = null;
            }
            textView.setText(formField.getValue());
        }
    }

    public final void markSelected() {
        ViewUtilsKt.show(this.iconView);
        this.itemView.setSelected(true);
    }
}
