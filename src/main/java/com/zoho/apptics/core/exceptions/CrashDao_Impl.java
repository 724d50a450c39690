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
 * Stores CrashStats rows in the CrashStats table. Writes pass through f_2.b with true, and reads
 * through f_2.a with false.
 */
public final class CrashDao_Impl implements CrashDao {
    private final RoomDatabase db;
    private final c0_2 deleteBySyncFailedCounterStatement;
    private final c0_2 deleteOlderSessionsStatement;
    private final k_2 insertionAdapter;

    public CrashDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new k_2(database) {
            @Override
            public String e() {
                // There are six parameters, matching bind() in order, and no timeStamp column,
                // unlike ANRStats. nullif(?, 0) stores a rowId of 0 as NULL. OR ABORT makes a
                // conflicting insert fail instead of replacing a row.
                return "INSERT OR ABORT INTO `CrashStats` (`deviceRowId`,`userRowId`,`rowId`,`crashJson`,`syncFailedCounter`,`sessionStartTime`) VALUES (?,?,nullif(?, 0),?,?,?)";
            }

            @Override
            public void i(n1.k_2 statement, Object entity) {
                bind(statement, (CrashStats) entity);
            }

            public void bind(n1.k_2 statement, CrashStats crashStats) {
                statement.I(1, crashStats.getDeviceRowId());
                statement.I(2, crashStats.getUserRowId());
                statement.I(3, crashStats.getRowId());
                if (crashStats.getCrashJson() == null) {
                    statement.l0(4);
                } else {
                    statement.s(4, crashStats.getCrashJson());
                }
                statement.I(5, crashStats.getSyncFailedCounter());
                statement.I(6, crashStats.getSessionStartTime());
            }
        };
        this.deleteBySyncFailedCounterStatement = new c0_2(database) {
            @Override
            public String e() {
                // A threshold of 3 deletes rows whose counter is 3 or higher.
                return "DELETE FROM CrashStats WHERE syncFailedCounter >= ?";
            }
        };
        this.deleteOlderSessionsStatement = new c0_2(database) {
            @Override
            public String e() {
                // Rows with sessionStartTime 0 survive every call. With a cutoff of 1000, a row at
                // 999 is deleted, while rows at 1000 and at 0 stay.
                return "DELETE FROM CrashStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
            }
        };
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Adds 1 to syncFailedCounter on every listed rowId. Unknown ids are ignored, and a repeated
     * id still adds only 1 to its row.
     */
    @Override
    public Object incrementSyncFailedCounter(final List<Integer> list, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = d_2.b();
                builder.append("UPDATE CrashStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId in (");
                d_2.a(builder, list.size());
                builder.append(")");
                n1.k_2 statement = CrashDao_Impl.this.db.f(builder.toString());
                // Positions start at 1 and advance for every element, including nulls, so the SQL
                // text needs exactly list.size() placeholders.
                int i = 1;
                for (Integer num : list) {
                    if (num == null) {
                        statement.l0(i);
                    } else {
                        statement.I(i, num.intValue());
                    }
                    i++;
                }
                // Binding happens before db.e(). B() is reached only when v() returns normally,
                // and i() runs in the finally either way.
                CrashDao_Impl.this.db.e();
                try {
                    statement.v();
                    CrashDao_Impl.this.db.B();
                    return Unit.a;
                } finally {
                    CrashDao_Impl.this.db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCount(Continuation continuation) {
        // COUNT(*) always yields exactly one row, so an empty table resolves to 0.
        final z_2 query = z_2.i("SELECT COUNT(*) FROM CrashStats", 0);
        final CancellationSignal signal = b_2.a();
        return f_2.a(this.db, false, signal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Integer num = null;
                Cursor cursor = b_2.c(CrashDao_Impl.this.db, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            num = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    // The cursor is closed even when reading throws.
                    cursor.close();
                    query.x();
                }
            }
        }, continuation);
    }

    /**
     * Deletes crashes that started before sessionStartTime, but keeps rows whose sessionStartTime
     * is 0.
     */
    @Override
    public Object deleteOlderSessions(final long sessionStartTime, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                n1.k_2 statement = CrashDao_Impl.this.deleteOlderSessionsStatement.b();
                statement.I(1, sessionStartTime);
                CrashDao_Impl.this.db.e();
                try {
                    statement.v();
                    CrashDao_Impl.this.db.B();
                    return Unit.a;
                } finally {
                    CrashDao_Impl.this.db.i();
                    CrashDao_Impl.this.deleteOlderSessionsStatement.h(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes every crash whose syncFailedCounter has reached the given value.
     */
    @Override
    public Object deleteBySyncFailedCounter(final int syncFailedCounter, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                n1.k_2 statement = CrashDao_Impl.this.deleteBySyncFailedCounterStatement.b();
                statement.I(1, syncFailedCounter);
                CrashDao_Impl.this.db.e();
                try {
                    statement.v();
                    CrashDao_Impl.this.db.B();
                    return Unit.a;
                } finally {
                    CrashDao_Impl.this.db.i();
                    // The statement is handed back with h() after i(), even when v() throws.
                    CrashDao_Impl.this.deleteBySyncFailedCounterStatement.h(statement);
                }
            }
        }, continuation);
    }

