/*
 * Backs the ANR statistics store on a Room database. Each DAO method wraps its SQL in a Callable
 * and hands it, with the caller's continuation, to CoroutinesRoom.execute, and returns that call's
 * result object unchanged. Reads acquire a pooled RoomSQLiteQuery on the calling thread and
 * release it, together with the cursor, in the callable's finally block. Inserts go through an
 * EntityInsertionAdapter, the counter and session deletes reuse SharedSQLiteStatement instances,
 * and the id-list update and delete compile a statement sized to the list. The db field is shared
 * by all of them, and getDatabase exposes it to ANRIntegerQuery.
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
 * Stores ANRStats rows in the ANRStats table. Writes pass through CoroutinesRoom.execute in a transaction, and reads
 * outside one.
 */
public final class ANRDao_Impl implements ANRDao {
    /**
     * Shared by every callable below; transactions, compileStatement and cursor queries all go
     * through this one database.
     */
    private final RoomDatabase db;
    /**
     * Reused across calls; each acquire is paired with a release in a finally block so the cached
     * statement becomes available again.
     */
    private final SharedSQLiteStatement deleteBySyncFailedCounterStatement;
    private final SharedSQLiteStatement deleteOlderSessionsStatement;
    /**
     * Raw type whose bind(Object) casts to ANRStats, so only ANRStats entities may be passed to
     * it.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Only builds the adapter and statement wrappers; no SQL runs here.
     */
    public ANRDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Columns and bind indexes 1 to 7 line up in this order, so changing the column
                // list means renumbering bind. nullif(?, 0) stores NULL instead of a rowId of 0,
                // the value an ANRStats holds until setRowId is called. INSERT OR ABORT makes a
                // constraint conflict fail the insert with an exception.
                return "INSERT OR ABORT INTO `ANRStats` (`deviceRowId`,`userRowId`,`timeStamp`,`rowId`,`anrJson`,`syncFailedCounter`,`sessionStartTime`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                // Room calls this untyped overload; the cast forwards to the typed bind below, and
                // any other entity type fails with ClassCastException.
                bind(statement, (ANRStats) entity);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ANRStats stats) {
                statement.bindLong(1, stats.getDeviceRowId());
                statement.bindLong(2, stats.getUserRowId());
                statement.bindLong(3, stats.getTimeStamp());
                statement.bindLong(4, stats.getRowId());
                if (stats.getAnrJson() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, stats.getAnrJson());
                }
                statement.bindLong(6, stats.getSyncFailedCounter());
                statement.bindLong(7, stats.getSessionStartTime());
            }
        };
        this.deleteBySyncFailedCounterStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The >= makes the threshold inclusive: with 3 bound, rows at counter 3 or 5 are
                // deleted and a row at 2 stays.
                return "DELETE FROM ANRStats WHERE syncFailedCounter >=?";
            }
        };
        this.deleteOlderSessionsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows whose sessionStartTime is 0, the default until setSessionStartTime is
                // called, are never removed here: with 1000 bound, a row at 500 is deleted while
                // rows at 0 and 1500 stay.
                return "DELETE FROM ANRStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
            }
        };
    }

    /**
     * Static accessor for the private db field, so ANRIntegerQuery can run its query on the same
     * database.
     */
    static RoomDatabase getDatabase(ANRDao_Impl impl) {
        return impl.db;
    }

    /**
     * Returns the shared immutable empty list, so adding to the result throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Adds one to syncFailedCounter of each row whose rowId is in the list, inside a write
     * transaction; ids with no matching row change nothing.
     */
    @Override
    public Object incrementSyncFailedCounter(final List<Integer> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("UPDATE ANRStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId in (");
                // One placeholder per list element: for [4, 9] the SQL ends in rowId in (?,?),
                // with 4 bound at index 1 and 9 at index 2.
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                androidx.sqlite.db.SupportSQLiteStatement statement = ANRDao_Impl.this.db.compileStatement(builder.toString());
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
                // The statement is built and bound before db.beginTransaction(). setTransactionSuccessful() is reached only when executeUpdateDelete()
                // returns normally, and endTransaction() runs in the finally either way.
                ANRDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ANRDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ANRDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Fetches one row for the device and user pair whose rowId is strictly greater than the given
     * one, or null when none is left. With rows 3 and 7 for a pair, passing 3 can only yield row
     * 7, and passing 7 yields null.
     */
    @Override
    public Object getNextStats(int deviceRowId, int userRowId, int rowId, Continuation<? super ANRStats> continuation) {
        // The query is taken from Room's pool and bound here on the caller's thread; the 3 given
        // to acquire must match the number of placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ANRStats WHERE  deviceRowId = ? AND userRowId = ? AND rowId > ? LIMIT 1", 3);
        query.bindLong(1, deviceRowId);
        query.bindLong(2, userRowId);
        query.bindLong(3, rowId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false flag runs the read without opening a transaction.
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<ANRStats>() {
            @Override
            public ANRStats call() {
                ANRStats stats = null;
                String str = null;
                Cursor cursor = DBUtil.query(ANRDao_Impl.this.db, query, false, null);
                try {
                    // Columns are located by name because SELECT * leaves their positions to the
                    // table schema; a missing column throws before any row is read.
                    int deviceRowIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deviceRowId");
                    int userRowIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userRowId");
                    int timeStampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                    int rowIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int anrJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "anrJson");
                    int syncFailedCounterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncFailedCounter");
                    int sessionStartTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sessionStartTime");
                    // On an empty result moveToFirst is false and stats stays null, which is the
                    // no-more-rows answer.
                    if (cursor.moveToFirst()) {
                        int storedDeviceRowId = cursor.getInt(deviceRowIdColumn);
                        int storedUserRowId = cursor.getInt(userRowIdColumn);
                        long timeStamp = cursor.getLong(timeStampColumn);
                        // The constructor sets only the device, user and timeStamp values; rowId,
                        // anrJson, syncFailedCounter and sessionStartTime must each be copied
                        // below, or they keep their defaults.
                        stats = new ANRStats(storedDeviceRowId, storedUserRowId, timeStamp);
                        stats.setRowId(cursor.getInt(rowIdColumn));
                        if (!cursor.isNull(anrJsonColumn)) {
                            str = cursor.getString(anrJsonColumn);
                        }
                        stats.setAnrJson(str);
                        stats.setSyncFailedCounter(cursor.getInt(syncFailedCounterColumn));
                        stats.setSessionStartTime(cursor.getLong(sessionStartTimeColumn));
                    }
                    return stats;
                } finally {
                    // release returns the query to Room's pool, so it must not be touched after
                    // this point.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Lists each distinct (deviceRowId, userRowId) pair in ANRStats once; an empty table gives an
     * empty list.
     */
    @Override
    public Object getGroups(Continuation<? super List<ANRGroups>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT deviceRowId, userRowId FROM ANRStats GROUP BY deviceRowId, userRowId", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<List<ANRGroups>>() {
            @Override
            public List<ANRGroups> call() {
                Cursor cursor = DBUtil.query(ANRDao_Impl.this.db, query, false, null);
                try {
                    // getCount presizes the list to the number of groups.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Positions 0 and 1 follow the SELECT column order, deviceRowId then
                        // userRowId.
                        arrayList.add(new ANRGroups(cursor.getInt(0), cursor.getInt(1)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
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
                // acquire hands out the shared compiled statement; binding index 1 replaces any
                // value left from an earlier call.
                androidx.sqlite.db.SupportSQLiteStatement statement = ANRDao_Impl.this.deleteBySyncFailedCounterStatement.acquire();
                statement.bindLong(1, syncFailedCounter);
                ANRDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ANRDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ANRDao_Impl.this.db.endTransaction();
                    // The statement is handed back with release() after endTransaction(), even when executeUpdateDelete() throws.
                    ANRDao_Impl.this.deleteBySyncFailedCounterStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Inserts one row in a write transaction and returns the new SQLite row id as a Long. On a
     * constraint conflict the exception escapes and endTransaction runs without the transaction
     * having been marked successful.
     */
    @Override
    public Object insertStats(final ANRStats stats, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Long>() {
            @Override
            public Long call() {
                ANRDao_Impl.this.db.beginTransaction();
                try {
                    long l = ANRDao_Impl.this.insertionAdapter.insertAndReturnId(stats);
                    ANRDao_Impl.this.db.setTransactionSuccessful();
                    return Long.valueOf(l);
                } finally {
                    ANRDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes each row whose rowId is in the list, building one placeholder per element as
     * incrementSyncFailedCounter does; ids with no row are skipped without error.
     */
    @Override
    public Object deleteByRowIds(final List<Integer> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM ANRStats WHERE rowId in (");
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                androidx.sqlite.db.SupportSQLiteStatement statement = ANRDao_Impl.this.db.compileStatement(builder.toString());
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
                ANRDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ANRDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ANRDao_Impl.this.db.endTransaction();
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
                androidx.sqlite.db.SupportSQLiteStatement statement = ANRDao_Impl.this.deleteOlderSessionsStatement.acquire();
                statement.bindLong(1, sessionStartTime);
                ANRDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ANRDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ANRDao_Impl.this.db.endTransaction();
                    ANRDao_Impl.this.deleteOlderSessionsStatement.release(statement);
                }
            }
        }, continuation);
    }
}
