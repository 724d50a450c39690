/*
 * Backs the crash statistics store on a Room database. Each DAO method wraps its SQL in a Callable
 * passed with the caller's continuation to CoroutinesRoom.execute, and returns that call's result
 * object unchanged. Reads acquire a pooled RoomSQLiteQuery before execute and release it with the
 * cursor in the callable's finally block. The insert uses an EntityInsertionAdapter, the counter
 * and session deletes reuse SharedSQLiteStatement instances, and the id-list update and delete
 * compile a fresh statement sized to the list. getCount, getGroups and getNextCrash read without a
 * transaction.
 */
package com.zoho.apptics.core.exceptions;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Stores CrashStats rows in the CrashStats table. Writes pass through CoroutinesRoom.execute in a transaction, and reads
 * outside one.
 */
public final class CrashDao_Impl implements CrashDao {
    /**
     * Shared by every callable below; transactions, statement compilation and cursor queries all
     * run on this database.
     */
    private final RoomDatabase db;
    /**
     * Compiled once and reused; each acquire is paired with release in a finally block so later
     * calls can take it again.
     */
    private final SharedSQLiteStatement deleteBySyncFailedCounterStatement;
    private final SharedSQLiteStatement deleteOlderSessionsStatement;
    /**
     * Raw type whose bind(Object) casts to CrashStats, so only CrashStats entities may be inserted
     * through it.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Only builds the adapter and statement wrappers; no SQL runs here.
     */
    public CrashDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Columns and bind indexes 1 to 6 line up in this order, so the two must change
                // together. nullif(?, 0) stores NULL instead of a rowId of 0, the value a
                // CrashStats holds until setRowId is called. INSERT OR ABORT makes a constraint
                // conflict fail the insert with an exception.
                return "INSERT OR ABORT INTO `CrashStats` (`deviceRowId`,`userRowId`,`rowId`,`crashJson`,`syncFailedCounter`,`sessionStartTime`) VALUES (?,?,nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                // Room calls this untyped overload; the cast forwards to the typed bind below, and
                // any other entity type fails with ClassCastException.
                bind(statement, (CrashStats) entity);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CrashStats crashStats) {
                statement.bindLong(1, crashStats.getDeviceRowId());
                statement.bindLong(2, crashStats.getUserRowId());
                statement.bindLong(3, crashStats.getRowId());
                if (crashStats.getCrashJson() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, crashStats.getCrashJson());
                }
                statement.bindLong(5, crashStats.getSyncFailedCounter());
                statement.bindLong(6, crashStats.getSessionStartTime());
            }
        };
        this.deleteBySyncFailedCounterStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The threshold is inclusive: with 3 bound, rows at counter 3 or 4 are deleted and
                // a row at 2 stays.
                return "DELETE FROM CrashStats WHERE syncFailedCounter >= ?";
            }
        };
        this.deleteOlderSessionsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows with sessionStartTime 0 survive any cutoff: with 1000 bound, a row at 500
                // is deleted while rows at 0 and 1500 stay.
                return "DELETE FROM CrashStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
            }
        };
    }

    /**
     * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Adds one to syncFailedCounter of each row whose rowId is in the list, inside a write
     * transaction; unknown ids change nothing.
     */
    @Override
    public Object incrementSyncFailedCounter(final List<Integer> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("UPDATE CrashStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId in (");
                // One placeholder per element: for [2, 5, 8] the SQL ends in rowId in (?,?,?),
                // bound as 2, 5 and 8 at indexes 1 to 3.
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                androidx.sqlite.db.SupportSQLiteStatement statement = CrashDao_Impl.this.db.compileStatement(builder.toString());
                int i = 1;
                for (Integer num : list) {
                    // A null element binds SQL NULL, which matches no row under IN.
                    if (num == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindLong(i, num.intValue());
                    }
                    i++;
                }
                // Binding happens before db.beginTransaction(). setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally,
                // and endTransaction() runs in the finally either way.
                CrashDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CrashDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CrashDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the number of rows in CrashStats.
     */
    @Override
    public Object getCount(Continuation<? super Integer> continuation) {
        // Takes a pooled query with no arguments; it is released in the callable's finally block.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM CrashStats", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Integer num = null;
                Cursor cursor = DBUtil.query(CrashDao_Impl.this.db, query, false, null);
                try {
                    // COUNT(*) returns one row even for an empty table, so this reads 0 there.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            num = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Purges rows from sessions that started before the given time, inside a write transaction;
     * rows stored with a start time of 0 are kept by the SQL filter.
     */
    @Override
    public Object deleteOlderSessions(final long sessionStartTime, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // acquire hands out the shared compiled statement; binding index 1 overwrites any
                // value from an earlier call.
                androidx.sqlite.db.SupportSQLiteStatement statement = CrashDao_Impl.this.deleteOlderSessionsStatement.acquire();
                statement.bindLong(1, sessionStartTime);
                CrashDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CrashDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CrashDao_Impl.this.db.endTransaction();
                    CrashDao_Impl.this.deleteOlderSessionsStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes rows whose counter, raised by incrementSyncFailedCounter, has reached the given
     * threshold.
     */
    @Override
    public Object deleteBySyncFailedCounter(final int syncFailedCounter, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                androidx.sqlite.db.SupportSQLiteStatement statement = CrashDao_Impl.this.deleteBySyncFailedCounterStatement.acquire();
                statement.bindLong(1, syncFailedCounter);
                CrashDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CrashDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CrashDao_Impl.this.db.endTransaction();
                    // The statement is handed back with release() after endTransaction(), even when executeUpdateDelete() throws.
                    CrashDao_Impl.this.deleteBySyncFailedCounterStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Fetches one row for the device and user pair whose rowId is strictly greater than the given
     * one, or null when none is left. With rows 4 and 9 for a pair, passing 4 can only yield row
     * 9, and passing 9 yields null.
     */
    @Override
    public Object getNextCrash(int deviceRowId, int userRowId, int rowId, Continuation<? super CrashStats> continuation) {
        // Acquired and bound on the caller's thread; the 3 given to acquire must equal the number
        // of placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CrashStats WHERE deviceRowId = ? AND userRowId = ? AND rowId > ? LIMIT 1", 3);
        query.bindLong(1, deviceRowId);
        query.bindLong(2, userRowId);
        query.bindLong(3, rowId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<CrashStats>() {
            @Override
            public CrashStats call() {
                CrashStats crashStats = null;
                Cursor cursor = DBUtil.query(CrashDao_Impl.this.db, query, false, null);
                try {
                    // Columns are looked up by name because SELECT * leaves their order to the
                    // table schema; a missing column throws before any row is read.
                    int deviceRowIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deviceRowId");
                    int userRowIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userRowId");
                    int rowIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int crashJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "crashJson");
                    int syncFailedCounterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncFailedCounter");
                    int sessionStartTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sessionStartTime");
                    // An empty result leaves crashStats null, which is the no-more-rows answer.
                    if (cursor.moveToFirst()) {
                        int storedDeviceRowId = cursor.getInt(deviceRowIdColumn);
                        int storedUserRowId = cursor.getInt(userRowIdColumn);
                        // The constructor takes only the device and user ids; rowId, crashJson,
                        // syncFailedCounter and sessionStartTime are copied one by one below, or
                        // they keep their defaults.
                        crashStats = new CrashStats(storedDeviceRowId, storedUserRowId);
                        crashStats.setRowId(cursor.getInt(rowIdColumn));
                        String str = null;
                        if (!cursor.isNull(crashJsonColumn)) {
                            str = cursor.getString(crashJsonColumn);
                        }
                        crashStats.setCrashJson(str);
                        crashStats.setSyncFailedCounter(cursor.getInt(syncFailedCounterColumn));
                        crashStats.setSessionStartTime(cursor.getLong(sessionStartTimeColumn));
                    }
                    return crashStats;
                } finally {
                    // release returns the query to Room's pool, so it must not be used after this.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Deletes each row whose rowId is in the list inside a write transaction; ids with no row are
     * skipped without error.
     */
    @Override
    public Object deleteByRowIds(final List<Integer> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM CrashStats WHERE rowId IN (");
                // Placeholders follow the list size, so [2, 5] yields rowId IN (?,?) with 2 and 5
                // bound in list order.
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                androidx.sqlite.db.SupportSQLiteStatement statement = CrashDao_Impl.this.db.compileStatement(builder.toString());
                int i = 1;
                for (Integer num : list) {
                    // A null element binds NULL and deletes nothing.
                    if (num == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindLong(i, num.intValue());
                    }
                    i++;
                }
                // Compiling and binding happen before the transaction opens; only the execute runs
                // inside it.
                CrashDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CrashDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CrashDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts one row in a write transaction and returns the new SQLite row id as a Long. If the
     * insert throws, endTransaction still runs, without the transaction having been marked
     * successful.
     */
    @Override
    public Object insertCrash(final CrashStats crashStats, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Long>() {
            @Override
            public Long call() {
                CrashDao_Impl.this.db.beginTransaction();
                try {
                    long l = CrashDao_Impl.this.insertionAdapter.insertAndReturnId(crashStats);
                    CrashDao_Impl.this.db.setTransactionSuccessful();
                    return Long.valueOf(l);
                } finally {
                    CrashDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Lists each distinct (deviceRowId, userRowId) pair in CrashStats once; an empty table gives
     * an empty list.
     */
    @Override
    public Object getGroups(Continuation<? super List<ExceptionGroups>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT deviceRowId, userRowId FROM CrashStats GROUP BY deviceRowId, userRowId", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<List<ExceptionGroups>>() {
            @Override
            public List<ExceptionGroups> call() {
                Cursor cursor = DBUtil.query(CrashDao_Impl.this.db, query, false, null);
                try {
                    // Presized to the row count, which is the number of distinct pairs.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Positions 0 and 1 follow the SELECT column order, deviceRowId then
                        // userRowId.
                        int deviceRowId = cursor.getInt(0);
                        int userRowId = cursor.getInt(1);
                        arrayList.add(new ExceptionGroups(deviceRowId, userRowId));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
