package app.extension.model;

/**
 * One place where an extension (a third-party app's widget) shows: the app, the widget, the
 * location it is placed in (for example "job.detail.attachment.popup") and the extension's
 * details as the server sent them.
 */
public final class ActivityItem {
    private final String id;
    private final String appId;
    private final String appName;
    private final String iconUrl;
    private final String widgetName;
    private final String locationId;
    private final String locationName;
    private final boolean isAuthorised;
    private final String description;
    private final String jsonResponse;

    public ActivityItem(String id, String appId, String appName, String iconUrl, String widgetName, String locationId,
                        String locationName, boolean isAuthorised, String description, String jsonResponse) {
        this.id = id;
        this.appId = appId;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.widgetName = widgetName;
        this.locationId = locationId;
        this.locationName = locationName;
        this.isAuthorised = isAuthorised;
        this.description = description;
        this.jsonResponse = jsonResponse;
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getLocationId() {
        return locationId;
    }

    public boolean isAuthorised() {
        return isAuthorised;
    }

    public String getDescription() {
        return description;
    }

    /** The app the widget belongs to, for example "Dropbox". */
    public String getSource() {
        return appName;
    }

    public String getIcon() {
        return iconUrl;
    }

    public String getName() {
        return widgetName;
    }

    public String getPlacement() {
        return locationName;
    }

    public String getDetails() {
        return jsonResponse;
    }
}
