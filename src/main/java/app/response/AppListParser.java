/*
 * Turns a JSON object of apps, keyed by app, into a flat list of ActivityItem entries with one
 * item per widget found under the app's modules.widgets. Each item carries its app's id, name,
 * logo, connection flag, description and JSON text alongside the widget's own fields. The finished
 * list goes to the callback's onSuccess. Any exception while parsing reports AppException(3)
 * instead.
 */
package app.response;

import api.response.BaseTask;
import app.contacts.AppException;
import app.contacts.ApiEndpoints;
import app.portal4.PortalUrls2;
import app.extension.model.ActivityItem;
import callbacks.ResultCallbacks;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppListParser extends BaseTask {
    private final ResultCallbacks.ObjectCallback callback;
    /**
     * items is a field, so each call to parse on the same instance appends to the items already
     * added.
     */
    private final List<ActivityItem> items;

    public AppListParser(String response, ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.callback = callback;
        this.items = new ArrayList();
    }

    @Override
    public void parse() {
        try {
            new ArrayList();
            JSONObject json = new JSONObject(getResponse());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                // A non-object value throws NullPointerException. That lands in the catch and
                // fails the whole list with error 3. An app without modules or widgets adds no
                // items.
                JSONObject appJson = json.optJSONObject(keys.next());
                String shortID = appJson.optString("id");
                String appName = appJson.optString("app_name");
                String appLogo = appJson.optString("app_logo");
                boolean isConnected = appJson.optBoolean("is_connected");
                String appDesc = appJson.optString("app_description");
                JSONObject modules = appJson.optJSONObject("modules");
                JSONArray widgets = modules == null ? null : modules.optJSONArray("widgets");
                // Removing the description before toString keeps it out of the app JSON text
                // stored in each item. The description is still passed to each item separately as
                // appDesc.
                appJson.remove("app_description");
                // Relative logo paths are resolved against the service host.
                if (!StringsKt.startsWith(appLogo, "http", false)) {
                    appLogo = PortalUrls2.UrlResolver.resolveWithProxy(ApiEndpoints.INSTANCE.getServiceUrl() + appLogo);
                }
                // A missing modules object or widgets array gives length 0, so the app adds
                // nothing.
                int length = widgets == null ? 0 : widgets.length();
                for (int i = 0; i < length; i++) {
                    // A widget entry that is not an object gives null here, and the calls that
                    // follow then fail the whole list with error 3.
                    JSONObject widget = widgets.optJSONObject(i);
                    String uniqueId = widget.optString("unique_id");
                    String name = widget.optString("name");
                    String location = widget.optString("location");
                    String locationID = widget.optString("location_id");
                    List<ActivityItem> list = this.items;
                    String appString = appJson.toString();
                    list.add(new ActivityItem(uniqueId, shortID, appName, appLogo, name, locationID, location, isConnected, appDesc, appString));
                }
            }
            // Success still fires with an empty list when the object is empty or when no app has
            // widgets.
            this.callback.onSuccess(this.items);
        } catch (Exception e) {
            this.callback.onFailure(new AppException(3));
        }
    }
}
