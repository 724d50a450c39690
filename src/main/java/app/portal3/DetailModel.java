package app.portal3;

import android.graphics.drawable.Drawable;

import app.addrequest.ui.ServiceItemView;
import app.contacts.BasePresenter;
import layout.ServiceSummary;

/**
 * A row of the job info list: the service summary it shows, its icon, and whether it is expanded.
 * As the row's presenter it hands a click on the row to its view, with the service id.
 */
public final class DetailModel extends BasePresenter {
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

    @Override
    protected void updateView() {
    }

    public void onItemClick() {
        ServiceItemView view = (ServiceItemView) getView();
        if (view != null) {
            view.onServiceClicked(summary.getServiceId());
        }
    }
}
