package presenter;

import app.contacts.BasePresenter;
import app.events.Refreshable;

/**
 * Presenter of the log-hours screen. Only the hours must be given; nothing in the app sends a
 * work log to the server, so an entry with hours only asks the screen to refresh.
 */
public class LogHoursPresenter extends BasePresenter {

    @Override
    protected void updateView() {
    }

    public void addLogHours(String jobId, String hours, String description, boolean billable) {
        Refreshable view = (Refreshable) getView();
        if (view != null && !hours.trim().isEmpty()) {
            view.refresh();
        }
    }
}
