package app.attachments6;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.extension.model.ActivityItem;

import app.res.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Extension row of the picker's options: shows the extension's name, and a click passes its id,
 * which the picker hands on as a chosen extension.
 */
public final class ExtensionOptionViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    private final ImageView iconView;

    private final Function1<? super String, Unit> clickListener;

    public ExtensionOptionViewHolder(View itemView, Function1<? super String, Unit> clickListener) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.text);
        this.iconView = itemView.findViewById(R.id.icon);
        this.clickListener = clickListener;
    }

    public void bind(ActivityItem item) {
        this.titleView.setText(item.getName());
        this.iconView.setImageResource(R.drawable.ic_extension_default);
        itemView.setOnClickListener(view -> clickListener.invoke(item.getId()));
    }
}
