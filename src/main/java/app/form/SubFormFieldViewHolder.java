/*
 * Row for a sub-form field with a label, a content area and a footer. The constructor makes
 * content and footer visible if they were GONE. setFieldName stores the name and shows it in the
 * label, and a later long press shows that name in a toast at the row's window position.
 * hideContent and showContent toggle only the content area.
 */
package app.form;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

import app.util2.ToastUtilsKt;
import app.util2.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SubFormFieldViewHolder extends RecyclerView.ViewHolder {

    private final View contentView;
    private final TextView label;
    private final View footerView;
    private String fieldName;

    public SubFormFieldViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(ResourceIds.subFormLabel);
        this.label = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(ResourceIds.subFormContent);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.contentView = findViewById2;
        View findViewById3 = itemView.findViewById(ResourceIds.subFormFooter);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.footerView = findViewById3;
        final SubFormFieldViewHolder subFormFieldViewHolder = this;
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                return SubFormFieldViewHolder.itemView$lambda$0(subFormFieldViewHolder, view);
            }
        });
        // Only GONE is changed; a view that is INVISIBLE in the layout stays invisible.
        if (this.contentView.getVisibility() == View.GONE) {
            this.contentView.setVisibility(View.VISIBLE);
        }
        if (this.footerView.getVisibility() == View.GONE) {
            this.footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true, which consumes the long press, only after setFieldName has run; before that it
     * returns false and the event is not consumed.
     */
    private static final boolean itemView$lambda$0(SubFormFieldViewHolder subFormFieldViewHolder, View view) {
        if (subFormFieldViewHolder.fieldName != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            String name = subFormFieldViewHolder.fieldName;
            if (name == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fieldName");
                name = null;
            }
            // The toast is placed at the long-pressed view's window X and Y as given by
            // ViewUtilsKt.
            ToastUtilsKt.showPositionedToast(name, ViewUtilsKt.getWindowX(view), ViewUtilsKt.getWindowY(view));
            return true;
        }
        return false;
    }

    public final void setFieldName(CharSequence subFormFieldName) {
        Intrinsics.checkNotNullParameter(subFormFieldName, "subFormFieldName");
        this.fieldName = subFormFieldName.toString();
        this.label.setText(subFormFieldName);
    }

    /**
     * Clears only the label text; fieldName keeps its value, so a later long press still shows the
     * old name.
     */
    public final void clearLabel() {
        TextView textView = this.label;
        if (textView != null) {
            textView.setText("");
        }
    }

    /**
     * Leaves the footer's visibility unchanged.
     */
    public final void hideContent() {
        this.contentView.setVisibility(View.GONE);
    }

    public final void showContent() {
        this.contentView.setVisibility(View.VISIBLE);
    }
}
