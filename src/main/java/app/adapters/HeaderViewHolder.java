package app.adapters;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.collections.m_2;

/**
 * Holder whose whole item view is one TextView showing a section header name.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView headerView;

    public HeaderViewHolder(TextView view) {
        m_2.f(view, "view");
        super(view);
        this.headerView = view;
    }

    public final void bindHeaderName(String headerName) {
        m_2.f(headerName, "headerName");
        this.headerView.setText(headerName);
    }
}
