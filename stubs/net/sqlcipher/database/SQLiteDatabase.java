/*
 * Host stand-in (see stubs/net/sqlcipher/Cursor.java): the encrypted database as the app calls it, on the
 * platform's SQLite. The key is taken and not applied.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import java.io.File;

/**
 * Wraps the platform SQLiteDatabase, passing calls straight through. The password is accepted and
 * never applied, so the file is written unencrypted.
 */
public class SQLiteDatabase {
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The native engine is the platform's on the host: nothing to load. */
    public static void loadLibs(Context context) {
    }

    public static byte[] getBytes(char[] chars) {
        return new String(chars).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return openDatabase(path, password, factory, flags, null);
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags, SQLiteDatabaseHook hook) {
        new File(path).getParentFile().mkdirs();
        SQLiteDatabase database = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null,
                flags | android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY));
        if (hook != null) {
            // Both hooks run back to back with no keying step between them.
            hook.preKey(database);
            hook.postKey(database);
        }
        return database;
    }

    /** The library's key and export statements have no meaning on the platform's SQLite. */
    public void rawExecSQL(String sql) {
        String s = sql.trim().toUpperCase(java.util.Locale.ROOT);
        // Key, attach, export and detach statements return silently instead of running, so an
        // export to an encrypted copy leaves the database as it was.
        if (s.startsWith("PRAGMA KEY") || s.startsWith("ATTACH DATABASE") || s.startsWith("SELECT SQLCIPHER_EXPORT") || s.startsWith("DETACH DATABASE")) {
            return;
        }
        db.execSQL(sql);
    }

    public void execSQL(String sql) {
        rawExecSQL(sql);
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] args) {
        return wrap(db.rawQuery(sql, args));
    }

    public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy) {
        return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    private static net.sqlcipher.Cursor wrap(android.database.Cursor cursor) {
        return cursor == null ? null : new Rows(cursor);
    }

    private static final class Rows extends CursorWrapper implements net.sqlcipher.Cursor {
        Rows(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
