package app.form;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row whose click passes the value of getAdapterPosition() to the listener, boxed as an Integer.
 */
public final class SelectItemViewHolder extends RecyclerView.ViewHolder {

    private final Function1 listener;

    public SelectItemViewHolder(View itemView, Function1 onClickListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.listener = onClickListener;
        final SelectItemViewHolder selectItemViewHolder = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SelectItemViewHolder.itemView$lambda$0(selectItemViewHolder, view);
            }
        });
    }

    private static final void itemView$lambda$0(SelectItemViewHolder selectItemViewHolder, View view) {
        // getAdapterPosition() is read at click time, so the listener gets its value then, not its value
        // when the holder was built; a click with no adapter position is ignored.
        int position = selectItemViewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectItemViewHolder.listener.invoke(Integer.valueOf(position));
    }
}
