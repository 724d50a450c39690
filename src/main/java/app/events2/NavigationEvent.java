/*
 * Navigation event types for the main sections; getType returns the constant name, such as
 * "REPORTS_CLICKED", as the type string.
 */
package app.events2;

import app.type.Typed;

public enum NavigationEvent implements Typed {
    SERVICE_LIST_CLICKED,
    MY_REQUEST_CLICKED,
    REPORTS_CLICKED,
    NOTIFICATION_CLICKED,
    ACCOUNT_CLICKED,
    ALL_JOBS_CLICKED,
    SETTINGS_CLICKED;

    @Override
    public String getType() {
        return name();
    }
}
