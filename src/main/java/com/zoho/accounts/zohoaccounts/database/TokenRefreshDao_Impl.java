/*
 * Stores per-user token refresh records in the TokenRefreshInfo table, selected by ZUID and
 * refresh reason, using Room statements built once in the constructor. Writes run inside a
 * transaction and release their shared statement in a finally block, so a failure rolls back and
 * still frees the statement. The read turns the first matching row into a TokenRefreshInfo through
 * its three-argument constructor and returns null when none matches.
 */
package com.zoho.accounts.zohoaccounts.database;

import android.database.Cursor;

import com.zoho.accounts.zohoaccounts.TokenRefreshInfo;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class TokenRefreshDao_Impl implements TokenRefreshDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertAdapter;

  private final SharedSQLiteStatement deleteByReasonStatement;

  private final SharedSQLiteStatement deleteByZuidStatement;

  private final SharedSQLiteStatement updateLastRefreshTimeStatement;

  public TokenRefreshDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets insert overwrite a row that clashes on a unique constraint, so
        // the same call both creates and refreshes a record.
        return "INSERT OR REPLACE INTO `TokenRefreshInfo` (`ZUID`,`tokenRefreshReason`,`lastTokenRefreshTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
        bindValues(stmt, (TokenRefreshInfo) value);
      }

      // Reads through the entity's getters; the refresh time is a primitive long and is always
      // bound, while the two strings bind SQL NULL when they are null.
      public void bindValues(androidx.sqlite.db.SupportSQLiteStatement stmt, TokenRefreshInfo value) {
        if (value.getZuid() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, value.getZuid());
        }

        if (value.getTokenRefreshReason() == null) {
          stmt.bindNull(2);
        }
        else {
          stmt.bindString(2, value.getTokenRefreshReason());
        }

        stmt.bindLong(3, value.getLastTokenRefreshTime());
      }
    };
    this.deleteByReasonStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the record for one reason only, leaving the same user's other reasons in place.
        final String _query = "DELETE FROM TokenRefreshInfo WHERE ZUID = ? AND tokenRefreshReason = ?";
        return _query;
      }
    };
    this.deleteByZuidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TokenRefreshInfo WHERE ZUID = ?";
        return _query;
      }
    };
    this.updateLastRefreshTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new time is bound first, then ZUID and reason for the WHERE clause; no row is
        // created when none matches.
        final String _query = "UPDATE TokenRefreshInfo SET lastTokenRefreshTime=? Where ZUID =? AND tokenRefreshReason=?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public void insert(final TokenRefreshInfo refreshToken) {
    db.assertNotSuspendingTransaction();
    // If insert throws, endTransaction runs without the success mark and the write is rolled back.
    db.beginTransaction();
    try {
      insertAdapter.insert(refreshToken);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteByZuid(final String zuid) {
    db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByZuidStatement.acquire();
    int _argIndex = 1;
    // A null zuid binds SQL NULL, which equals nothing, so no rows are deleted.
    if (zuid == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, zuid);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released in the finally block so the shared statement is returned even if the delete
      // throws.
      deleteByZuidStatement.release(_stmt);
    }
  }

  @Override
  public TokenRefreshInfo getRefreshInfo(final String zuid, final String tokenRefreshReason) {
    // SELECT * returns all columns, and their positions are looked up by name below, so the
    // table's column order does not matter.
    final String _sql = "SELECT * FROM TokenRefreshInfo WHERE ZUID = ? AND tokenRefreshReason = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zuid == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, zuid);
    }
    _argIndex = 2;
    if (tokenRefreshReason == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, tokenRefreshReason);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfZUID = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfTokenRefreshReason = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenRefreshReason");
      final int _cursorIndexOfLastTokenRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTokenRefreshTime");
      final TokenRefreshInfo _result;
      if(_cursor.moveToFirst()) {
        // Values go into locals first because TokenRefreshInfo is built through its constructor,
        // not by setting fields. Example: a row (u1, reason, 1000) becomes new
        // TokenRefreshInfo("u1", "reason", 1000).
        final String _tmpZuid;
        if (_cursor.isNull(_cursorIndexOfZUID)) {
          _tmpZuid = null;
        }
        else {
          _tmpZuid = _cursor.getString(_cursorIndexOfZUID);
        }
        final String _tmpTokenRefreshReason;
        if (_cursor.isNull(_cursorIndexOfTokenRefreshReason)) {
          _tmpTokenRefreshReason = null;
        }
        else {
          _tmpTokenRefreshReason = _cursor.getString(_cursorIndexOfTokenRefreshReason);
        }
        final long _tmpLastTokenRefreshTime;
        _tmpLastTokenRefreshTime = _cursor.getLong(_cursorIndexOfLastTokenRefreshTime);
        _result = new TokenRefreshInfo(_tmpZuid,_tmpTokenRefreshReason,_tmpLastTokenRefreshTime);
      }
      else {
        // No matching row, or a null argument that equals nothing in SQL, gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
