/*
 * Backs NonFatalDao with Room SQL over the NonFatalStats table. Each method takes a Continuation
 * and returns Object, which is how a Kotlin suspend function looks from Java:
 * CoroutinesRoom.execute runs the Callable and resumes the caller with its result. All methods
 * share the one RoomDatabase, plus three statement holders built once in the constructor and
 * reused on every call. Reads acquire a pooled RoomSQLiteQuery and release it in a finally. Writes
 * open a transaction, mark it successful only after the statement returns, and end it in a
 * finally. getExceptionGroups lists device and user pairs, and getNextStats walks one pair's rows
 * by rowId.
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
 * Stores NonFatalStats rows in the NonFatalStats table. Writes pass through CoroutinesRoom.execute in a transaction, and reads
 * outside one.
 */
public final class NonFatalDao_Impl implements NonFatalDao {
    /**
     * Every query and transaction in this class runs against this database.
     */
    private final RoomDatabase db;
    /**
     * Compiled once and reused: each use takes the statement with acquire() and hands it back with
     * release().
     */
    private final SharedSQLiteStatement deleteSyncFailedAboveStatement;
    /**
     * Shared the same way as deleteSyncFailedAboveStatement.
     */
    private final SharedSQLiteStatement deleteOlderThanStatement;
    /**
     * Raw type, so its bind(statement, Object) override casts to NonFatalStats before binding.
     */
    private final EntityInsertionAdapter insertionAdapter;

