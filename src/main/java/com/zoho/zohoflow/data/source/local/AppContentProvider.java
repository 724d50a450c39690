package com.zoho.zohoflow.data.source.local;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Content provider of the authority in {@link BlueprintContract#CONTENT_URI} over
 * {@link AppDatabase}: the table is the Uri's last path segment. A table that AppDatabase does not
 * make is made on its first write, and a column on the first value that names it, so each table
 * holds the columns its writers store; a read of what was never written finds no rows. Users read
 * with their profile's names, the membership tables with the names of their team or role, a draft's detail with the names of its
 * assignee, team and priority. The call method
 * {@link #DELETE_AND_INSERT} deletes the rows that match SELECTION/SELECTION_ARGS in the table of
 * URI and inserts VALUES in its place, in one transaction.
 */
public final class AppContentProvider extends ContentProvider {
    public static final String DELETE_AND_INSERT = "delete_and_insert";
    public static final String URI = "uri";
    public static final String SELECTION = "selection";
    public static final String SELECTION_ARGS = "selection_args";
    public static final String VALUES = "values";
    public static final ContractKeys contractKeys = new ContractKeys();
    /** The columns of each table as far as they are known, filled on first use. */
    private final Map<String, Set<String>> columns = new ConcurrentHashMap<>();

    /** The Bundle keys and the call method of {@link #call}, for callers that read them from an instance. */
    public static final class ContractKeys {
        public String getUriKey() {
            return URI;
        }

        public String getSelectionKey() {
            return SELECTION;
        }

        public String getSelectionArgsKey() {
            return SELECTION_ARGS;
        }

        public String getValuesKey() {
            return VALUES;
        }

        public String getCallMethod() {
            return DELETE_AND_INSERT;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase database() {
        return AppDatabase.getDatabase(getContext()).getWritableDatabase();
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /** The table and the columns that the values name, made where they are missing. */
    private void ensureColumns(SQLiteDatabase db, String table, ContentValues values) {
        Set<String> known = columns.get(table);
        if (known == null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            known = ConcurrentHashMap.newKeySet();
            Cursor info = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (info.moveToNext()) {
                    known.add(info.getString(info.getColumnIndexOrThrow("name")));
                }
            } finally {
                info.close();
            }
            Set<String> before = columns.putIfAbsent(table, known);
            known = before == null ? known : before;
        }
        if (values != null) {
            for (String key : values.keySet()) {
                if (!known.contains(key)) {
                    try {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key);
                    } catch (SQLException e) {
                        if (!String.valueOf(e.getMessage()).contains("duplicate column")) {
                            throw e;
                        }
                    }
                    known.add(key);
                }
            }
        }
    }

    /**
     * What a read finds: a user with its profile's names, a membership row with its team's or
     * role's columns, a related job with its stored row, relation name, status and assignee. Profiles,
     * teams and roles are stored again with each sync, so each is joined once by its id.
     */
    private static String source(String table) {
        if ("user".equals(table)) {
            return "user LEFT JOIN (SELECT * FROM profile GROUP BY zso_id, profile_id) USING (zso_id, profile_id)";
        }
        if ("user_team".equals(table)) {
            return "user_team JOIN (SELECT * FROM team GROUP BY zso_id, team_id) USING (zso_id, team_id)";
        }
        if ("user_role".equals(table)) {
            return "user_role JOIN (SELECT * FROM role GROUP BY zso_id, role_id) USING (zso_id, role_id)";
        }
        if ("draft_job_detail".equals(table)) {
            return "(SELECT d.*, d._status AS priority_name, u.user_name AS assignee_name, t.team_name AS team_name FROM draft_job d"
                    + " LEFT JOIN (SELECT * FROM user GROUP BY zso_id, user_id) u ON u.zso_id = d.zso_id AND u.user_id = d.assignee_id"
                    + " LEFT JOIN (SELECT * FROM team GROUP BY zso_id, team_id) t ON t.zso_id = d.zso_id AND t.team_id = d.team_id)";
        }
        if ("related_jobs".equals(table)) {
            return "(SELECT r.*, n.relation_name, j.layout_id, j.assignee_id, j.priority_id, j.status_id, j.team_id, j.due_date,"
                    + " j.updated_date, j.created_date, j.is_closed, j.title, j.job_no, j.process_id, j.blueprint_name, j.layout_name,"
                    + " j.escalation_end_time, j.job_prefix, j._status, j.lock_type, s.status_name, s.status_type, s.status_color,"
                    + " u.user_name, u.zuid FROM related_jobs r"
                    + " JOIN job j ON j._id = (SELECT MAX(_id) FROM job WHERE zso_id = r.zso_id AND job_id = r.related_job_id)"
                    + " LEFT JOIN relation_name n ON n._id = (SELECT MAX(_id) FROM relation_name WHERE zso_id = r.zso_id AND job_id = r.job_id AND field_id = r.field_id)"
                    + " LEFT JOIN (SELECT * FROM status GROUP BY zso_id, status_id) s ON s.zso_id = j.zso_id AND s.status_id = j.status_id"
                    + " LEFT JOIN (SELECT * FROM user GROUP BY zso_id, user_id) u ON u.zso_id = j.zso_id AND u.user_id = j.assignee_id)";
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = database();
        // A draft's detail reads the drafts' table.
        ensureColumns(db, "draft_job_detail".equals(uri.getLastPathSegment()) ? "draft_job" : uri.getLastPathSegment(), null);
        try {
            return db.query(source(uri.getLastPathSegment()), projection, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLException e) {
            if (String.valueOf(e.getMessage()).contains("no such")) {
                return new MatrixCursor(projection == null ? new String[] {"_id"} : projection);
            }
            throw e;
        }
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + uri.getAuthority() + "/" + uri.getLastPathSegment();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = database();
        ensureColumns(db, uri.getLastPathSegment(), values);
        long id = db.insert(uri.getLastPathSegment(), null, values);
        notifyChange(uri);
        return id < 0 ? null : android.content.ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            int count = insertAll(db, uri.getLastPathSegment(), values);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            notifyChange(uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = delete(database(), uri.getLastPathSegment(), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database();
        ensureColumns(db, uri.getLastPathSegment(), values);
        int count;
        try {
            count = db.update(uri.getLastPathSegment(), values, selection, selectionArgs);
        } catch (SQLException e) {
            if (!String.valueOf(e.getMessage()).contains("no such column")) {
                throw e;
            }
            count = 0;
        }
        notifyChange(uri);
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!DELETE_AND_INSERT.equals(method) || extras == null) {
            return super.call(method, arg, extras);
        }
        Uri uri = extras.getParcelable(URI);
        Parcelable[] values = extras.getParcelableArray(VALUES);
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            delete(db, uri.getLastPathSegment(), extras.getString(SELECTION), extras.getStringArray(SELECTION_ARGS));
            if (values != null) {
                insertAll(db, uri.getLastPathSegment(), values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        return null;
    }

    /** A selection on a column no row was ever written with matches nothing. */
    private int delete(SQLiteDatabase db, String table, String selection, String[] selectionArgs) {
        ensureColumns(db, table, null);
        try {
            return db.delete(table, selection, selectionArgs);
        } catch (SQLException e) {
            if (String.valueOf(e.getMessage()).contains("no such column")) {
                return 0;
            }
            throw e;
        }
    }

    private int insertAll(SQLiteDatabase db, String table, Parcelable[] values) {
        int count = 0;
        for (Parcelable value : values) {
            ensureColumns(db, table, (ContentValues) value);
            if (db.insert(table, null, (ContentValues) value) >= 0) {
                count++;
            }
        }
        return count;
    }
}
