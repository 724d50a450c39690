package com.zoho.apptics.core.exceptions;

import android.database.Cursor;
import android.os.CancellationSignal;

import i1.c0_2;
import i1.f_2;
import i1.k_2;
import androidx.room.RoomDatabase;
import i1.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import k1.a_2;
import k1.b_2;
import k1.d_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Stores ANRStats rows in the ANRStats table. Writes pass through f_2.b with true, and reads
 * through f_2.a with false.
 */
public final class ANRDao_Impl implements ANRDao {
    private final RoomDatabase db;
    private final c0_2 deleteBySyncFailedCounterStatement;
    private final c0_2 deleteOlderSessionsStatement;
    private final k_2 insertionAdapter;

    public ANRDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new k_2(database) {
            @Override
            public String e() {
                // Parameter order must match bind(): 1 is deviceRowId and 7 is sessionStartTime.
                // nullif(?, 0) stores a rowId of 0 as NULL, so an object still holding the default
                // rowId does not insert an explicit 0. OR ABORT makes a conflicting insert fail
                // instead of replacing a row.
                return "INSERT OR ABORT INTO `ANRStats` (`deviceRowId`,`userRowId`,`timeStamp`,`rowId`,`anrJson`,`syncFailedCounter`,`sessionStartTime`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
            }

            @Override
            public void i(n1.k_2 statement, Object entity) {
                bind(statement, (ANRStats) entity);
            }

            public void bind(n1.k_2 statement, ANRStats stats) {
                statement.I(1, stats.getDeviceRowId());
                statement.I(2, stats.getUserRowId());
                statement.I(3, stats.getTimeStamp());
                statement.I(4, stats.getRowId());
                if (stats.getAnrJson() == null) {
                    statement.l0(5);
                } else {
                    statement.s(5, stats.getAnrJson());
                }
                statement.I(6, stats.getSyncFailedCounter());
                statement.I(7, stats.getSessionStartTime());
            }
        };
        this.deleteBySyncFailedCounterStatement = new c0_2(database) {
            @Override
            public String e() {
                // Because the test is >=, a threshold of 3 removes rows whose counter is 3 or
                // higher.
                return "DELETE FROM ANRStats WHERE syncFailedCounter >=?";
            }
        };
        this.deleteOlderSessionsStatement = new c0_2(database) {
            @Override
            public String e() {
                // Rows with sessionStartTime 0 are never removed here. With a cutoff of 1000, a
                // row at 999 is deleted, while rows at 1000 and at 0 stay.
                return "DELETE FROM ANRStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
            }
        };
    }

    /**
     * Gives ANRIntegerQuery access to db from outside this class.
     */
    static RoomDatabase getDatabase(ANRDao_Impl impl) {
        return impl.db;
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Adds 1 to syncFailedCounter on every row whose rowId is in list, and ignores ids with no
     * row. A repeated id still adds only 1, because IN matches each row once.
     */
    @Override
    public Object incrementSyncFailedCounter(final List<Integer> list, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = d_2.b();
                builder.append("UPDATE ANRStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId in (");
                d_2.a(builder, list.size());
                builder.append(")");
                n1.k_2 statement = ANRDao_Impl.this.db.f(builder.toString());
                // Positions start at 1 and advance for every element, null or not, so position i
                // always belongs to the i-th element. The SQL text must therefore hold list.size()
                // placeholders.
                int i = 1;
                for (Integer num : list) {
                    if (num == null) {
                        statement.l0(i);
                    } else {
                        statement.I(i, num.intValue());
                    }
                    i++;
                }
                // The statement is built and bound before db.e(). B() is reached only when v()
                // returns normally, and i() runs in the finally either way.
                ANRDao_Impl.this.db.e();
                try {
                    statement.v();
                    ANRDao_Impl.this.db.B();
                    return Unit.a;
                } finally {
                    ANRDao_Impl.this.db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object getNextStats(int deviceRowId, int userRowId, int rowId, Continuation continuation) {
        // Fetches at most one row for this device and user whose rowId is greater than the given
        // one. Passing the previous row's rowId moves on to a later row, and the call resolves to
        // null when none is left.
        final z_2 query = z_2.i("SELECT * FROM ANRStats WHERE  deviceRowId = ? AND userRowId = ? AND rowId > ? LIMIT 1", 3);
        query.I(1, deviceRowId);
        query.I(2, userRowId);
        query.I(3, rowId);
        final CancellationSignal signal = b_2.a();
        return f_2.a(this.db, false, signal, new Callable<ANRStats>() {
            @Override
            public ANRStats call() {
                ANRStats stats = null;
                String str = null;
                Cursor cursor = b_2.c(ANRDao_Impl.this.db, query, false, null);
                try {
                    int deviceRowIdColumn = a_2.e(cursor, "deviceRowId");
                    int userRowIdColumn = a_2.e(cursor, "userRowId");
                    int timeStampColumn = a_2.e(cursor, "timeStamp");
                    int rowIdColumn = a_2.e(cursor, "rowId");
                    int anrJsonColumn = a_2.e(cursor, "anrJson");
                    int syncFailedCounterColumn = a_2.e(cursor, "syncFailedCounter");
                    int sessionStartTimeColumn = a_2.e(cursor, "sessionStartTime");
                    if (cursor.moveToFirst()) {
                        int storedDeviceRowId = cursor.getInt(deviceRowIdColumn);
                        int storedUserRowId = cursor.getInt(userRowIdColumn);
                        long timeStamp = cursor.getLong(timeStampColumn);
                        // timeStamp goes through the constructor because it is final and takes
                        // part in equals; the other fields are set afterwards.
                        stats = new ANRStats(storedDeviceRowId, storedUserRowId, timeStamp);
                        stats.setRowId(cursor.getInt(rowIdColumn));
                        // A NULL anrJson column is passed on as null rather than read with
                        // getString.
                        if (!cursor.isNull(anrJsonColumn)) {
                            str = cursor.getString(anrJsonColumn);
                        }
                        stats.setAnrJson(str);
                        stats.setSyncFailedCounter(cursor.getInt(syncFailedCounterColumn));
                        stats.setSessionStartTime(cursor.getLong(sessionStartTimeColumn));
                    }
                    return stats;
                } finally {
                    // Closing in finally frees the cursor even when reading a column throws.
                    cursor.close();
                    query.x();
                }
            }
        }, continuation);
    }

    @Override
    public Object getGroups(Continuation continuation) {
        // Returns one row per distinct deviceRowId and userRowId pair; an empty table gives an
        // empty list.
        final z_2 query = z_2.i("SELECT deviceRowId, userRowId FROM ANRStats GROUP BY deviceRowId, userRowId", 0);
        final CancellationSignal signal = b_2.a();
        return f_2.a(this.db, false, signal, new Callable<List<ANRGroups>>() {
            @Override
            public List<ANRGroups> call() {
                Cursor cursor = b_2.c(ANRDao_Impl.this.db, query, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Positions 0 and 1 follow the SELECT list order, deviceRowId first and
                        // userRowId second.
                        arrayList.add(new ANRGroups(cursor.getInt(0), cursor.getInt(1)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.x();
                }
            }
        }, continuation);
    }

    /**
     * Removes every row whose syncFailedCounter has reached the given value.
     */
    @Override
    public Object deleteBySyncFailedCounter(final int syncFailedCounter, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                n1.k_2 statement = ANRDao_Impl.this.deleteBySyncFailedCounterStatement.b();
                statement.I(1, syncFailedCounter);
                ANRDao_Impl.this.db.e();
                try {
                    statement.v();
                    ANRDao_Impl.this.db.B();
                    return Unit.a;
                } finally {
                    ANRDao_Impl.this.db.i();
                    // The statement is handed back with h() after i(), even when v() throws.
                    ANRDao_Impl.this.deleteBySyncFailedCounterStatement.h(statement);
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the Long that insertionAdapter.l returns for this insert.
     */
    @Override
    public Object insertStats(final ANRStats stats, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Long>() {
            @Override
            public Long call() {
                ANRDao_Impl.this.db.e();
                try {
                    long l = ANRDao_Impl.this.insertionAdapter.l(stats);
                    ANRDao_Impl.this.db.B();
                    return Long.valueOf(l);
                } finally {
                    ANRDao_Impl.this.db.i();
                }
            }
        }, continuation);
    }

    /**
     * Deletes rows whose rowId is in list. Ids with no row are ignored, and a duplicate id still
     * deletes its row once; bind positions follow the same rule as incrementSyncFailedCounter.
     */
    @Override
    public Object deleteByRowIds(final List<Integer> list, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = d_2.b();
                builder.append("DELETE FROM ANRStats WHERE rowId in (");
                d_2.a(builder, list.size());
                builder.append(")");
                n1.k_2 statement = ANRDao_Impl.this.db.f(builder.toString());
                int i = 1;
                for (Integer num : list) {
                    if (num == null) {
                        statement.l0(i);
                    } else {
                        statement.I(i, num.intValue());
                    }
                    i++;
                }
                ANRDao_Impl.this.db.e();
                try {
                    statement.v();
                    ANRDao_Impl.this.db.B();
                    return Unit.a;
                } finally {
                    ANRDao_Impl.this.db.i();
                }
            }
        }, continuation);
    }

    /**
     * Deletes rows that started before sessionStartTime, but keeps rows whose sessionStartTime is
     * 0.
     */
    @Override
    public Object deleteOlderSessions(final long sessionStartTime, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                n1.k_2 statement = ANRDao_Impl.this.deleteOlderSessionsStatement.b();
                statement.I(1, sessionStartTime);
                ANRDao_Impl.this.db.e();
                try {
                    statement.v();
                    ANRDao_Impl.this.db.B();
                    return Unit.a;
                } finally {
                    ANRDao_Impl.this.db.i();
                    ANRDao_Impl.this.deleteOlderSessionsStatement.h(statement);
                }
            }
        }, continuation);
    }
}
