/*
 * Stores one set of layout profile permissions for each pair of layout id and portal id in a
 * content-provider table, and reads it back as a LayoutProfilePermission wrapped in an ApiResult.
 * Each permission is a boolean column holding 1 or 0: getPermissions maps 1 to true, and
 * savePermissions writes the booleans through ContentValues. savePermissions updates first and
 * inserts only when no row matched, so repeated saves for the same pair reuse one row. Both
 * methods take a Continuation but do all their work on the calling thread and return their result
 * directly. One repository is cached statically and handed out by Companion.create.
 */
package app.permissions;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zoho.zohoflow.data.source.local.LocalPortalQueries;

import app.contacts.ApiResult;
import app.contacts.AppException;

import form.field.LayoutProfilePermission;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import blueprint.provider.LayoutProfilePermissionTable;

public final class PermissionRepository implements PermissionDataSource {
    public static final Companion companion = new Companion(null);
    /**
     * Shared instance created lazily by create; setCachedInstance can also replace it directly.
     */
    private static PermissionRepository instance;
    private final ContentResolver resolver;

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the cached repository, creating it from the application context on the first
         * call; the context argument of later calls is ignored.
         */
        public final PermissionRepository create(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (PermissionRepository.getCachedInstance() == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                PermissionRepository.setCachedInstance(new PermissionRepository(applicationContext, null));
            }
            PermissionRepository permissionRepository = PermissionRepository.getCachedInstance();
            Intrinsics.checkNotNull(permissionRepository);
            return permissionRepository;
        }
    }

    public /* synthetic */ PermissionRepository(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    public static final PermissionRepository getCachedInstance() {
        return instance;
    }

    public static final void setCachedInstance(PermissionRepository repository) {
        instance = repository;
    }

    @Override
    public Object getPermissions(String portalId, String layoutId, Continuation continuation) {
        // Selection arguments follow the placeholders, layoutId first and then portalId, the
        // reverse of this method's parameter order.
        Cursor query = this.resolver.query(LayoutProfilePermissionTable.INSTANCE.getContentUri(), null, "layout_id = ? AND portal_id = ?", new String[]{layoutId, portalId}, null);
        // Keeps the last matching row; null after the loop means no row was found.
        LayoutProfilePermission layoutProfilePermission = null;
        try {
            if (query != null) {
                Cursor cursor = query;
                try {
                    while (cursor.moveToNext()) {
                        // Each flag is true only when its column holds 1; any other value reads as
                        // false.
                        boolean deleteOthersJobs = LocalPortalQueries.getIntColumn(cursor, "delete_others_jobs") == 1;
                        boolean assignJobs = LocalPortalQueries.getIntColumn(cursor, "assign_jobs") == 1;
                        boolean reassignJobs = LocalPortalQueries.getIntColumn(cursor, "reassign_jobs") == 1;
                        boolean editMyJobs = LocalPortalQueries.getIntColumn(cursor, "edit_my_jobs") == 1;
                        boolean deleteMyJobs = LocalPortalQueries.getIntColumn(cursor, "delete_my_jobs") == 1;
                        boolean manageImportJobs = LocalPortalQueries.getIntColumn(cursor, "manage_import_jobs") == 1;
                        boolean viewStageHistory = LocalPortalQueries.getIntColumn(cursor, "view_stage_history") == 1;
                        boolean assignJobTeam = LocalPortalQueries.getIntColumn(cursor, "assign_job_team") == 1;
                        boolean manageBlueprintPreview = LocalPortalQueries.getIntColumn(cursor, "manage_blueprint_preview") == 1;
                        boolean manageOrchestration = LocalPortalQueries.getIntColumn(cursor, "manage_orchestration") == 1;
                        boolean pickupJobs = LocalPortalQueries.getIntColumn(cursor, "pickup_jobs") == 1;
                        boolean viewAllJobs = LocalPortalQueries.getIntColumn(cursor, "view_all_jobs") == 1;
                        boolean editRequests = LocalPortalQueries.getIntColumn(cursor, "edit_requests") == 1;
                        boolean editOthersJobs = LocalPortalQueries.getIntColumn(cursor, "edit_others_jobs") == 1;
                        boolean deleteRequests = LocalPortalQueries.getIntColumn(cursor, "delete_requests") == 1;
                        // Arguments are positional, so this order must match the
                        // LayoutProfilePermission constructor; swapping two arguments would
                        // silently swap two permissions.
                        layoutProfilePermission = new LayoutProfilePermission(deleteOthersJobs, assignJobs, reassignJobs, editMyJobs, deleteMyJobs, manageImportJobs, viewStageHistory, assignJobTeam, manageBlueprintPreview, manageOrchestration, pickupJobs, viewAllJobs, editRequests, editOthersJobs, deleteRequests);
                    }
                } catch (Throwable throwable) {
                    // Closes the cursor, then rethrows; the outer catch turns an Exception into a
                    // Failure.
                    CloseableKt.closeFinally(query, throwable);
                    throw throwable;
                }
                CloseableKt.closeFinally(query, null);
            }
            if (layoutProfilePermission != null) {
                return new ApiResult.Success(layoutProfilePermission);
            }
            // No row, or a null cursor, yields a Failure with the message "Empty data found"
            // rather than a set of default permissions.
            return new ApiResult.Failure(new AppException("Empty data found"));
        } catch (Exception e) {
            // Any Exception from the query or from reading columns becomes a Failure carrying its
            // message; Errors are not caught and still propagate.
            return new ApiResult.Failure(new AppException(e.getMessage()));
        }
    }

    @Override
    public Object savePermissions(LayoutProfilePermission layoutProfilePermission, String layoutId, String portalId, Continuation continuation) {
        // One ContentValues serves both the update and the insert, so an inserted row carries the
        // same ids and flags an update would have written.
        ContentValues contentValues = new ContentValues();
        contentValues.put("layout_id", layoutId);
        contentValues.put("portal_id", portalId);
        contentValues.put("delete_others_jobs", Boxing.boxBoolean(layoutProfilePermission.isDeleteOthersJobs()));
        contentValues.put("assign_jobs", Boxing.boxBoolean(layoutProfilePermission.isAssignJobs()));
        contentValues.put("reassign_jobs", Boxing.boxBoolean(layoutProfilePermission.isReassignJobs()));
        contentValues.put("edit_my_jobs", Boxing.boxBoolean(layoutProfilePermission.isEditMyJobs()));
        contentValues.put("delete_my_jobs", Boxing.boxBoolean(layoutProfilePermission.isDeleteMyJobs()));
        contentValues.put("manage_import_jobs", Boxing.boxBoolean(layoutProfilePermission.isManageImportJobs()));
        contentValues.put("view_stage_history", Boxing.boxBoolean(layoutProfilePermission.isViewStageHistory()));
        // Column assign_job_team is written from isAssignTeam and read back into the assignJobTeam
        // constructor argument.
        contentValues.put("assign_job_team", Boxing.boxBoolean(layoutProfilePermission.isAssignTeam()));
        contentValues.put("manage_blueprint_preview", Boxing.boxBoolean(layoutProfilePermission.isManageBlueprintPreview()));
        contentValues.put("manage_orchestration", Boxing.boxBoolean(layoutProfilePermission.isManageOrchestration()));
        contentValues.put("pickup_jobs", Boxing.boxBoolean(layoutProfilePermission.isPickupJobs()));
        contentValues.put("view_all_jobs", Boxing.boxBoolean(layoutProfilePermission.isViewAllJobs()));
        contentValues.put("edit_requests", Boxing.boxBoolean(layoutProfilePermission.isEditRequests()));
        contentValues.put("edit_others_jobs", Boxing.boxBoolean(layoutProfilePermission.isEditOthersJobs()));
        contentValues.put("delete_requests", Boxing.boxBoolean(layoutProfilePermission.isDeleteRequests()));
        // Update the existing row; insert only when none matched.
        if (this.resolver.update(LayoutProfilePermissionTable.INSTANCE.getContentUri(), contentValues, "layout_id  = ? AND portal_id  = ?", new String[]{layoutId, portalId}) == 0) {
            this.resolver.insert(LayoutProfilePermissionTable.INSTANCE.getContentUri(), contentValues);
        }
        // Returns Unit directly; the continuation is never used.
        return Unit.INSTANCE;
    }

    private PermissionRepository(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
        this.resolver = contentResolver;
    }
}
