package com.zoho.accounts.zohoaccounts.database;

import android.database.Cursor;

import i1.c0_2;
import i1.j_2;
import i1.k_2;
import i1.w_2;
import i1.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import k1.a_2;
import k1.b_2;

/**
 * Maps TokenTable objects to and from rows of IAMOAuthTokens. Every write binds its arguments in
 * the order of the SQL placeholders, not in the order of the Java parameters.
 */
public final class TokenDao_Impl implements TokenDao {
  private final w_2 db;

  private final k_2 insertAdapter;

  private final j_2 deleteAdapter;

  private final c0_2 updateTokenStatement;

  private final c0_2 deleteByZuidStatement;

  private final c0_2 deleteByZuidAndTypeStatement;

  private final c0_2 updateZuidStatement;

  private final c0_2 updateTokenWithStateStatement;

  public TokenDao_Impl(w_2 __db) {
    this.db = __db;
    this.insertAdapter = new k_2(__db) {
      @Override
      public String e() {
        // INSERT OR REPLACE deletes any row that clashes on a unique key and then inserts the new
        // one. Saving an existing key therefore overwrites the whole row, state included.
        return "INSERT OR REPLACE INTO `IAMOAuthTokens` (`ZUID`,`token`,`scopes`,`expiry`,`type`,`apiDomain`,`state`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void i(n1.k_2 stmt, Object value) {
        bindValues(stmt, (TokenTable) value);
      }

      // Indices 1 to 7 follow the column list of the INSERT above. Adding or reordering a column
      // means changing both together.
      public void bindValues(n1.k_2 stmt, TokenTable value) {
        if (value.ZUID == null) {
          stmt.l0(1);
        }
        else {
          stmt.s(1, value.ZUID);
        }

        if (value.token == null) {
          stmt.l0(2);
        }
        else {
          stmt.s(2, value.token);
        }

        if (value.scopes == null) {
          stmt.l0(3);
        }
        else {
          stmt.s(3, value.scopes);
        }

        // expiry is a primitive long, so it is always bound as a number and this path never writes
        // NULL there.
        stmt.I(4, value.expiry);
        if (value.type == null) {
          stmt.l0(5);
        }
        else {
          stmt.s(5, value.type);
        }

        if (value.apiDomain == null) {
          stmt.l0(6);
        }
        else {
          stmt.s(6, value.apiDomain);
        }

        if (value.oauthState == null) {
          stmt.l0(7);
        }
        else {
          stmt.s(7, value.oauthState);
        }
      }
    };
    this.deleteAdapter = new j_2(__db) {
      @Override
      public String e() {
        // Matches on token alone, so every row holding that token is removed, whatever its ZUID or
        // type. A row with a NULL token is never matched, because SQL `=` is never true against
        // NULL.
        return "DELETE FROM `IAMOAuthTokens` WHERE `token` = ?";
      }

      @Override
      public void i(n1.k_2 stmt, Object value) {
        bindTable(stmt, (TokenTable) value);
      }

      public void bindTable(n1.k_2 stmt, TokenTable value) {
        if (value.token == null) {
          stmt.l0(1);
        }
        else {
          stmt.s(1, value.token);
        }
      }
    };
    this.updateTokenStatement = new c0_2(__db) {
      @Override
      public String e() {
        // Leaves the state column as it was; the statement with state= changes it as well. If no
        // row has this ZUID and type, nothing is written and no row is created.
        final String _query = "UPDATE IAMOAuthTokens SET token = ?, scopes = ?, expiry = ?,apiDomain = ? WHERE ZUID = ? AND type = ?";
        return _query;
      }
    };
    this.deleteByZuidStatement = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM IAMOAuthTokens WHERE ZUID = ?";
        return _query;
      }
    };
    this.deleteByZuidAndTypeStatement = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
        return _query;
      }
    };
    this.updateZuidStatement = new c0_2(__db) {
      @Override
      public String e() {
        // SQLite column names are case-insensitive, so zuid here is the same column as ZUID.
        final String _query = "UPDATE IAMOAuthTokens SET zuid = ? WHERE ZUID = ?";
        return _query;
      }
    };
    this.updateTokenWithStateStatement = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE IAMOAuthTokens SET token = ?, scopes = ?, expiry = ?,apiDomain = ?,state=? WHERE ZUID = ? AND type = ?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public void insert(final TokenTable _token) {
    db.d();
    db.e();
    try {
      insertAdapter.k(_token);
      app.remote.B();
    } finally {
      db.i();
    }
  }

  @Override
  public void deleteByZuid(final String zUID) {
    db.d();
    final n1.k_2 _stmt = deleteByZuidStatement.b();
    int _argIndex = 1;
    if (zUID == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, zUID);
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

  /**
   * Placeholders run token, scopes, expiry, apiDomain, ZUID, type. So the fourth Java parameter
   * goes to index 1, and ZUID goes to index 5.
   */
  @Override
  public void updateToken(final String ZUID, final String scopes, final String type,
      final String token, final long expiry, final String apiDomains) {
    db.d();
    final n1.k_2 _stmt = updateTokenStatement.b();
    int _argIndex = 1;
    if (token == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, token);
    }
    _argIndex = 2;
    if (scopes == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, scopes);
    }
    _argIndex = 3;
    _stmt.I(_argIndex, expiry);
    _argIndex = 4;
    if (apiDomains == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, apiDomains);
    }
    _argIndex = 5;
    if (ZUID == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, ZUID);
    }
    _argIndex = 6;
    if (type == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, type);
    }
    db.e();
    try {
      _stmt.v();
      app.remote.B();
    } finally {
      db.i();
      updateTokenStatement.h(_stmt);
    }
  }

  @Override
  public List<TokenTable> getTokens(final String zUID, final String type) {
    final String _sql = "SELECT * FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
    final z_2 _statement = z_2.i(_sql, 2);
    int _argIndex = 1;
    if (zUID == null) {
      _statement.l0(_argIndex);
    }
    else {
      _statement.s(_argIndex, zUID);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.l0(_argIndex);
    }
    else {
      _statement.s(_argIndex, type);
    }
    db.d();
    final Cursor _cursor = b_2.c(db, _statement, false, null);
    try {
      // Column indices are looked up by name once before the loop, so the order in which SELECT *
      // returns columns does not matter.
      final int _cursorIndexOfZUID = a_2.e(_cursor, "ZUID");
      final int _cursorIndexOfToken = a_2.e(_cursor, "token");
      final int _cursorIndexOfScopes = a_2.e(_cursor, "scopes");
      final int _cursorIndexOfExpiry = a_2.e(_cursor, "expiry");
      final int _cursorIndexOfType = a_2.e(_cursor, "type");
      final int _cursorIndexOfApiDomain = a_2.e(_cursor, "apiDomain");
      final int _cursorIndexOfOauthState = a_2.e(_cursor, "state");
      // Sized from the row count. With no match the result is an empty list, never null.
      final List<TokenTable> _result = new ArrayList<TokenTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TokenTable _item;
        _item = new TokenTable();
        if (_cursor.isNull(_cursorIndexOfZUID)) {
          _item.ZUID = null;
        }
        else {
          _item.ZUID = _cursor.getString(_cursorIndexOfZUID);
        }
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _item.token = null;
        }
        else {
          _item.token = _cursor.getString(_cursorIndexOfToken);
        }
        if (_cursor.isNull(_cursorIndexOfScopes)) {
          _item.scopes = null;
        }
        else {
          _item.scopes = _cursor.getString(_cursorIndexOfScopes);
        }
        // expiry is read with no null check, unlike the string columns beside it.
        _item.expiry = _cursor.getLong(_cursorIndexOfExpiry);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        }
        else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfApiDomain)) {
          _item.apiDomain = null;
        }
        else {
          _item.apiDomain = _cursor.getString(_cursorIndexOfApiDomain);
        }
        if (_cursor.isNull(_cursorIndexOfOauthState)) {
          _item.oauthState = null;
        }
        else {
          _item.oauthState = _cursor.getString(_cursorIndexOfOauthState);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on normal return and when reading throws, so the cursor is closed on every path.
      _cursor.close();
      _statement.x();
    }
  }

  @Override
  public TokenTable getToken(final String zUID, final String type) {
    // Same query as getTokens, but only the first row is read. The SQL has no ORDER BY, so which
    // of several matches comes first is not fixed.
    final String _sql = "SELECT * FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
    final z_2 _statement = z_2.i(_sql, 2);
    int _argIndex = 1;
    if (zUID == null) {
      _statement.l0(_argIndex);
    }
    else {
      _statement.s(_argIndex, zUID);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.l0(_argIndex);
    }
    else {
      _statement.s(_argIndex, type);
    }
    db.d();
    final Cursor _cursor = b_2.c(db, _statement, false, null);
    try {
      final int _cursorIndexOfZUID = a_2.e(_cursor, "ZUID");
      final int _cursorIndexOfToken = a_2.e(_cursor, "token");
      final int _cursorIndexOfScopes = a_2.e(_cursor, "scopes");
      final int _cursorIndexOfExpiry = a_2.e(_cursor, "expiry");
      final int _cursorIndexOfType = a_2.e(_cursor, "type");
      final int _cursorIndexOfApiDomain = a_2.e(_cursor, "apiDomain");
      final int _cursorIndexOfOauthState = a_2.e(_cursor, "state");
      final TokenTable _result;
      if(_cursor.moveToFirst()) {
        _result = new TokenTable();
        if (_cursor.isNull(_cursorIndexOfZUID)) {
          _result.ZUID = null;
        }
        else {
          _result.ZUID = _cursor.getString(_cursorIndexOfZUID);
        }
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _result.token = null;
        }
        else {
          _result.token = _cursor.getString(_cursorIndexOfToken);
        }
        if (_cursor.isNull(_cursorIndexOfScopes)) {
          _result.scopes = null;
        }
        else {
          _result.scopes = _cursor.getString(_cursorIndexOfScopes);
        }
        _result.expiry = _cursor.getLong(_cursorIndexOfExpiry);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        }
        else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfApiDomain)) {
          _result.apiDomain = null;
        }
        else {
          _result.apiDomain = _cursor.getString(_cursorIndexOfApiDomain);
        }
        if (_cursor.isNull(_cursorIndexOfOauthState)) {
          _result.oauthState = null;
        }
        else {
          _result.oauthState = _cursor.getString(_cursorIndexOfOauthState);
        }
      }
      else {
        // No matching row gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.x();
    }
  }

  @Override
  public void deleteByZuidAndType(final String zUID, final String type) {
    db.d();
    final n1.k_2 _stmt = deleteByZuidAndTypeStatement.b();
    int _argIndex = 1;
    if (zUID == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, zUID);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, type);
    }
    db.e();
    try {
      _stmt.v();
      app.remote.B();
    } finally {
      db.i();
      deleteByZuidAndTypeStatement.h(_stmt);
    }
  }

  /**
   * Placeholders run token, scopes, expiry, apiDomain, state, ZUID, type. So oauthState is bound
   * at 5, ZUID at 6 and type at 7.
   */
  @Override
  public void updateTokenWithState(final String ZUID, final String scopes, final String type,
      final String token, final long expiry, final String apiDomain, final String oauthState) {
    db.d();
    final n1.k_2 _stmt = updateTokenWithStateStatement.b();
    int _argIndex = 1;
    if (token == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, token);
    }
    _argIndex = 2;
    if (scopes == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, scopes);
    }
    _argIndex = 3;
    _stmt.I(_argIndex, expiry);
    _argIndex = 4;
    if (apiDomain == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, apiDomain);
    }
    _argIndex = 5;
    if (oauthState == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, oauthState);
    }
    _argIndex = 6;
    if (ZUID == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, ZUID);
    }
    _argIndex = 7;
    if (type == null) {
      _stmt.l0(_argIndex);
    }
    else {
      _stmt.s(_argIndex, type);
    }
    db.e();
    try {
      _stmt.v();
      app.remote.B();
    } finally {
      db.i();
      updateTokenWithStateStatement.h(_stmt);
    }
  }
}