    /**
     * Fetches at most one crash for this device and user whose rowId is above the given one.
     * Passing the previous rowId steps forward, and the call resolves to null when none is left.
     */
    @Override
    public Object getNextCrash(int deviceRowId, int userRowId, int rowId, Continuation continuation) {
        final z_2 query = z_2.i("SELECT * FROM CrashStats WHERE deviceRowId = ? AND userRowId = ? AND rowId > ? LIMIT 1", 3);
        query.I(1, deviceRowId);
        query.I(2, userRowId);
        query.I(3, rowId);
        final CancellationSignal signal = b_2.a();
        return f_2.a(this.db, false, signal, new Callable<CrashStats>() {
            @Override
            public CrashStats call() {
                CrashStats crashStats = null;
                Cursor cursor = b_2.c(CrashDao_Impl.this.db, query, false, null);
                try {
                    int deviceRowIdColumn = a_2.e(cursor, "deviceRowId");
                    int userRowIdColumn = a_2.e(cursor, "userRowId");
                    int rowIdColumn = a_2.e(cursor, "rowId");
                    int crashJsonColumn = a_2.e(cursor, "crashJson");
                    int syncFailedCounterColumn = a_2.e(cursor, "syncFailedCounter");
                    int sessionStartTimeColumn = a_2.e(cursor, "sessionStartTime");
                    if (cursor.moveToFirst()) {
                        int storedDeviceRowId = cursor.getInt(deviceRowIdColumn);
                        int storedUserRowId = cursor.getInt(userRowIdColumn);
                        // CrashStats has no timeStamp, so only deviceRowId and userRowId go
                        // through the constructor.
                        crashStats = new CrashStats(storedDeviceRowId, storedUserRowId);
                        crashStats.setRowId(cursor.getInt(rowIdColumn));
                        String str = null;
                        // A NULL crashJson column is passed on as null rather than read with
                        // getString.
                        if (!cursor.isNull(crashJsonColumn)) {
                            str = cursor.getString(crashJsonColumn);
                        }
                        crashStats.setCrashJson(str);
                        crashStats.setSyncFailedCounter(cursor.getInt(syncFailedCounterColumn));
                        crashStats.setSessionStartTime(cursor.getLong(sessionStartTimeColumn));
                    }
                    return crashStats;
                } finally {
                    cursor.close();
                    query.x();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the listed rowIds. Missing ids are ignored, and duplicates delete their row once.
     */
    @Override
    public Object deleteByRowIds(final List<Integer> list, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = d_2.b();
                builder.append("DELETE FROM CrashStats WHERE rowId IN (");
                d_2.a(builder, list.size());
                builder.append(")");
                n1.k_2 statement = CrashDao_Impl.this.db.f(builder.toString());
                int i = 1;
                for (Integer num : list) {
                    if (num == null) {
                        statement.l0(i);
                    } else {
                        statement.I(i, num.intValue());
                    }
                    i++;
                }
                CrashDao_Impl.this.db.e();
                try {
                    statement.v();
                    CrashDao_Impl.this.db.B();
                    return Unit.a;
                } finally {
                    CrashDao_Impl.this.db.i();
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the Long that insertionAdapter.l returns for this insert.
     */
    @Override
    public Object insertCrash(final CrashStats crashStats, Continuation continuation) {
        return f_2.b(this.db, true, new Callable<Long>() {
            @Override
            public Long call() {
                CrashDao_Impl.this.db.e();
                try {
                    long l = CrashDao_Impl.this.insertionAdapter.l(crashStats);
                    CrashDao_Impl.this.db.B();
                    return Long.valueOf(l);
                } finally {
                    CrashDao_Impl.this.db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object getGroups(Continuation continuation) {
        // Returns one row per distinct deviceRowId and userRowId pair; an empty table gives an
        // empty list.
        final z_2 query = z_2.i("SELECT deviceRowId, userRowId FROM CrashStats GROUP BY deviceRowId, userRowId", 0);
        final CancellationSignal signal = b_2.a();
        return f_2.a(this.db, false, signal, new Callable<List<ExceptionGroups>>() {
            @Override
            public List<ExceptionGroups> call() {
                Cursor cursor = b_2.c(CrashDao_Impl.this.db, query, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Positions 0 and 1 follow the SELECT list order.
                        int deviceRowId = cursor.getInt(0);
                        int userRowId = cursor.getInt(1);
                        arrayList.add(new ExceptionGroups(deviceRowId, userRowId));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.x();
                }
            }
        }, continuation);
    }
}
