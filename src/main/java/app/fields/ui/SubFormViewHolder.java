/*
 * Shows one sub-form field value between two dividers and forwards taps to the caller. bind stores
 * the LayoutField, makes both dividers visible, formats the value into the text view and routes
 * any link tapped in it to the URL listener. The hide methods must run after bind to take effect
 * for that binding. A tap reports the field's column id and the holder's adapter position to the
 * click listener; a long press shows the display value in a positioned toast, and each event is
 * logged for analytics.
 */
package app.fields.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.util2.StringConsumer;
import app.util2.ToastUtilsKt;
import app.util2.ViewUtilsKt;

import app.analytics.SubFormAnalytics;
import app.form.FormUtils;

import form.field.LayoutField;

import app.res.ResourceIds;

public final class SubFormViewHolder extends RecyclerView.ViewHolder {
    private final View topDivider;
    private final View bottomDivider;
    private final TextView fieldValueView;
    private final Function2 onClickListener;
    private final Function1 urlListener;
    private LayoutField subFormField;

    public SubFormViewHolder(View itemView, Function2 onClickListener, Function1 urlListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        Intrinsics.checkNotNullParameter(urlListener, "onQntrlUrlListener");
        this.onClickListener = onClickListener;
        this.urlListener = urlListener;
        this.fieldValueView = itemView.findViewById(ResourceIds.tv_field_value);
        this.topDivider = itemView.findViewById(ResourceIds.top_divider);
        this.bottomDivider = itemView.findViewById(ResourceIds.bottom_divider);
        this.fieldValueView.setOnClickListener(view -> onClick(this, view));
        this.fieldValueView.setOnLongClickListener(view -> onLongClick(this, view));
        // Both dividers start visible, and only the hide
        // methods turn them off. bind shows them again, so a reused holder does not keep a divider
        // that was hidden.
        if (this.topDivider.getVisibility() == View.GONE) {
            this.topDivider.setVisibility(View.VISIBLE);
        }
        if (this.bottomDivider.getVisibility() == View.GONE) {
            this.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    private static final void onClick(SubFormViewHolder subFormViewHolder, View view) {
        SubFormAnalytics.logRowDetailClicked();
        LayoutField layoutField = subFormViewHolder.subFormField;
        if (layoutField != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is being
            // removed or not yet laid out, so the listener has to handle that position.
            subFormViewHolder.onClickListener.invoke(layoutField.getColumnId(), subFormViewHolder.getAdapterPosition());
        } else {
            // Before any bind the listener still fires, with the column id "-1".
            subFormViewHolder.onClickListener.invoke("-1", subFormViewHolder.getAdapterPosition());
        }
    }

    private static final boolean onLongClick(SubFormViewHolder subFormViewHolder, View view) {
        // Logged before the null check, so a long press on an unbound row is still counted even
        // though it returns false.
        SubFormAnalytics.logValuesLongClicked();
        LayoutField layoutField = subFormViewHolder.subFormField;
        if (layoutField == null) {
            return false;
        }
        // The toast text comes from FormUtils.getDisplayValue on the stored field, not from the
        // text view.
        String displayValue = FormUtils.getDisplayValue(layoutField);
        Intrinsics.checkNotNull(view);
        ToastUtilsKt.showPositionedToast(displayValue, ViewUtilsKt.getWindowX(view), ViewUtilsKt.getWindowY(view));
        return true;
    }

    public final void bind(LayoutField subFormField) {
        Intrinsics.checkNotNullParameter(subFormField, "subFormField");
        this.subFormField = subFormField;
        // Visibility is reset on every bind so a holder reused from a row with a hidden divider
        // shows both again; callers then hide what the new position needs.
        this.topDivider.setVisibility(View.VISIBLE);
        this.bottomDivider.setVisibility(View.VISIBLE);
        if (subFormField != null) {
            TextView tvFieldValue = this.fieldValueView;
            Intrinsics.checkNotNullExpressionValue(tvFieldValue, "tvFieldValue");
            FormUtils.bindFieldValue(tvFieldValue, subFormField);
        }
        TextView tvFieldValue2 = this.fieldValueView;
        Intrinsics.checkNotNullExpressionValue(tvFieldValue2, "tvFieldValue");
        // The link listener is set again on each bind and reaches the URL listener through
        // getUrlListener at tap time.
        ViewUtilsKt.setLinkifyListener(tvFieldValue2, 15, new StringConsumer() {
            @Override
            public void accept(String str) {
                Intrinsics.checkNotNullParameter(str, "deepLinkUrl");
                SubFormViewHolder.getUrlListener(SubFormViewHolder.this).invoke(str);
            }
        });
    }

    public final void hideBottomDivider() {
        this.bottomDivider.setVisibility(View.GONE);
    }

    public final void hideTopDivider() {
        this.topDivider.setVisibility(View.GONE);
    }

    /**
     * Accessor used by the anonymous link consumer in bind to reach the private field.
     */
    public static final Function1 getUrlListener(SubFormViewHolder subFormViewHolder) {
        return subFormViewHolder.urlListener;
    }
}
