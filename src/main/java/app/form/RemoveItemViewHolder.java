/*
 * Row that reports every click to the listener as the constant -1, whatever its adapter position
 * is; because the listener is a Function1, the -1 arrives boxed as an Integer. The click handler
 * is set once in the constructor, and the clicked view is not used.
 */
package app.form;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemViewHolder extends RecyclerView.ViewHolder {

    private final Function1 listener;

    /**
     * Both arguments must be non-null; the listener is fixed for the holder's life because the
     * field is final.
     */
    public RemoveItemViewHolder(View itemView, Function1 onClickListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.listener = onClickListener;
        final RemoveItemViewHolder removeItemViewHolder = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemoveItemViewHolder.itemView$lambda$0(removeItemViewHolder, view);
            }
        });
    }

    private static final void itemView$lambda$0(RemoveItemViewHolder removeItemViewHolder, View view) {
        // The fixed -1 lets the listener tell this row apart from select rows, which pass the
        // value of getAdapterPosition().
        removeItemViewHolder.listener.invoke(-1);
    }
}
