/*
 * Sets up a fixed picker row whose title and icon are filled once in the constructor, since the
 * row carries no per-item data and has no bind step.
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

/**
 * Camera row of the picker's options: a click passes "2", which takes a photo.
 */
public final class CameraViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    private final ImageView iconView;

    public CameraViewHolder(View itemView, Function1<? super String, Unit> clickListener) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.text);
        this.iconView = itemView.findViewById(R.id.icon);
        this.titleView.setText(StringUtilsKt.getString2(R.string.zf_camera));
        this.iconView.setImageResource(R.drawable.ic_file_image);
        // The listener gets the same constant on every click, whatever adapter position the holder
        // is recycled to.
        itemView.setOnClickListener(view -> clickListener.invoke("2"));
    }
}
