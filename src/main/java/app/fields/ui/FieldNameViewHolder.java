/*
 * Holds one row that shows a sub-form field name between two dividers. bind stores the name and
 * sets the text. A long press then shows that name in a toast placed at the pressed view's window
 * position and logs the event, while a long press before any bind is left unhandled.
 * hideTopDivider turns off the top divider for rows that should not show it.
 */
package app.fields.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.util2.ToastUtilsKt;
import app.util2.ViewUtilsKt;

import app.analytics.SubFormAnalytics;

import app.res.ResourceIds;

public final class FieldNameViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final View topDivider;
    private final View bottomDivider;
    private String fieldName;

    public FieldNameViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.nameView = itemView.findViewById(ResourceIds.tv_field_value);
        View findViewById = itemView.findViewById(ResourceIds.top_divider);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.topDivider = findViewById;
        View findViewById2 = itemView.findViewById(ResourceIds.bottom_divider);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.bottomDivider = findViewById2;
        // The long-click listener sits on the whole row, not just the name text.
        itemView.setOnLongClickListener(view -> onLongClick(this, view));
        // Both dividers start visible.
        if (this.topDivider.getVisibility() == View.GONE) {
            this.topDivider.setVisibility(View.VISIBLE);
        }
        if (this.bottomDivider.getVisibility() == View.GONE) {
            this.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    private static final boolean onLongClick(FieldNameViewHolder fieldNameViewHolder, View view) {
        // Before the first bind there is no name, so returning false lets the long press go to
        // other handlers.
        if (fieldNameViewHolder.fieldName == null) {
            return false;
        }
        String str = fieldNameViewHolder.fieldName;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fieldName");
            str = null;
        }
        Intrinsics.checkNotNull(view);
        // The toast is placed from the pressed view's coordinates in the window, so it appears
        // over the row.
        ToastUtilsKt.showPositionedToast(str, ViewUtilsKt.getWindowX(view), ViewUtilsKt.getWindowY(view));
        SubFormAnalytics.logValuesLongClicked();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public final void bind(String subFormFieldName) {
        Intrinsics.checkNotNullParameter(subFormFieldName, "subFormFieldName");
        this.fieldName = subFormFieldName;
        this.nameView.setText(subFormFieldName);
    }

    /**
     * bind leaves the dividers untouched, so a divider hidden here stays hidden when the holder is
     * rebound.
     */
    public final void hideTopDivider() {
        this.topDivider.setVisibility(View.GONE);
    }
}
