/*
 * Stores extension entries for an organisation and layout in a local content provider and reads
 * them back. Saving turns each item into a row of column values and sends the whole batch, with
 * the org and layout filter, in one provider call. Loading queries the same table with that
 * filter, rebuilds each row into an item, and reports either the list or an error through the
 * callback. One shared instance is created from the application context and reused.
 */
package app.extension;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.contacts.AppException;

import app.extension.model.ActivityItem;

import blueprint.provider.BlueprintDao;
import blueprint.provider.ExtensionContract;

import callbacks.ResultCallbacks;

import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.data.source.local.AppContentProvider;
import com.zoho.zohoflow.data.source.local.BlueprintContract;
import com.zoho.zohoflow.data.source.local.LocalPortalQueries;

import kotlin.io.CloseableKt;

import java.util.ArrayList;
import java.util.List;

public final class ExtensionStoreImpl implements ExtensionStore {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared instance created by the companion; it stays null until the first getOrCreate.
     */
    private static ExtensionStore instance;
    private final ContentResolver contentResolver;
    private final BlueprintDao userStore;

    public static final ExtensionStore getOrCreate(Context context) {
        return Companion.getOrCreate(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Creates the shared instance on first use, bound to the application context.
        public final ExtensionStore getOrCreate(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The passed context is used only on the first call, and only its application context
            // is read, which supplies the content resolver.
            if (ExtensionStoreImpl.instance == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                ExtensionStoreImpl.instance = new ExtensionStoreImpl(applicationContext, null);
            }
            ExtensionStore extensionStore = ExtensionStoreImpl.instance;
            Intrinsics.checkNotNull(extensionStore);
            return extensionStore;
        }
    }

    private ExtensionStoreImpl(Context context) {
        // Only the content resolver is kept from the context, and both loading and saving go
        // through it.
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
        this.contentResolver = contentResolver;
        this.userStore = ServiceFactory.localStoreR();
    }

    public /* synthetic */ ExtensionStoreImpl(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    @Override // app.extension.ExtensionStore
    public void loadExtensions(String orgId, String layoutId, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Filters rows by org id and layout id. With no projection all columns come back, and a
        // null cursor ends up as an empty result.
        Cursor cursor = this.contentResolver.query(ExtensionContract.getContentUri(), null, " zso_id = ? AND layout_id = ?", new String[]{orgId, layoutId}, null);
        ArrayList arrayList = new ArrayList();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String stringColumn = LocalPortalQueries.getStringColumn(cursor, "id");
                    String appId = LocalPortalQueries.getStringColumn(cursor, "app_id");
                    String appName = LocalPortalQueries.getStringColumn(cursor, "app_name");
                    String widgetName = LocalPortalQueries.getStringColumn(cursor, "widget_name");
                    String iconUrl = LocalPortalQueries.getStringColumn(cursor, "icon_url");
                    String locationName = LocalPortalQueries.getStringColumn(cursor, "location_name");
                    String locationId = LocalPortalQueries.getStringColumn(cursor, "location_id");
                    // The flag is read as an integer: 1 means authorised and any other value means
                    // not.
                    boolean isAuthorised = LocalPortalQueries.getIntColumn(cursor, "is_authorised") == 1;
                    String description = LocalPortalQueries.getStringColumn(cursor, "description");
                    String jsonResponse = LocalPortalQueries.getStringColumn(cursor, "json_response");
                    // Every text column must be non-null. A null in any of them makes the check
                    // throw a NullPointerException, which stops the loop.
                    Intrinsics.checkNotNull(stringColumn);
                    Intrinsics.checkNotNull(appId);
                    Intrinsics.checkNotNull(appName);
                    Intrinsics.checkNotNull(iconUrl);
                    Intrinsics.checkNotNull(widgetName);
                    Intrinsics.checkNotNull(locationId);
                    Intrinsics.checkNotNull(locationName);
                    Intrinsics.checkNotNull(description);
                    Intrinsics.checkNotNull(jsonResponse);
                    // Values are passed as id, app id, app name, icon URL, widget name, location
                    // id, location name, flag, description and JSON. The icon URL comes before the
                    // widget name, unlike the read order above.
                    arrayList.add(new ActivityItem(stringColumn, appId, appName, iconUrl, widgetName, locationId, locationName, isAuthorised, description, jsonResponse));
                }
            } catch (Throwable th) {
                // On any failure the cursor is closed and the original exception is rethrown, so
                // neither callback runs for that load.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(cursor, th);
                }
            }
            // On the normal path the cursor is closed once all rows are read.
            CloseableKt.closeFinally(cursor, null);
        }
        // An empty list, whether from no matching rows or a null cursor, is reported as a failure
        // with code 8 rather than as success with nothing.
        if (!arrayList.isEmpty()) {
            callback.onSuccess(arrayList);
        } else {
            callback.onFailure(new AppException(8));
        }
    }

    @Override // app.extension.ExtensionStore
    public void saveExtensions(String orgId, String layoutId, List extensions) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(extensions, "extensions");
        ArrayList arrayList = new ArrayList();
        // Each item becomes one row keyed by org and layout. getSource fills app_name, getName
        // fills widget_name, getPlacement fills location_name, getIcon fills icon_url and
        // getDetails fills json_response, which loadExtensions reads back under those columns.
        for (ActivityItem activityResponse : (List<ActivityItem>) extensions) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("zso_id", orgId);
            contentValues.put("layout_id", layoutId);
            contentValues.put("id", activityResponse.getId());
            contentValues.put("app_id", activityResponse.getAppId());
            contentValues.put("app_name", activityResponse.getSource());
            contentValues.put("widget_name", activityResponse.getName());
            contentValues.put("location_name", activityResponse.getPlacement());
            contentValues.put("location_id", activityResponse.getLocationId());
            // Stored as a Boolean; loadExtensions reads it back as an integer and compares it with
            // 1.
            contentValues.put("is_authorised", Boolean.valueOf(activityResponse.isAuthorised()));
            contentValues.put("icon_url", activityResponse.getIcon());
            contentValues.put("description", activityResponse.getDescription());
            contentValues.put("json_response", activityResponse.getDetails());
            arrayList.add(contentValues);
        }
        // An empty list sends nothing, so the provider is not called at all.
        if (!arrayList.isEmpty()) {
            Bundle bundle = new Bundle();
            AppContentProvider.ContractKeys contractKeys = AppContentProvider.contractKeys;
            bundle.putParcelable(contractKeys.getUriKey(), ExtensionContract.getContentUri());
            // Passes the same org-and-layout filter that loadExtensions uses, so the provider gets
            // the filter alongside the rows.
            bundle.putString(contractKeys.getSelectionKey(), "zso_id = ? AND layout_id = ?");
            bundle.putStringArray(contractKeys.getSelectionArgsKey(), new String[]{orgId, layoutId});
            ContentValues[] ContentValues = new ContentValues[arrayList.size()];
            arrayList.toArray(ContentValues);
            bundle.putParcelableArray(contractKeys.getValuesKey(),ContentValues);
            // All rows go to the provider in a single call on the blueprint content URI with the
            // contract's method name, rather than one insert per row.
            this.contentResolver.call(BlueprintContract.CONTENT_URI, contractKeys.getCallMethod(), null, bundle);
        }
    }
}
