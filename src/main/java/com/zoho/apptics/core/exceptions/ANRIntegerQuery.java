package com.zoho.apptics.core.exceptions;

import android.database.Cursor;

import i1.z_2;

import java.util.concurrent.Callable;

import k1.b_2;

// Reads the first column of the first result row as an Integer, or null when there is none.
class ANRIntegerQuery implements Callable<Integer> {
    ANRDao_Impl outer;
    z_2 statement;

    @Override
    public Integer call() {
        // A first column holding SQL NULL also yields null, not 0.
        Integer num = null;
        Cursor cursor = b_2.c(ANRDao_Impl.getDatabase(this.outer), this.statement, false, null);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    num = Integer.valueOf(cursor.getInt(0));
                }
            }
            return num;
        } finally {
            // The cursor is closed and x() runs on the statement even when reading throws.
            cursor.close();
            this.statement.x();
        }
    }
}
