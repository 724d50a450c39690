/*
 * Row for the image option in the attachment options grid. The constructor looks up the text and
 * icon views in the inflated row, fills them with a fixed label and icon, and makes a tap on the
 * row send the option id "0" to the supplied click listener.
 */
package app.attachments6;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.StringUtilsKt;

import app.res.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    private final ImageView iconView;

    public ImageViewHolder(View itemView, Function1<? super String, Unit> clickListener) {
        super(itemView);

        View findViewById = itemView.findViewById(R.id.text);

        this.titleView = (TextView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.icon);

        this.iconView = (ImageView) findViewById2;

        this.titleView.setText(StringUtilsKt.getString2(R.string.zf_image));
        this.iconView.setImageResource(R.drawable.ic_image);
        itemView.setOnClickListener((view -> onRowClicked(clickListener, view)));
    }

    private static final void onRowClicked(Function1 clickListener, View view) {
        clickListener.invoke("0");
    }
}
