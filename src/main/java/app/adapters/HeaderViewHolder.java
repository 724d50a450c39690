/*
 * Wraps one TextView as a RecyclerView section header, and bindHeaderName replaces its text with
 * the given non-null name each time the row is bound.
 */
package app.adapters;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView headerView;

    public HeaderViewHolder(TextView view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.headerView = view;
    }

    public final void bindHeaderName(String headerName) {
        Intrinsics.checkNotNullParameter(headerName, "headerName");
        this.headerView.setText(headerName);
    }
}
