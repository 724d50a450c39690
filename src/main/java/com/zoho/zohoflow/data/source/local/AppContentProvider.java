package com.zoho.zohoflow.data.source.local;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Content provider of the authority in {@link BlueprintContract#CONTENT_URI} over
 * {@link AppDatabase}: the table is the Uri's last path segment. The call method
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

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getLastPathSegment();
        // A user's team rows are read with the team's name and email.
        if ("user_team".equals(table)) table = "user_team JOIN team USING (zso_id, team_id)";
        return database().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + uri.getAuthority() + "/" + uri.getLastPathSegment();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database().insert(uri.getLastPathSegment(), null, values);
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
        int count = database().delete(uri.getLastPathSegment(), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = database().update(uri.getLastPathSegment(), values, selection, selectionArgs);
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
            db.delete(uri.getLastPathSegment(), extras.getString(SELECTION), extras.getStringArray(SELECTION_ARGS));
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

    private static int insertAll(SQLiteDatabase db, String table, Parcelable[] values) {
        int count = 0;
        for (Parcelable value : values) {
            if (db.insert(table, null, (ContentValues) value) >= 0) {
                count++;
            }
        }
        return count;
    }
}
