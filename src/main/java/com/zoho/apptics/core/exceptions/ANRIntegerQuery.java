package com.zoho.apptics.core.exceptions;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

// Reads the first column of the first result row as an Integer, or null when there is none.
class ANRIntegerQuery implements Callable<Integer> {
    ANRDao_Impl outer;
    RoomSQLiteQuery statement;

    @Override
    public Integer call() {
        // A first column holding SQL NULL also yields null, not 0.
        Integer num = null;
        Cursor cursor = DBUtil.query(ANRDao_Impl.getDatabase(this.outer), this.statement, false, null);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    num = Integer.valueOf(cursor.getInt(0));
                }
            }
            return num;
        } finally {
            // The cursor is closed and release() runs on the statement even when reading throws.
            cursor.close();
            this.statement.release();
        }
    }
}
