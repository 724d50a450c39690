/*
 * Implements UserDao over a Room database using three prepared statement holders and four lookup
 * methods. Each lookup acquires a pooled RoomSQLiteQuery and binds its argument. It then runs a
 * Callable through CoroutinesRoom.execute with a cancellation signal, mapping at most the first
 * cursor row into an AppticsUserInfo or null. The three writes run their Callable as an explicit
 * transaction: begin, execute, mark successful, then end in finally, so a thrown error rolls the
 * change back. One column order drives both binding and reading: userId, appVersionId, isCurrent,
 * rowId, appticsUserId, orgId, appticsOrgId, fromOldSDK.
 */
package com.zoho.apptics.core.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserDao_Impl implements UserDao {
    /**
     * Shared by all methods for queries, transactions and the coroutine executor; each Callable
     * reaches it through UserDao_Impl.this.
     */
    private final RoomDatabase database;
    /**
     * Builds and binds the INSERT; Room compiles it from createQuery and reuses the statement
     * between calls.
     */
    private final EntityInsertionAdapter<AppticsUserInfo> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<AppticsUserInfo> updateAdapter;
    /**
     * Holds the one-parameter UPDATE that clears the current flag. Each acquire must be paired
     * with a release so the statement can be reused.
     */
    private final SharedSQLiteStatement clearCurrentUserStatement;

    public UserDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AppticsUserInfo>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a row id of 0, the value of a never-saved AppticsUserInfo,
                // as NULL instead of 0. OR ABORT makes a constraint clash throw and undoes this
                // statement.
                return "INSERT OR ABORT INTO `AppticsUserInfo` (`userId`,`appVersionId`,`isCurrent`,`rowId`,`appticsUserId`,`orgId`,`appticsOrgId`,`fromOldSDK`) VALUES (?,?,?,nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppticsUserInfo appticsUserInfo) {
                if (appticsUserInfo.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, appticsUserInfo.getUserId());
                }
                if (appticsUserInfo.getAppVersionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, appticsUserInfo.getAppVersionId());
                }
                // Booleans are stored as 1 or 0, which the readers turn back into booleans with !=
                // 0.
                statement.bindLong(3, appticsUserInfo.isCurrent() ? 1 : 0);
                // Bound as a plain number; the nullif in the query decides whether it is kept or
                // stored as NULL.
                statement.bindLong(4, appticsUserInfo.getRowId());
                if (appticsUserInfo.getAppticsUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, appticsUserInfo.getAppticsUserId());
                }
                if (appticsUserInfo.getOrgId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, appticsUserInfo.getOrgId());
                }
                if (appticsUserInfo.getAppticsOrgId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, appticsUserInfo.getAppticsOrgId());
                }
                statement.bindLong(8, appticsUserInfo.isFromOldSdk() ? 1 : 0);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppticsUserInfo>(database) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose rowId equals the object's own row id, so
                // rowId is both set and matched to the same value. Example: an object with row id
                // 3 binds 3 at positions 4 and 9 and leaves the key unchanged.
                return "UPDATE OR ABORT `AppticsUserInfo` SET `userId` = ?,`appVersionId` = ?,`isCurrent` = ?,`rowId` = ?,`appticsUserId` = ?,`orgId` = ?,`appticsOrgId` = ?,`fromOldSDK` = ? WHERE `rowId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppticsUserInfo appticsUserInfo) {
                if (appticsUserInfo.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, appticsUserInfo.getUserId());
                }
                if (appticsUserInfo.getAppVersionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, appticsUserInfo.getAppVersionId());
                }
                statement.bindLong(3, appticsUserInfo.isCurrent() ? 1 : 0);
                statement.bindLong(4, appticsUserInfo.getRowId());
                if (appticsUserInfo.getAppticsUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, appticsUserInfo.getAppticsUserId());
                }
                if (appticsUserInfo.getOrgId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, appticsUserInfo.getOrgId());
                }
                if (appticsUserInfo.getAppticsOrgId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, appticsUserInfo.getAppticsOrgId());
                }
                statement.bindLong(8, appticsUserInfo.isFromOldSdk() ? 1 : 0);
                // Position 9 feeds the WHERE clause. An object still holding 0 is matched
                // literally here, unlike the insert, which turns 0 into NULL.
                statement.bindLong(9, appticsUserInfo.getRowId());
            }
        };
        this.clearCurrentUserStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Sets isCurrent to 0 on all rows whose userId differs from the argument. In SQL a
                // comparison with NULL is never true, so a null argument clears no rows and a row
                // with a null userId is never cleared.
                return "UPDATE AppticsUserInfo SET isCurrent = 0 WHERE userId != ?";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, typed as List<?>.
     */
    public static List<?> getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object getUserByUserId(String userId, Continuation<? super AppticsUserInfo> continuation) {
        // Pooled query with one argument slot; it must be released once the read is done, which
        // the finally block below handles.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE userId = ?", 1);
        // A null id is bound as NULL, and "userId = NULL" matches no row, so the call then yields
        // null.
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        // Lets cancellation of the calling coroutine cancel the running query.
        CancellationSignal signal= DBUtil.createCancellationSignal();
        // false means no transaction is opened for this read. The Callable runs on Room's query
        // executor, and its return value resumes the continuation.
        return CoroutinesRoom.execute(this.database, false,signal, new Callable<AppticsUserInfo>() {
            @Override
            public AppticsUserInfo call() throws Exception {
                AppticsUserInfo result;
                Cursor cursor = DBUtil.query(UserDao_Impl.this.database, query, false, null);
                try {
                    // Columns are found by name, so a table lacking one of them throws instead of
                    // reading the wrong field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "appVersionId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "isCurrent");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "appticsUserId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "orgId");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "appticsOrgId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "fromOldSDK");
                    // Only the first row is read: no row gives null, and any further matching rows
                    // are ignored.
                    if (cursor.moveToFirst()) {
                        // The constructor takes the three identity fields, then setters overwrite
                        // the blank defaults. NULL columns come back as null, not as empty
                        // strings.
                        AppticsUserInfo appticsUserInfo = new AppticsUserInfo(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3) != 0);
                        appticsUserInfo.setRowId(cursor.getInt(columnIndexOrThrow4));
                        appticsUserInfo.setAppticsUserId(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                        appticsUserInfo.setOrgId(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                        appticsUserInfo.setAppticsOrgId(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7));
                        appticsUserInfo.setFromOldSdk(cursor.getInt(columnIndexOrThrow8) != 0);
                        result = appticsUserInfo;
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getUserByAppticsUserId(String appticsUserId, Continuation<? super AppticsUserInfo> continuation) {
        // Rows inserted with the blank default appticsUserId hold an empty string. Passing "" can
        // therefore match any of them, and the first returned row wins.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE appticsUserId = ?", 1);
        if (appticsUserId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, appticsUserId);
        }
        CancellationSignal signal=DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false,signal, new Callable<AppticsUserInfo>() {
            @Override
            public AppticsUserInfo call() throws Exception {
                AppticsUserInfo result;
                // Same column mapping and cleanup as getUserByUserId; only the WHERE column
                // differs.
                Cursor cursor = DBUtil.query(UserDao_Impl.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "appVersionId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "isCurrent");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "appticsUserId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "orgId");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "appticsOrgId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "fromOldSDK");
                    if (cursor.moveToFirst()) {
                        AppticsUserInfo appticsUserInfo = new AppticsUserInfo(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3) != 0);
                        appticsUserInfo.setRowId(cursor.getInt(columnIndexOrThrow4));
                        appticsUserInfo.setAppticsUserId(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                        appticsUserInfo.setOrgId(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                        appticsUserInfo.setAppticsOrgId(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7));
                        appticsUserInfo.setFromOldSdk(cursor.getInt(columnIndexOrThrow8) != 0);
                        result = appticsUserInfo;
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getUserByRowId(int rowId, Continuation<? super AppticsUserInfo> continuation) {
        // Takes an int, while insertUser hands back the new row id as a long.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE rowId = ?", 1);
        // Bound as a number; there is no null case because the parameter is a primitive int.
        query.bindLong(1, rowId);
        CancellationSignal signal=DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false,signal, new Callable<AppticsUserInfo>() {
            @Override
            public AppticsUserInfo call() throws Exception {
                AppticsUserInfo result;
                Cursor cursor = DBUtil.query(UserDao_Impl.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "appVersionId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "isCurrent");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "appticsUserId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "orgId");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "appticsOrgId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "fromOldSDK");
                    if (cursor.moveToFirst()) {
                        AppticsUserInfo appticsUserInfo = new AppticsUserInfo(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3) != 0);
                        appticsUserInfo.setRowId(cursor.getInt(columnIndexOrThrow4));
                        appticsUserInfo.setAppticsUserId(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                        appticsUserInfo.setOrgId(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                        appticsUserInfo.setAppticsOrgId(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7));
                        appticsUserInfo.setFromOldSdk(cursor.getInt(columnIndexOrThrow8) != 0);
                        result = appticsUserInfo;
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertUser(final AppticsUserInfo appticsUserInfo, Continuation<? super Long> continuation) {
        // true marks this as a transactional write. Unlike the reads, no cancellation signal is
        // passed here.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // endTransaction in finally commits only if setTransactionSuccessful was reached.
                // An OR ABORT failure in the insert is therefore rolled back and rethrown to the
                // caller.
                UserDao_Impl.this.database.beginTransaction();
                try {
                    // Returns the row id the database assigned to the new row, boxed as Long for
                    // the continuation. The passed object's own rowId field is not updated here.
                    long insertAndReturnId = UserDao_Impl.this.insertionAdapter.insertAndReturnId(appticsUserInfo);
                    UserDao_Impl.this.database.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    UserDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateUser(final AppticsUserInfo appticsUserInfo, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                UserDao_Impl.this.database.beginTransaction();
                try {
                    // handle runs the bound UPDATE and returns the changed row count, which is
                    // dropped. An object whose row id matches no row changes nothing and raises no
                    // error.
                    UserDao_Impl.this.updateAdapter.handle(appticsUserInfo);
                    UserDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UserDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearCurrentUserExcept(final String userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken and bound before the transaction begins. It is
                // released in the finally block after endTransaction, so another caller can reuse
                // it.
                SupportSQLiteStatement acquire = UserDao_Impl.this.clearCurrentUserStatement.acquire();
                if (userId == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, userId);
                }
                UserDao_Impl.this.database.beginTransaction();
                try {
                    // The count of rows changed is discarded; zero matching rows is not an error.
                    acquire.executeUpdateDelete();
                    UserDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UserDao_Impl.this.database.endTransaction();
                    UserDao_Impl.this.clearCurrentUserStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object getCurrentUser(Continuation<? super AppticsUserInfo> continuation) {
        // No argument slots, hence 0. LIMIT 1 returns one row even when several are flagged
        // current, and without ORDER BY SQL does not fix which one.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE isCurrent = 1 LIMIT 1", 0);
        CancellationSignal signal=DBUtil.createCancellationSignal();
        // Same read pattern as the other lookups: no transaction, and cancellable through the
        // signal.
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<AppticsUserInfo>() {
            @Override
            public AppticsUserInfo call() throws Exception {
                AppticsUserInfo result;
                Cursor cursor = DBUtil.query(UserDao_Impl.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "appVersionId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "isCurrent");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "appticsUserId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "orgId");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "appticsOrgId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "fromOldSDK");
                    // Yields null when no row has isCurrent = 1, for example on an empty table or
                    // once every row's flag has been cleared.
                    if (cursor.moveToFirst()) {
                        AppticsUserInfo appticsUserInfo = new AppticsUserInfo(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3) != 0);
                        appticsUserInfo.setRowId(cursor.getInt(columnIndexOrThrow4));
                        appticsUserInfo.setAppticsUserId(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                        appticsUserInfo.setOrgId(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                        appticsUserInfo.setAppticsOrgId(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7));
                        appticsUserInfo.setFromOldSdk(cursor.getInt(columnIndexOrThrow8) != 0);
                        result = appticsUserInfo;
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
