/*
 * Reads and writes the JWT rows of the Room database through CoroutinesRoom.execute, so each DAO
 * call suspends until its statement has run. Reads take a cancellation signal, and each write runs
 * inside its own transaction. Insert and update share bindColumns, so both statements bind the
 * nine columns in the same order. The userIds list and the privileges are flattened to
 * comma-joined text on write, and userIds is split back on read.
 */
package com.zoho.apptics.core.jwt;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stores AppticsJwtInfo rows in the AppticsJwtInfo table, one per deviceId. The userIds list is
 * kept as one comma-separated column, as the privileges are kept in privilege.
 */
public final class JwtDao_Impl implements JwtDao {
    /**
     * Built once in the constructor and reused for every call: the two adapters and the query
     * reuse this database.
     */
    private final RoomDatabase db;
    private final EntityInsertionAdapter<AppticsJwtInfo> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<AppticsJwtInfo> updateAdapter;

    public JwtDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<AppticsJwtInfo>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE: a second insert for the same deviceId replaces the row.
                return "INSERT OR REPLACE INTO `AppticsJwtInfo` (`deviceId`,`userId`,`timestamp`,`anonDeviceId`,`isAnonymous`,`userIds`,`token`,`lastRefreshTime`,`privilege`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppticsJwtInfo value) {
                bindColumns(statement, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppticsJwtInfo>(database) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on deviceId, so updating a row whose deviceId is not
                // stored changes nothing and inserts nothing.
                return "UPDATE OR ABORT `AppticsJwtInfo` SET `deviceId` = ?,`userId` = ?,`timestamp` = ?,`anonDeviceId` = ?,`isAnonymous` = ?,`userIds` = ?,`token` = ?,`lastRefreshTime` = ?,`privilege` = ? WHERE `deviceId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppticsJwtInfo value) {
                bindColumns(statement, value);
                // Parameter 10 repeats deviceId for the WHERE clause.
                statement.bindString(10, value.getDeviceId());
            }
        };
    }

    /**
     * Fills parameters 1 to 9 in the column order that both the INSERT and the UPDATE list, so a
     * column added to or moved in one statement must be changed here as well.
     */
    private static void bindColumns(SupportSQLiteStatement statement, AppticsJwtInfo value) {
        statement.bindString(1, value.getDeviceId());
        statement.bindString(2, value.getUserId());
        statement.bindLong(3, value.getTimestamp());
        statement.bindString(4, value.getAnonDeviceId());
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and is read back as true for
        // any non-zero value.
        statement.bindLong(5, value.isAnonymous() ? 1 : 0);
        // For example, userIds ["u1","u2"] is stored as "u1,u2", and an empty list is stored as
        // "".
        statement.bindString(6, String.join(",", value.getUserIds()));
        statement.bindString(7, value.getToken());
        statement.bindLong(8, value.getLastRefreshTime());
        // getPrivilege joins the privileges with commas, so no privileges gives "".
        statement.bindString(9, value.getPrivilege());
    }

    @Override
    public Object getJwtInfo(String deviceId, Continuation<? super AppticsJwtInfo> continuation) {
        // null when no row holds that deviceId.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AppticsJwtInfo WHERE deviceId = ?", 1);
        query.bindString(1, deviceId);
        // Lets cancellation of the calling coroutine cancel the running query.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false argument means the read is not wrapped in a transaction.
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<AppticsJwtInfo>() {
            @Override
            public AppticsJwtInfo call() {
                Cursor cursor = DBUtil.query(JwtDao_Impl.this.db, query, false, null);
                try {
                    AppticsJwtInfo info = null;
                    // Only the first row is read; deviceId is the primary key, so at most one row
                    // matches.
                    if (cursor.moveToFirst()) {
                        // The privileges are restored through setPrivilege, so the constructor's
                        // hasPrivilege is false.
                        info = new AppticsJwtInfo(
                                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "deviceId")),
                                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "userId")),
                                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")),
                                false);
                        info.setAnonDeviceId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "anonDeviceId")));
                        info.setAnonymous(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isAnonymous")) != 0);
                        // Splitting "" gives [""], and the empty-part filter turns it back into an
                        // empty list. "u1,u2" gives [u1,u2], so the list written by bindColumns
                        // comes back unchanged.
                        String userIds = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "userIds"));
                        ArrayList<String> list = new ArrayList<>();
                        for (String userId : Arrays.asList(userIds.split(","))) {
                            if (!userId.isEmpty()) {
                                list.add(userId);
                            }
                        }
                        info.setUserIds(list);
                        info.setToken(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "token")));
                        info.setLastRefreshTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastRefreshTime")));
                        info.setPrivilege(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "privilege")));
                    }
                    return info;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final AppticsJwtInfo jwtInfo, Continuation<? super Unit> continuation) {
        // The true argument makes Room run the callable as a write transaction.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                JwtDao_Impl.this.db.beginTransaction();
                try {
                    JwtDao_Impl.this.insertionAdapter.insert(jwtInfo);
                    // Only a transaction marked successful is committed by endTransaction; if the
                    // insert throws, this line is skipped and the write is rolled back.
                    JwtDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    JwtDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final AppticsJwtInfo jwtInfo, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                JwtDao_Impl.this.db.beginTransaction();
                try {
                    // Binds the row's values plus its deviceId for the WHERE clause, then runs the
                    // UPDATE.
                    JwtDao_Impl.this.updateAdapter.handle(jwtInfo);
                    JwtDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    JwtDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }
}
