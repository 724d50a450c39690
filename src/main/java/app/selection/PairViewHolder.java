/*
 * Holds one row view for a string pair. bind stores the pair, shows its second value as the title
 * and clears any highlight, and showSelected turns the highlight on. A click reports the stored
 * pair to the listener from the most recent bind.
 */
package app.selection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PairViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;
    private final TextView titleView;
    private final ImageView iconView;
    /**
     * Null until the first bind, so clicks before then do nothing.
     */
    private Function2<String, String, Unit> listener;

    private String firstValue;
    private String secondValue;

    public PairViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.rootView = view;
        this.firstValue = "";
        this.secondValue = "";
        View findViewById = this.itemView.findViewById(ResourceIds.title_text);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = this.itemView.findViewById(ResourceIds.selected_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.iconView = (ImageView) findViewById2;
        // The click handler is set once here and reads the fields at click time, so each rebind
        // changes what a click reports.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                PairViewHolder.onItemClick(PairViewHolder.this, view2);
            }
        });
    }

    private static final void onItemClick(PairViewHolder pairViewHolder, View view) {
        Function2<String, String, Unit> clickListener = pairViewHolder.listener;
        if (clickListener != null) {
            clickListener.invoke(pairViewHolder.firstValue, pairViewHolder.secondValue);
        }
    }

    public final void bind(Pair<String, String> pair, Function2<String, String, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        Intrinsics.checkNotNullParameter(clickListener, "block");
        this.listener = clickListener;
        this.firstValue = pair.getFirst();
        this.secondValue = pair.getSecond();
        // Holders are reused, so the icon and selected state are cleared on every bind; the
        // adapter calls showSelected afterwards for the selected row.
        ViewUtilsKt.hideQuietly(this.iconView);
        this.itemView.setSelected(false);
        // The first value is kept only for the click callback; the title shows the second.
        this.titleView.setText(pair.getSecond());
    }

    public final void showSelected() {
        ViewUtilsKt.show(this.iconView);
        this.itemView.setSelected(true);
    }
}
