/*
 * Binds a fixed row in a RecyclerView by filling its text view and image view with a fixed string
 * and drawable, and reports clicks on the whole row to the supplied callback.
 */
package app.attachments6;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.ResourceIdsD;
import app.util2.StringUtilsKt;

import kotlin.jvm.functions.Function1;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    private final TextView label;
    private final ImageView icon;

    public ActionViewHolder(View itemView, Function1 clickListener) {
        super(itemView);
        View viewById = itemView.findViewById(ResourceIds.y);
        this.label = (TextView) viewById;
        View viewById2 = itemView.findViewById(ResourceIds.x);
        this.icon = (ImageView) viewById2;
        this.label.setText(StringUtilsKt.getString2(ResourceIdsD.e0));
        this.icon.setImageResource(DrawableIds.j0);
        // The row holds no position or item, so every click passes the same constant "3" to the
        // callback.
        itemView.setOnClickListener(view -> clickListener.invoke("3"));
    }
}
