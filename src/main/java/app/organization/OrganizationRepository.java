/*
 * Reads and writes organization data through the Android ContentResolver, covering org settings,
 * module lists, currency display formats and field definitions, each filtered by the org id column
 * zso_id. saveOrgDetail writes currency formats, then modules, then the settings row, and stores
 * the week start day in preferences. loadOrgDetail reads the settings row and then chains into
 * loadModules through OrgDetailCallback, which merges both results into one OrgDetail for the
 * caller. loadFieldDetails runs its query on the calling thread and completes a cancellable
 * continuation before returning. One instance is cached statically and handed out by
 * Companion.getInstance.
 */
package app.organization;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;

import callbacks.ResultCallbacks;

import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.data.source.local.AppContentProvider;
import com.zoho.zohoflow.data.source.local.BlueprintContract;
import com.zoho.zohoflow.data.source.local.LocalPortalQueries;

import app.contacts.AppException;

import form.field.CurrencyDisplayFormat;
import form.field.FormColumn;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import org.model.Module;
import org.model.OrgDetail;

import blueprint.provider.BlueprintDao;
import blueprint.provider.CurrencyFieldDetailTable;
import blueprint.provider.FieldContract;
import blueprint.provider.ModuleDetailsContract;
import blueprint.provider.OrgSettingsContract;


import app.util2.FieldTypesKt;
import app.util2.PrefsHelper;
import app.util2.PrefsUtils;