    public NonFatalDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a rowId of 0, the default of a new NonFatalStats, into NULL,
                // so SQLite assigns the next id itself. A nonzero rowId is inserted as given, and
                // if that id already exists, INSERT OR ABORT fails the insert.
                return "INSERT OR ABORT INTO `NonFatalStats` (`deviceRowId`,`userRowId`,`rowId`,`nonFatalJson`,`syncFailedCounter`,`sessionStartTime`) VALUES (?,?,nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                // Bridges the untyped callback to the typed overload below.
                bind(statement, (NonFatalStats) entity);
            }

            // Bind indexes are 1-based and follow the column list of createQuery: deviceRowId at 1
            // through sessionStartTime at 6.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, NonFatalStats stats) {
                statement.bindLong(1, stats.getDeviceRowId());
                statement.bindLong(2, stats.getUserRowId());
                statement.bindLong(3, stats.getRowId());
                if (stats.getNonFatalJson() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stats.getNonFatalJson());
                }
                statement.bindLong(5, stats.getSyncFailedCounter());
                statement.bindLong(6, stats.getSessionStartTime());
            }
        };
        this.deleteSyncFailedAboveStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A threshold of 3 deletes rows whose counter is above 3.
                return "DELETE FROM NonFatalStats WHERE syncFailedCounter > ?";
            }
        };
        this.deleteOlderThanStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The comparison is strict: with a bound time of 1000, a row at 999 is deleted,
                // while rows at 1000 and at 0 stay.
                return "DELETE FROM NonFatalStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
            }
        };
    }

    public static List getEmptyList() {
        // Collections.emptyList() is immutable, so adding to the returned list throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public Object incrementSyncFailedCounter(final List<Integer> list, Continuation<? super Unit> continuation) {
        // The second argument true makes CoroutinesRoom treat this Callable as a write.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("UPDATE NonFatalStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId in (");
                // Adds one placeholder per list element, so [4, 7, 9] gives "rowId in (?,?,?)".
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                // Compiled on each call, not shared, because the SQL text changes with the list
                // size.
                androidx.sqlite.db.SupportSQLiteStatement statement = NonFatalDao_Impl.this.db.compileStatement(builder.toString());
                int i = 1;
                // i counts from 1 to match SQLite's 1-based bind indexes and moves forward for
                // every element, so positions stay aligned with the placeholders.
                for (Integer num : list) {
                    // A null element is bound as NULL, and no row's rowId compares equal to NULL.
                    if (num == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindLong(i, num.intValue());
                    }
                    i++;
                }
                // Binding happens before db.beginTransaction(). setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally,
                // and endTransaction() runs in the finally either way.
                NonFatalDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    NonFatalDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NonFatalDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCount(Continuation<? super Integer> continuation) {
        // Takes a query with no arguments from Room's pool, and the finally below returns it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM NonFatalStats", 0);
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // false marks this as a read, which runs outside a transaction.
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Integer num = null;
                Cursor cursor = DBUtil.query(NonFatalDao_Impl.this.db, query, false, null);
                try {
                    // COUNT(*) yields one row; num stays null only if that row is missing or its
                    // value is NULL.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            num = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    // The cursor is closed before the query goes back to the pool, whether reading
                    // succeeded or threw.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Deletes non-fatals that started before sessionStartTime, but keeps rows whose sessionStartTime
     * is 0.
     */
    @Override
    public Object deleteOlderThan(final long sessionStartTime, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                androidx.sqlite.db.SupportSQLiteStatement statement = NonFatalDao_Impl.this.deleteOlderThanStatement.acquire();
                // The statement's single placeholder takes the cutoff time.
                statement.bindLong(1, sessionStartTime);
                NonFatalDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    NonFatalDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NonFatalDao_Impl.this.db.endTransaction();
                    // Released only after endTransaction(), even when the delete throws.
                    NonFatalDao_Impl.this.deleteOlderThanStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes every non-fatal whose syncFailedCounter is above the given value.
     */
    @Override
    public Object deleteSyncFailedAbove(final int syncFailedCounter, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                androidx.sqlite.db.SupportSQLiteStatement statement = NonFatalDao_Impl.this.deleteSyncFailedAboveStatement.acquire();
                // The int threshold is widened to long for binding.
                statement.bindLong(1, syncFailedCounter);
                NonFatalDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    NonFatalDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NonFatalDao_Impl.this.db.endTransaction();
                    // The statement is handed back with release() after endTransaction(), even when executeUpdateDelete() throws.
                    NonFatalDao_Impl.this.deleteSyncFailedAboveStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Fetches at most one non-fatal for this device and user whose rowId is above the given one.
     * Passing the previous rowId steps forward, and the call resolves to null when none is left.
     */
    @Override
    public Object getNextStats(int deviceRowId, int userRowId, int rowId, Continuation<? super NonFatalStats> continuation) {
        // The arguments are bound here, before execute, so the Callable only runs the query.
        // Passing the last rowId seen moves on; once no higher rowId is left for that pair, the
        // call yields null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM NonFatalStats WHERE deviceRowId = ? AND userRowId = ? AND rowId > ? LIMIT 1", 3);
        query.bindLong(1, deviceRowId);
        query.bindLong(2, userRowId);
        query.bindLong(3, rowId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<NonFatalStats>() {
            @Override
            public NonFatalStats call() {
                NonFatalStats stats = null;
                Cursor cursor = DBUtil.query(NonFatalDao_Impl.this.db, query, false, null);
                try {
                    // SELECT * gives no fixed column order, so each column is found by name; a
                    // missing column throws instead of reading the wrong field.
                    int deviceRowIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deviceRowId");
                    int userRowIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userRowId");
                    int rowIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rowId");
                    int nonFatalJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "nonFatalJson");
                    int syncFailedCounterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncFailedCounter");
                    int sessionStartTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sessionStartTime");
                    // An empty result skips this block and leaves stats null.
                    if (cursor.moveToFirst()) {
                        int storedDeviceRowId = cursor.getInt(deviceRowIdColumn);
                        int storedUserRowId = cursor.getInt(userRowIdColumn);
                        // deviceRowId, userRowId and sessionStartTime go through the constructor.
                        stats = new NonFatalStats(storedDeviceRowId, storedUserRowId, cursor.getLong(sessionStartTimeColumn));
                        // rowId, nonFatalJson and syncFailedCounter are not constructor
                        // parameters, so they are set after construction.
                        stats.setRowId(cursor.getInt(rowIdColumn));
                        String str = "";
                        // A NULL nonFatalJson column is read as "", as the entity holds no null.
                        if (!cursor.isNull(nonFatalJsonColumn)) {
                            str = cursor.getString(nonFatalJsonColumn);
                        }
                        stats.setNonFatalJson(str);
                        // The stored counter is copied as is, so a later
                        // incrementSyncFailedCounter or deleteSyncFailedAbove sees the same count.
                        stats.setSyncFailedCounter(cursor.getInt(syncFailedCounterColumn));
                    }
                    return stats;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByRowIds(final List<Integer> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM NonFatalStats WHERE rowId IN (");
                // Same placeholder building as incrementSyncFailedCounter: [2, 5] gives "rowId IN
                // (?,?)".
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                // Compiled per call because the placeholder count depends on the list.
                androidx.sqlite.db.SupportSQLiteStatement statement = NonFatalDao_Impl.this.db.compileStatement(builder.toString());
                int i = 1;
                for (Integer num : list) {
                    if (num == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindLong(i, num.intValue());
                    }
                    i++;
                }
                // Binding is done before the transaction opens, and a throw from
                // executeUpdateDelete() skips setTransactionSuccessful().
                NonFatalDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    NonFatalDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NonFatalDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final NonFatalStats stats, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Long>() {
            @Override
            public Long call() {
                NonFatalDao_Impl.this.db.beginTransaction();
                try {
                    // Returns the id SQLite gave the new row as a long, even though the entity's
                    // rowId is an Int.
                    long l = NonFatalDao_Impl.this.insertionAdapter.insertAndReturnId(stats);
                    // Reached only after the insert returned, so an aborted insert leaves nothing
                    // committed.
                    NonFatalDao_Impl.this.db.setTransactionSuccessful();
                    return Long.valueOf(l);
                } finally {
                    NonFatalDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getExceptionGroups(Continuation<? super List<ExceptionGroups>> continuation) {
        // GROUP BY yields one row per distinct pair: rows for (1,2), (1,2) and (1,3) give two
        // groups.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT deviceRowId, userRowId FROM NonFatalStats GROUP BY deviceRowId, userRowId", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<List<ExceptionGroups>>() {
            @Override
            public List<ExceptionGroups> call() {
                Cursor cursor = DBUtil.query(NonFatalDao_Impl.this.db, query, false, null);
                try {
                    // Sized to the cursor's row count so the list does not grow while filling.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Read by position, following the SELECT order: column 0 is deviceRowId
                        // and column 1 is userRowId.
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

    /**
     * Row ids of the rows of that session, oldest first.
     */
    @Override
    public Object getRowIdsBySessionId(long sessionStartTime, Continuation<? super List<Integer>> continuation) {
        // Matching is by equality, so a sessionStartTime of 0 returns the rows stored with 0,
        // which deleteOlderThan never removes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT rowId FROM NonFatalStats WHERE sessionStartTime = ? ORDER BY rowId", 1);
        query.bindLong(1, sessionStartTime);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() {
                Cursor cursor = DBUtil.query(NonFatalDao_Impl.this.db, query, false, null);
                try {
                    // An empty session gives an empty list, not null.
                    ArrayList<Integer> rowIds = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        rowIds.add(cursor.getInt(0));
                    }
                    return rowIds;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
