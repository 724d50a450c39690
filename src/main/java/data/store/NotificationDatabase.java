/*
 * Stores notifications through the Android ContentResolver under the NotificationContract URI.
 * Factory.obtain builds one NotificationDatabase on first use and keeps it in a static field
 * shared by get, getInstance and setInstance, so later calls return that same store.
 * getNotifications turns every row into a Notification and reports through the callback.
 * insertNotifications turns Notifications back into rows and either appends them or passes them to
 * a provider delete-and-insert call. markAsRead clears the is_new flag of one row key.
 */
package data.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;

import app.contacts.AppException;
import app.notification2.Notification;

import blueprint.provider.NotificationContract;

import callbacks.ResultCallbacks;

import com.zoho.zohoflow.data.source.local.AppContentProvider;
import com.zoho.zohoflow.data.source.local.BlueprintContract;
import com.zoho.zohoflow.data.source.local.LocalPortalQueries;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationDatabase implements NotificationStore {


    /**
     * Shared Factory instance; get(context) delegates to it.
     */
    public static final Factory factory = new Factory(null);

    public static final class Factory {
        /**
         * Public entry that ignores the marker; the static factory field is built through it with
         * null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * Only the first call, when no store is held, builds a NotificationDatabase. Later calls
         * return the held store whatever context they pass, including a store placed earlier
         * through setInstance.
         */
        public final NotificationStore obtain(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (NotificationDatabase.getInstance() == null) {
                // Keeps the application context instead of the caller's, so the long-lived static
                // store does not hold a shorter-lived component.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                NotificationDatabase.setInstance(new NotificationDatabase(applicationContext, null));
            }
            NotificationStore instance = NotificationDatabase.getInstance();
            Intrinsics.checkNotNull(instance);
            return instance;
        }
    }

    @Override
    public void getNotifications(ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // There is no projection, selection or sort order, so every column of every row comes back
        // in the provider's default order.
        Cursor query = resolver.query(NotificationContract.getContentUri(), null, null, null, null);

        List notificationEntityList = new ArrayList();
        // A null cursor leaves the list empty, which ends in the failure callback below.
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    // Columns are read by name, but the Notification arguments use their own
                    // order. Creator name comes before the from and to values, module name before
                    // transition name, and more_key comes last, after isNew.
                    String stringColumn = LocalPortalQueries.getStringColumn(query, "zso_id");
                    String stringColumn2 = LocalPortalQueries.getStringColumn(query, "fdk");
                    String stringColumn3 = LocalPortalQueries.getStringColumn(query, "entity_id");
                    String stringColumn4 = LocalPortalQueries.getStringColumn(query, "job_name");
                    String stringColumn5 = LocalPortalQueries.getStringColumn(query, "info");
                    String stringColumn6 = LocalPortalQueries.getStringColumn(query, "time");
                    String stringColumn7 = LocalPortalQueries.getStringColumn(query, "type");
                    String stringColumn8 = LocalPortalQueries.getStringColumn(query, "rep_count");
                    String stringColumn9 = LocalPortalQueries.getStringColumn(query, "sequence_key");
                    String stringColumn10 = LocalPortalQueries.getStringColumn(query, "more_key");
                    String stringColumn11 = LocalPortalQueries.getStringColumn(query, "notification_creator_name");
                    String stringColumn12 = LocalPortalQueries.getStringColumn(query, "from_value");
                    String stringColumn13 = LocalPortalQueries.getStringColumn(query, "to_value");
                    String stringColumn14 = LocalPortalQueries.getStringColumn(query, "transition_name");
                    String stringColumn15 = LocalPortalQueries.getStringColumn(query, "job_module_name");
                    // Only 1 counts as new; 0 or any other number reads as false.
                    boolean isNew = LocalPortalQueries.getIntColumn(query, "is_new") == 1;
                    String stringColumn16 = LocalPortalQueries.getStringColumn(query, "owner_id");
                    String stringColumn17 = LocalPortalQueries.getStringColumn(query, "view_key");
                    // Every text column must be non-null. One null in any row throws
                    // NullPointerException; the catch below closes the cursor and the callback is
                    // never called.
                    Intrinsics.checkNotNull(stringColumn);
                    Intrinsics.checkNotNull(stringColumn2);
                    Intrinsics.checkNotNull(stringColumn3);
                    Intrinsics.checkNotNull(stringColumn4);
                    Intrinsics.checkNotNull(stringColumn5);
                    Intrinsics.checkNotNull(stringColumn6);
                    Intrinsics.checkNotNull(stringColumn7);
                    Intrinsics.checkNotNull(stringColumn8);
                    Intrinsics.checkNotNull(stringColumn9);
                    Intrinsics.checkNotNull(stringColumn11);
                    Intrinsics.checkNotNull(stringColumn12);
                    Intrinsics.checkNotNull(stringColumn13);
                    Intrinsics.checkNotNull(stringColumn15);
                    Intrinsics.checkNotNull(stringColumn14);
                    Intrinsics.checkNotNull(stringColumn16);
                    Intrinsics.checkNotNull(stringColumn17);
                    Intrinsics.checkNotNull(stringColumn10);
                    Notification notification2 = new Notification(stringColumn, stringColumn2, stringColumn3, stringColumn4, stringColumn5, stringColumn6, stringColumn7, stringColumn8, stringColumn9, stringColumn11, stringColumn12, stringColumn13, stringColumn15, stringColumn14, stringColumn16, stringColumn17, isNew, stringColumn10);
                    notificationEntityList.add(notification2);
                }
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } finally {
                    CloseableKt.closeFinally(query, throwable);
                }
            }
            CloseableKt.closeFinally(query, null);
        }

        // No rows, or no cursor, is reported as onFailure with AppException(8), so onSuccess only
        // ever receives a non-empty list.
        if (!notificationEntityList.isEmpty()) {
            callback.onSuccess(notificationEntityList);
        } else {
            callback.onFailure(new AppException(8));
        }
    }

    /**
     * Converts each element to one row; every element must be a Notification or the cast throws.
     * An empty list sends an empty array.
     */
    @Override
    public void insertNotifications(List notificationList, boolean isCache) {
        Intrinsics.checkNotNullParameter(notificationList, "notificationList");
        ContentValues[] contentValuesArr = new ContentValues[notificationList.size()];
        int size = notificationList.size();
        for (int i = 0; i < size; i++) {
            Notification notification2 = (Notification) notificationList.get(i);
            ContentValues contentValues = new ContentValues();
            // zso_id holds getPortalId and fdk holds getNfk; markAsRead matches on these two
            // columns.
            contentValues.put("zso_id", notification2.getPortalId());
            contentValues.put("fdk", notification2.getNfk());
            contentValues.put("view_key", notification2.getViewKey());
            contentValues.put("entity_id", notification2.getEntityId());
            contentValues.put("job_name", notification2.getJobName());
            contentValues.put("info", notification2.getInfoStr());
            contentValues.put("time", notification2.getTime());
            contentValues.put("type", notification2.getType());
            contentValues.put("rep_count", notification2.getRepCount());
            contentValues.put("notification_creator_name", notification2.getPerformerName());
            contentValues.put("from_value", notification2.getFromValue());
            contentValues.put("to_value", notification2.getToValue());
            contentValues.put("transition_name", notification2.getTransitionName());
            contentValues.put("job_module_name", notification2.getJobModuleName());
            contentValues.put("is_new", Boolean.valueOf(notification2.isNew()));
            contentValues.put("owner_id", notification2.getOwnerId());
            contentValues.put("sequence_key", notification2.getSKey());
            contentValues.put("more_key", notification2.getMoreKey());
            contentValuesArr[i] = contentValues;
        }
        // With isCache, one provider call to the DELETE_AND_INSERT method on
        // BlueprintContract.CONTENT_URI receives the target URI and all rows in a Bundle, and the
        // provider does the replace. Otherwise bulkInsert adds the rows to the existing ones.
        if (isCache) {
            Bundle bundle = new Bundle();

            bundle.putParcelable(AppContentProvider.URI, NotificationContract.getContentUri());
            // The cast holds because ContentValues implements Parcelable and Java arrays are
            // covariant.
            bundle.putParcelableArray(AppContentProvider.VALUES, (Parcelable[]) contentValuesArr);
            resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, null, bundle);
        } else {
            resolver.bulkInsert(NotificationContract.getContentUri(), contentValuesArr);
        }

    }

    @Override
    public void markAsRead(String portalId, String fdk) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(fdk, "fdk");
        ContentValues contentValues = new ContentValues();
        // Sets is_new to 0 only on rows whose zso_id and fdk both match; with no match nothing
        // changes and no error is raised.
        contentValues.put("is_new", 0);
        resolver.update(NotificationContract.getContentUri(), contentValues, "zso_id = ? AND fdk = ?", new String[]{portalId, fdk});
    }



    /**
     * Typed as the interface, so setInstance can hold another NotificationStore, which obtain then
     * returns.
     */
    private static NotificationStore instance;
    private final Context context;
    private final ContentResolver resolver;

    private NotificationDatabase(Context appContext) {
        this.context = appContext;
        ContentResolver contentResolver = appContext.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
        this.resolver = contentResolver;
    }

    public static final NotificationStore getInstance() {
        return instance;
    }

    /**
     * Passing null makes the next obtain build a fresh NotificationDatabase.
     */
    public static final void setInstance(NotificationStore store) {
        NotificationDatabase.instance = store;
    }

    public static final NotificationStore get(Context context) {
        return factory.obtain(context);
    }

    /**
     * Ignores the marker. obtain calls it, but an instance built here directly is not stored as
     * the shared one.
     */
    public NotificationDatabase(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

}