public final class OrganizationRepository implements OrganizationDataSource {
    public static final Companion companion = new Companion(null);
    /**
     * Shared instance created lazily by getInstance; setCachedInstance can also replace it
     * directly.
     */
    private static OrganizationDataSource instance;
    private final ContentResolver resolver;
    private final BlueprintDao settings;

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the repository on the first call from the application context rather than the
         * context passed in, and returns that same object afterwards, so the context argument of
         * later calls has no effect.
         */
        public final OrganizationDataSource getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (OrganizationRepository.getCachedInstance() == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                OrganizationRepository.setCachedInstance(new OrganizationRepository(applicationContext, null));
            }
            OrganizationDataSource organizationDataSource = OrganizationRepository.getCachedInstance();
            Intrinsics.checkNotNull(organizationDataSource);
            return organizationDataSource;
        }
    }

    /**
     * Bridges loadOrgDetail to loadModules: it holds the settings already read from the cursor
     * and, once modules arrive, builds the OrgDetail and hands it to the original callback. The
     * org id is passed as both of the first two OrgDetail arguments.
     */
    private final class OrgDetailCallback implements ResultCallbacks.ObjectCallback {
        final ResultCallbacks.ObjectCallback callback;
        final boolean canMaskPii;
        final String dateFormat;
        final String orgId;
        final String timeFormat;
        final int weekStartDay;

        OrgDetailCallback(ResultCallbacks.ObjectCallback callback, String orgId, String dateFormat, String timeFormat, int weekStartDay, boolean canMaskPii) {
            this.callback = callback;
            this.orgId = orgId;
            this.dateFormat = dateFormat;
            this.timeFormat = timeFormat;
            this.weekStartDay = weekStartDay;
            this.canMaskPii = canMaskPii;
        }

        public void deliverModules(List<Module> list) {
            Intrinsics.checkNotNullParameter(list, "response");
            // On a successful module load, the received list becomes the module list of the
            // delivered OrgDetail.
            this.callback.onSuccess(new OrgDetail(this.orgId, this.orgId, "", "-1", "", false, this.dateFormat, this.timeFormat, this.weekStartDay, this.canMaskPii, list, null, 2048, null));
        }

        @Override
        public void onFailure(AppException appException) {
            Intrinsics.checkNotNullParameter(appException, "errorMessage");
            // A module load failure is not passed on: the caller still gets onSuccess, with the
            // stored settings and an empty module list. The caller of loadOrgDetail therefore sees
            // onFailure only when the settings row itself is missing.
            this.callback.onSuccess(new OrgDetail(this.orgId, this.orgId, "", "-1", "", false, this.dateFormat, this.timeFormat, this.weekStartDay, this.canMaskPii, new ArrayList(), null, 2048, null));
        }

        @Override
        public void onSuccess(Object response) {
            // The list is cast without checking element types; within this class the callback is
            // only handed to loadModules, whose success value is a list of Module.
            deliverModules((List<Module>) (List) response);
        }
    }

    public /* synthetic */ OrganizationRepository(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    public static final ContentResolver getResolver(OrganizationRepository repository) {
        return repository.resolver;
    }

    public static final OrganizationDataSource getCachedInstance() {
        return instance;
    }

    public static final void setCachedInstance(OrganizationDataSource dataSource) {
        instance = dataSource;
    }

    /**
     * Builds one row per format, filling the array in list order, and writes all rows in a single
     * bulkInsert; an empty list sends an empty array. No delete runs first, unlike saveModules.
     */
    private final void insertCurrencyFormats(String orgId, List<CurrencyDisplayFormat> list) {
        ContentValues[] contentValuesArr = new ContentValues[list.size()];
        int i = 0;
        for (CurrencyDisplayFormat currencyDisplayFormat : list) {
            String formatKey = currencyDisplayFormat.getFormatKey();
            String patternText = currencyDisplayFormat.getPatternText();
            String currencySeparator = currencyDisplayFormat.getCurrencySeparator();
            String decimalSymbol = currencyDisplayFormat.getDecimalSymbol();
            ContentValues contentValues = new ContentValues();
            contentValues.put("zso_id", orgId);
            contentValues.put("currency_format_id", formatKey);
            contentValues.put("pattern", patternText);
            contentValues.put("currency_separator", currencySeparator);
            contentValues.put("decimal_separator", decimalSymbol);
            contentValuesArr[i] = contentValues;
            i++;
        }
        this.resolver.bulkInsert(CurrencyFieldDetailTable.getContentUri(), contentValuesArr);
    }

    @Override
    public void loadModules(String orgId, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Reads every module row stored for orgId; a null cursor is handled like a query with no
        // rows.
        Cursor query = this.resolver.query(ModuleDetailsContract.getContentUri(), null, " zso_id = ?", new String[]{orgId}, null);
        ArrayList arrayList = new ArrayList();
        if (query != null) {
            Cursor cursor = query;
            try {
                while (cursor.moveToNext()) {
                    String moduleName = LocalPortalQueries.getStringColumn(cursor, "module_name");
                    String singularName = LocalPortalQueries.getStringColumn(cursor, "module_singular_name");
                    String pluralName = LocalPortalQueries.getStringColumn(cursor, "module_plural_name");
                    // Throws if any of the three name columns is null for a row, ending the load
                    // with an exception rather than a callback.
                    Intrinsics.checkNotNull(moduleName);
                    Intrinsics.checkNotNull(singularName);
                    Intrinsics.checkNotNull(pluralName);
                    arrayList.add(new Module(orgId, moduleName, singularName, pluralName));
                }
            } catch (Throwable throwable) {
                // The cursor is closed before rethrowing here and again after the loop, so it is
                // closed on both the error and the normal path.
                CloseableKt.closeFinally(query, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(query, null);
        }
        // The callback runs synchronously on the calling thread; no rows give onFailure with
        // AppException(8) instead of an empty success list.
        if (!arrayList.isEmpty()) {
            callback.onSuccess(arrayList);
        } else {
            callback.onFailure(new AppException(8));
        }
    }

    @Override
    public void saveOrgDetail(String orgId, OrgDetail orgDetail) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(orgDetail, "orgDetail");
        // Order is currency formats, then modules, then the settings row; an exception in an
        // earlier write stops the later ones.
        insertCurrencyFormats(orgId, orgDetail.getCurrencyDisplayFormats());
        saveModules(orgId, orgDetail.getModules());
        ContentValues contentValues = new ContentValues();
        contentValues.put("zso_id", orgId);
        contentValues.put("date_format", orgDetail.getDateFormat());
        contentValues.put("time_format", orgDetail.getTimeFormat());
        contentValues.put("mask_pii", Boolean.valueOf(orgDetail.isCanMaskPii()));
        // The week start day goes to preferences rather than the settings row, and loadOrgDetail
        // likewise takes it from preferences instead of the cursor.
        PrefsHelper.setIntPref("current_org_start_day", orgDetail.getWeekStartDay());
        // Plain insert, with no delete or update run before it, unlike saveModules.
        this.resolver.insert(OrgSettingsContract.getContentUri(), contentValues);
    }

    @Override
    public void saveModules(String orgId, List moduleList) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(moduleList, "moduleList");
        // An empty list returns without touching stored rows, so saving no modules keeps the
        // previously stored module list.
        if (!moduleList.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            for (Module module : (List<Module>) moduleList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("zso_id", orgId);
                contentValues.put("module_name", module.getModuleName());
                contentValues.put("module_singular_name", module.getSingularName());
                contentValues.put("module_plural_name", module.getPluralName());
                arrayList.add(contentValues);
            }
            if (!arrayList.isEmpty()) {
                // Replaces the org's module rows in one provider call.
                Bundle bundle = new Bundle();
                // The provider receives the table URI, the selection used for the delete and the
                // new rows; both steps are scoped to zso_id = orgId, so other orgs' modules are
                // untouched.
                bundle.putParcelable(AppContentProvider.URI, ModuleDetailsContract.getContentUri());
                bundle.putString(AppContentProvider.SELECTION, "zso_id = ?");
                bundle.putStringArray(AppContentProvider.SELECTION_ARGS, new String[]{orgId});
                bundle.putParcelableArray(AppContentProvider.VALUES, (Parcelable[]) arrayList.toArray(new ContentValues[0]));
                this.resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, null, bundle);
            }
        }
    }

    @Override
    public void loadOrgDetail(String orgId, ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Cursor query = this.resolver.query(OrgSettingsContract.getContentUri(), null, " zso_id = ?", new String[]{orgId}, null);
        boolean found = false;
        if (query != null) {
            Cursor cursor = query;
            try {
                // Each matching settings row starts its own loadModules call, so two rows for the
                // same org would invoke the callback twice.
                while (cursor.moveToNext()) {
                    found = true;
                    String dateFormat = LocalPortalQueries.getStringColumn(cursor, "date_format");
                    Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
                    String timeFormat = LocalPortalQueries.getStringColumn(cursor, "time_format");
                    Intrinsics.checkNotNullExpressionValue(timeFormat, "getString(...)");
                    boolean canMaskPii = false;
                    // mask_pii counts as true only when it holds 1; any other value reads as
                    // false.
                    if (LocalPortalQueries.getIntColumn(cursor, "mask_pii") == 1) {
                        canMaskPii = true;
                    }
                    // loadModules runs synchronously, so OrgDetailCallback has already delivered
                    // its result before the cursor moves to the next row.
                    loadModules(orgId, new OrgDetailCallback(callback, orgId, dateFormat, timeFormat, PrefsUtils.getCurrentOrgStartDay(), canMaskPii));
                }
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(query, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(query, null);
        }
        // An org with no stored settings row reports onFailure, as loadModules does for no modules.
        if (!found) {
            callback.onFailure(new AppException(8));
        }
    }

    @Override
    public Object loadFieldDetails(String orgId, String fieldId, Continuation continuation) {
        // The query runs on the calling thread before the continuation is created, and the
        // continuation is completed before this method returns.
        Cursor query = this.resolver.query(FieldContract.getContentUri(), null, "zso_id = ? and field_id = ?", new String[]{orgId, fieldId}, null);
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        // Holds the last row read; when several rows match, the last one wins, and it stays null
        // when none match.
        FormColumn formColumn = null;
        if (query != null) {
            Cursor cursor = query;
            try {
                while (cursor.moveToNext()) {
                    String zsoId = LocalPortalQueries.getStringColumn(cursor, "zso_id");
                    String columnFieldId = LocalPortalQueries.getStringColumn(cursor, "field_id");
                    String columnName = LocalPortalQueries.getStringColumn(cursor, "column_name");
                    String aliasName = LocalPortalQueries.getStringColumn(cursor, "alias_name");
                    String fieldType = LocalPortalQueries.getStringColumn(cursor, "field_type");
                    String dataType = LocalPortalQueries.getStringColumn(cursor, "data_type");
                    boolean isEncrypted = false;
                    // Each flag is true only when its column holds 1.
                    boolean isCustomField = LocalPortalQueries.getIntColumn(cursor, "is_custom_field") == 1;
                    boolean isPii = LocalPortalQueries.getIntColumn(cursor, "is_pii") == 1;
                    if (LocalPortalQueries.getIntColumn(cursor, "is_encrypted") == 1) {
                        isEncrypted = true;
                    }
                    int permission = LocalPortalQueries.getIntColumn(cursor, "permission");
                    ArrayList arrayList = new ArrayList();
                    Intrinsics.checkNotNull(fieldType);
                    // Pick-list entries are loaded only for countable field types; other types
                    // keep an empty list.
                    if (FieldTypesKt.isCountableFieldType(fieldType)) {
                        ContentResolver contentResolver = getResolver(this);
                        Intrinsics.checkNotNull(columnFieldId);
                        arrayList.addAll(LocalPortalQueries.getPickLists(contentResolver, orgId, columnFieldId));
                    }
                    Intrinsics.checkNotNull(zsoId);
                    Intrinsics.checkNotNull(columnFieldId);
                    Intrinsics.checkNotNull(columnName);
                    Intrinsics.checkNotNull(aliasName);
                    // fieldType and dataType are stored as text and parsed here; a null or
                    // non-numeric value throws NumberFormatException, which closes the cursor
                    // through the catch and propagates to the caller.
                    formColumn = new FormColumn(zsoId, columnFieldId, columnName, aliasName, Integer.parseInt(fieldType), Integer.parseInt(dataType), isCustomField, isEncrypted, isPii, permission, arrayList, "", null, 4096, null);
                }
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(query, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(query, null);
        }
        // Resume with the stored field, or cancel when none was found.
        if (cancellableContinuationImpl.isActive()) {
            if (formColumn != null) {
                cancellableContinuationImpl.resumeWith(formColumn);
            } else {
                // Cancelling with no cause means the caller gets a cancellation rather than a null
                // FormColumn.
                Boxing.boxBoolean(cancellableContinuationImpl.cancel(null));
            }
        }
        // Because the continuation was already resumed or cancelled above, getResult normally
        // returns directly instead of COROUTINE_SUSPENDED; the suspended branch only reports to
        // the debug probes.
        Object result = cancellableContinuationImpl.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    /**
     * Keeps the ContentResolver of the given context; getInstance always passes the application
     * context here.
     */
    private OrganizationRepository(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
        this.resolver = contentResolver;
        this.settings = ServiceFactory.provideLocalDataSource();
    }

    /**
     * Static shortcut to companion.getInstance, with the same caching behavior.
     */
    public static final OrganizationDataSource getInstanceFor(Context context) {
        return companion.getInstance(context);
    }
}
