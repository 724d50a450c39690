/*
 * RecyclerView row that shows one sub-form field value. bind stores the field and renders it into
 * the value text view. A tap reports the holder's adapter position to the callback, and a long
 * press shows the field's display text in a toast at the pressed view. The adapter controls two
 * containers through the show and hide methods.
 */
package app.form;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.util2.ToastUtilsKt;
import app.util2.ViewUtilsKt;
import form.field.LayoutField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubFormValueViewHolder extends RecyclerView.ViewHolder {
    private final Function1 onClickListener;
    private final TextView fieldValueView;
    private LayoutField currentField;
    private final View primaryContainer;
    private final View secondaryContainer;

    public SubFormValueViewHolder(View itemView, Function1 onClickListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.onClickListener = onClickListener;
        this.fieldValueView = itemView.findViewById(ResourceIds.tvFieldValue);
        this.primaryContainer = itemView.findViewById(ResourceIds.primaryContainer);
        this.secondaryContainer = itemView.findViewById(ResourceIds.secondaryContainer);
        // Both listeners are attached once, here. Rebinding the holder to another field only swaps
        // currentField, which the long-click handler reads at press time.
        itemView.setOnClickListener(view -> onItemClick(this, view));
        itemView.setOnLongClickListener(view -> onItemLongClick(this, view));
        // Both containers start visible whatever visibility
        // the inflated view had.
        if (this.primaryContainer.getVisibility() == View.GONE) {
            this.primaryContainer.setVisibility(View.VISIBLE);
        }
        if (this.secondaryContainer.getVisibility() == View.GONE) {
            this.secondaryContainer.setVisibility(View.VISIBLE);
        }
    }

    private static final void onItemClick(SubFormValueViewHolder holder, View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
        // adapter position, and that value is passed to the callback unchanged.
        holder.onClickListener.invoke(holder.getAdapterPosition());
    }

    // Shows the field's value in a toast placed at the pressed view
    private static final boolean onItemLongClick(SubFormValueViewHolder holder, View view) {
        LayoutField layoutField = holder.currentField;
        // Before bind has run there is no field, so returning false leaves the long press
        // unconsumed.
        if (layoutField == null) {
            return false;
        }
        View view2 = view;
        String str = FormUtils.getDisplayValue(layoutField);
        Intrinsics.checkNotNull(view2);
        ToastUtilsKt.showPositionedToast(str, ViewUtilsKt.getWindowX(view2), ViewUtilsKt.getWindowY(view2));
        return true;
    }

    public final void bind(LayoutField subFormField) {
        Intrinsics.checkNotNullParameter(subFormField, "subFormField");
        // Stored first because the rendering below reads currentField back, and the long-press
        // handler relies on it afterwards.
        this.currentField = subFormField;
        TextView view = this.fieldValueView;
        Intrinsics.checkNotNullExpressionValue(view, "tvFieldValue");
        LayoutField layoutField = this.currentField;
        Intrinsics.checkNotNull(layoutField);
        FormUtils.bindFieldValue(view, layoutField);
    }

    /**
     * bind never touches either container, so a recycled holder keeps whatever visibility its
     * previous position set until one of these toggles is called.
     */
    public final void hideSecondary() {
        this.secondaryContainer.setVisibility(View.GONE);
    }

    public final void hidePrimary() {
        this.primaryContainer.setVisibility(View.GONE);
    }

    public final void showSecondary() {
        this.secondaryContainer.setVisibility(View.VISIBLE);
    }

    public final void showPrimary() {
        this.primaryContainer.setVisibility(View.VISIBLE);
    }
}
