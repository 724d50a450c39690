package app.portal3;

import android.graphics.drawable.Drawable;

import layout.ServiceSummary;

/**
 * A row of the job info list: the service summary it shows, its icon, and whether it is expanded.
 */
public final class DetailModel {
    private final ServiceSummary summary;
    private final Drawable icon;
    private final boolean expanded;

    public DetailModel(ServiceSummary summary, Drawable icon, boolean expanded) {
        this.summary = summary;
        this.icon = icon;
        this.expanded = expanded;
    }

    public ServiceSummary getSummary() {
        return summary;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
