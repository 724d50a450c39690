/*
 * Reads and writes an org's requested layouts through the Android ContentResolver, using one
 * process-wide instance that Companion.obtain creates. getServices queries the layout table by org
 * id and turns each row's layout id into a service summary through a separate layout data source.
 * It returns Success with the list, or Failure(AppException(8)) when the cursor is empty or no
 * service resolves. saveLayouts builds one ContentValues row per entry and makes a single provider
 * call that deletes the org's rows and inserts the new ones.
 */
package app.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.contacts.AppException;
import app.contacts.ApiResult;
import blueprint.provider.MyRequestLayoutContract;
import com.zoho.zohoflow.data.source.local.AppContentProvider;
import com.zoho.zohoflow.data.source.local.BlueprintContract;
import com.zoho.zohoflow.data.source.local.LocalPortalQueries;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import layout.LayoutProfile;
import layout.ServiceSummary;
import layouts.LayoutEntry;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ContentProviderDataSource implements LocalDataSource {
    private final Context context;
    private final ContentResolver contentResolver;
    public static final Companion companion = new Companion(null);
    /**
     * Shared instance; it stays null until Companion.obtain first runs, and the public setter lets
     * any caller replace it.
     */
    private static ContentProviderDataSource instance = null;

    /**
     * Lets Companion reach the private constructor; the marker argument is ignored.
     */
    public ContentProviderDataSource(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    public static final ContentProviderDataSource getInstance() {
        return instance;
    }

    public static final void setInstance(ContentProviderDataSource contentProviderDataSource) {
        instance = contentProviderDataSource;
    }

    @Override
    public Object getServices(String str, Continuation continuation) {
        ArrayList arrayList = new ArrayList();
        // Selects every column of the layout table for rows whose org_id equals str, with no sort
        // order.
        Cursor query = this.contentResolver.query(MyRequestLayoutContract.INSTANCE.getUri(), null, "org_id = ?", new String[]{str}, null);
        // A null cursor skips straight to the final size check, and the empty list there yields
        // Failure(AppException(8)).
        if (query != null) {
            ApiResult.Failure emptyFailure = null;
            try {
                if (query.getCount() > 0) {
                    while (query.moveToNext()) {
                        // The services are kept by the layout store; the table holds the org's layouts the user requests in.
                        ServiceSummary service = com.zoho.zohoflow.ServiceFactory.provideLayoutLocalDataSource().getService(str, LocalPortalQueries.getStringColumn(query, "layout_id"));
                        // Layout ids with no matching service are skipped, so a non-empty cursor
                        // can still end in Failure at the final check.
                        if (service != null) arrayList.add(service);
                    }
                } else {
                    // The failure is only recorded here and returned after the cursor is closed,
                    // so the empty-cursor path still closes it.
                    emptyFailure = new ApiResult.Failure(new AppException(8));
                }
            } catch (Throwable th) {
                // The finally step runs CloseableKt.closeFinally with the error before it is rethrown. The normal
                // path runs it with null below.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(query, th);
                }
            }
            // Closes the cursor on the normal path, and only then returns any recorded failure.
            CloseableKt.closeFinally(query, null);
            if (emptyFailure != null) {
                return emptyFailure;
            }
        }
        // For example, 3 rows of which 2 resolve give Success with 2 items, while 3 rows of which
        // none resolve give Failure(AppException(8)).
        return arrayList.size() > 0 ? new ApiResult.Success(arrayList) : new ApiResult.Failure(new AppException(8));
    }

    @Override
    public Object saveLayouts(List<LayoutEntry> list, Continuation continuation) {
        // The list must not be empty: the org id read from the first entry further down throws
        // IndexOutOfBoundsException on an empty list.
        int size = list.size();
        ContentValues[] contentValuesArr = new ContentValues[size];
        if (size > 0) {
            int i = 0;
            // The size > 0 guard keeps this do-while from reading index 0 of an empty list.
            do {
                ContentValues contentValues = new ContentValues();
                LayoutEntry layoutEntry = list.get(i);
                contentValues.put("org_id", layoutEntry.getOrgId());
                contentValues.put("layout_id", layoutEntry.getLayoutId());
                contentValues.put("layout_name", layoutEntry.getLayoutName());
                contentValuesArr[i] = contentValues;
                i++;
            } while (i < size);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppContentProvider.URI, MyRequestLayoutContract.INSTANCE.getUri());
        bundle.putParcelableArray(AppContentProvider.VALUES, contentValuesArr);
        // Only the first entry's org id chooses which existing rows are deleted; the other
        // entries' org ids are only written as values.
        String[] strArr = {list.get(0).getOrgId()};
        bundle.putString(AppContentProvider.SELECTION, "org_id = ? ");
        bundle.putStringArray(AppContentProvider.SELECTION_ARGS, strArr);
        // The provider's DELETE_AND_INSERT method reads the target URI, values, selection and
        // arguments from the bundle. The result is ignored and Unit is returned either way.
        this.contentResolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, (String) null, bundle);
        return Unit.INSTANCE;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * The first call builds the instance from the given context; later calls ignore their
         * context and return the same instance.
         */
        public final LocalDataSource obtain(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (ContentProviderDataSource.getInstance() == null) {
                ContentProviderDataSource.setInstance(new ContentProviderDataSource(context, null));
            }
            ContentProviderDataSource contentProviderDataSource = ContentProviderDataSource.getInstance();
            Intrinsics.checkNotNull(contentProviderDataSource);
            return contentProviderDataSource;
        }
    }

    private ContentProviderDataSource(Context context) {
        this.context = context;
        // The resolver is fetched once here and reused by every query and call.
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
        this.contentResolver = contentResolver;
    }
}
