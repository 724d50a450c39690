package com.zoho.accounts.zohoaccounts.database;

import android.database.Cursor;

import com.zoho.accounts.zohoaccounts.TokenRefreshInfo;

import i1.c0_2;
import i1.k_2;
import i1.w_2;
import i1.z_2;

import java.util.Collections;
import java.util.List;

import k1.a_2;
import k1.b_2;

/**
 * Reads and writes TokenRefreshInfo rows, matched by ZUID and tokenRefreshReason.
 */
public final class TokenRefreshDao_Impl implements TokenRefreshDao {
  private final w_2 db;

  private final k_2 insertAdapter;

  private final c0_2 deleteByReasonStatement;

  private final c0_2 deleteByZuidStatement;

  private final c0_2 updateLastRefreshTimeStatement;

  public TokenRefreshDao_Impl(w_2 __db) {
    this.db = __db;
    this.insertAdapter = new k_2(__db) {
      @Override
      public String e() {
        // INSERT OR REPLACE deletes any row that clashes on a unique key and inserts the new one
        // in full.
        return "INSERT OR REPLACE INTO `TokenRefreshInfo` (`ZUID`,`tokenRefreshReason`,`lastTokenRefreshTime`) VALUES (?,?,?)";
      }

      @Override
      public void i(n1.k_2 stmt, Object value) {
        bindValues(stmt, (TokenRefreshInfo) value);
      }

      // Indices 1 to 3 follow the column list of the INSERT above.
      public void bindValues(n1.k_2 stmt, TokenRefreshInfo value) {
        if (value.getZuid() == null) {
          stmt.l0(1);
        }
        else {
          stmt.s(1, value.getZuid());
        }

        if (value.getTokenRefreshReason() == null) {
          stmt.l0(2);
        }
        else {
          stmt.s(2, value.getTokenRefreshReason());
        }

        // lastTokenRefreshTime is a primitive long, so this adapter never writes NULL there.
        stmt.I(3, value.getLastTokenRefreshTime());
      }
    };
    this.deleteByReasonStatement = new c0_2(__db) {
      @Override
      public String e() {
        // Both ZUID and reason must match, so rows for other reasons under the same ZUID stay.
        final String _query = "DELETE FROM TokenRefreshInfo WHERE ZUID = ? AND tokenRefreshReason = ?";
        return _query;
      }
    };
    this.deleteByZuidStatement = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM TokenRefreshInfo WHERE ZUID = ?";
        return _query;
      }
    };
    this.updateLastRefreshTimeStatement = new c0_2(__db) {
      @Override
      public String e() {
        // Placeholders run time, ZUID, reason. A pair with no row updates nothing and inserts
        // nothing.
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
    db.d();
    db.e();
    try {
      insertAdapter.k(refreshToken);
      app.remote.B();
    } finally {
      db.i();
    }
  }

  @Override
  public void deleteByZuid(final String zuid) {
    db.d();
    final n1.k_2 _stmt = deleteByZuidStatement.b();
    int _argIndex = 1;
    if (zuid == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, zuid);
    }
    db.e();
    try {
      _stmt.v();
      app.remote.B();
    } finally {
      db.i();
      deleteByZuidStatement.h(_stmt);
    }
  }

  @Override
  public TokenRefreshInfo getRefreshInfo(final String zuid, final String tokenRefreshReason) {
    final String _sql = "SELECT * FROM TokenRefreshInfo WHERE ZUID = ? AND tokenRefreshReason = ?";
    final z_2 _statement = z_2.i(_sql, 2);
    int _argIndex = 1;
    if (zuid == null) {
      _statement.l0(_argIndex);
    }
    else {
      _statement.s(_argIndex, zuid);
    }
    _argIndex = 2;
    if (tokenRefreshReason == null) {
      _statement.l0(_argIndex);
    }
    else {
      _statement.s(_argIndex, tokenRefreshReason);
    }
    db.d();
    final Cursor _cursor = b_2.c(db, _statement, false, null);
    try {
      final int _cursorIndexOfZUID = a_2.e(_cursor, "ZUID");
      final int _cursorIndexOfTokenRefreshReason = a_2.e(_cursor, "tokenRefreshReason");
      final int _cursorIndexOfLastTokenRefreshTime = a_2.e(_cursor, "lastTokenRefreshTime");
      final TokenRefreshInfo _result;
      if(_cursor.moveToFirst()) {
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
        // Built through the constructor, so all three columns are read before the object exists.
        _result = new TokenRefreshInfo(_tmpZuid,_tmpTokenRefreshReason,_tmpLastTokenRefreshTime);
      }
      else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.x();
    }
  }

}
