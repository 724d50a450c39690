/*
 * Persists OAuth token rows in the IAMOAuthTokens table through the Room database handed to the
 * constructor, which builds each SQL statement once and keeps it in a final field. Each write
 * follows the same order: assert there is no suspending transaction, acquire a shared statement,
 * bind parameters by 1-based index with a null check per string, run it inside a transaction, then
 * end the transaction and release the statement in a finally block. The two reads bind ZUID and
 * type into a pooled query, copy cursor columns onto TokenTable fields, then close the cursor and
 * return the query to the pool. Reads, updates and the narrower delete all select rows by the pair
 * of ZUID and type.
 */
package com.zoho.accounts.zohoaccounts.database;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class TokenDao_Impl implements TokenDao {
  /**
   * Every statement below is compiled against this database, and every transaction is opened on
   * it.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * A shared statement hands out one compiled statement per acquire and release pair, so each
   * method must release what it acquired, which the finally blocks do.
   */
  private final SharedSQLiteStatement updateTokenStatement;

  private final SharedSQLiteStatement deleteByZuidStatement;

  private final SharedSQLiteStatement deleteByZuidAndTypeStatement;

  private final SharedSQLiteStatement updateZuidStatement;

  private final SharedSQLiteStatement updateTokenWithStateStatement;

  public TokenDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing one on a unique constraint
        // replace it instead of failing, so insert also serves as an upsert. The seven
        // placeholders follow the column order listed here, and bindValues binds in that same
        // order.
        return "INSERT OR REPLACE INTO `IAMOAuthTokens` (`ZUID`,`token`,`scopes`,`expiry`,`type`,`apiDomain`,`state`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
        // The adapter receives an untyped entity; passing anything other than a TokenTable fails
        // here with ClassCastException.
        bindValues(stmt, (TokenTable) value);
      }

      public void bindValues(androidx.sqlite.db.SupportSQLiteStatement stmt, TokenTable value) {
        if (value.ZUID == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, value.ZUID);
        }

        if (value.token == null) {
          stmt.bindNull(2);
        }
        else {
          stmt.bindString(2, value.token);
        }

        if (value.scopes == null) {
          stmt.bindNull(3);
        }
        else {
          stmt.bindString(3, value.scopes);
        }

        // expiry is a primitive long, so it has no null branch and is always bound as a number.
        stmt.bindLong(4, value.expiry);
        if (value.type == null) {
          stmt.bindNull(5);
        }
        else {
          stmt.bindString(5, value.type);
        }

        if (value.apiDomain == null) {
          stmt.bindNull(6);
        }
        else {
          stmt.bindString(6, value.apiDomain);
        }

        // The entity field oauthState is stored in the column named state, and the two reads take
        // it back from that same column.
        if (value.oauthState == null) {
          stmt.bindNull(7);
        }
        else {
          stmt.bindString(7, value.oauthState);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Matches on the token value alone, so every row holding that token string is removed;
        // only the entity's token field is bound.
        return "DELETE FROM `IAMOAuthTokens` WHERE `token` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
        bindTable(stmt, (TokenTable) value);
      }

      public void bindTable(androidx.sqlite.db.SupportSQLiteStatement stmt, TokenTable value) {
        if (value.token == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, value.token);
        }
      }
    };
    this.updateTokenStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves the state column untouched, so a row keeps whatever state it already had;
        // updateTokenWithState is the variant that also writes state.
        final String _query = "UPDATE IAMOAuthTokens SET token = ?, scopes = ?, expiry = ?,apiDomain = ? WHERE ZUID = ? AND type = ?";
        return _query;
      }
    };
    this.deleteByZuidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM IAMOAuthTokens WHERE ZUID = ?";
        return _query;
      }
    };
    this.deleteByZuidAndTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
        return _query;
      }
    };
    this.updateZuidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite column names are case-insensitive, so zuid and ZUID name the same column: the
        // first parameter is the new ZUID and the second selects the rows carrying the old one.
        final String _query = "UPDATE IAMOAuthTokens SET zuid = ? WHERE ZUID = ?";
        return _query;
      }
    };
    this.updateTokenWithStateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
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
    // Fails fast when called from inside a suspending Room transaction, where a blocking call such
    // as this one is not allowed.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the insert back.
      insertAdapter.insert(_token);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteByZuid(final String zUID) {
    db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByZuidStatement.acquire();
    int _argIndex = 1;
    // SQL NULL never equals anything, so a null zUID deletes no rows rather than the rows whose
    // ZUID is null.
    if (zUID == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, zUID);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction and even when execution throws, so the shared statement is
      // free for the next caller.
      deleteByZuidStatement.release(_stmt);
    }
  }

  /**
   * Binds in the SQL's order, not the parameter order: token, scopes, expiry and apiDomains, then
   * ZUID and type for the WHERE clause. Example: updateToken("u1", "s", "t", "tok", 500, "d") sets
   * token tok, scopes s, expiry 500 and apiDomain d on rows where ZUID is u1 and type is t. If no
   * row matches, nothing changes, no row is inserted and no error is raised.
   */
  @Override
  public void updateToken(final String ZUID, final String scopes, final String type,
      final String token, final long expiry, final String apiDomains) {
    db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateTokenStatement.acquire();
    int _argIndex = 1;
    if (token == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, token);
    }
    _argIndex = 2;
    if (scopes == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, scopes);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, expiry);
    _argIndex = 4;
    if (apiDomains == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, apiDomains);
    }
    _argIndex = 5;
    if (ZUID == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, ZUID);
    }
    _argIndex = 6;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, type);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      updateTokenStatement.release(_stmt);
    }
  }

  /**
   * Returns every row for the ZUID and type pair; with no match, or with a null argument that
   * equals nothing in SQL, the list is empty, never null.
   */
  @Override
  public List<TokenTable> getTokens(final String zUID, final String type) {
    final String _sql = "SELECT * FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
    // Takes a pooled query sized for two parameters; the release in the finally block returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zUID == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, zUID);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, type);
    }
    db.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is passed, so it is read directly and
    // must be closed in the finally block.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are resolved by name once before the loop; a missing column throws
      // IllegalArgumentException rather than reading a wrong index.
      final int _cursorIndexOfZUID = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "scopes");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfApiDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "apiDomain");
      final int _cursorIndexOfOauthState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // getCount presizes the list; the cursor starts before the first row, so moveToNext visits
      // each row exactly once.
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query as getTokens but turns only the first row into the result; with no ORDER
   * BY, SQLite decides which row comes first when several match, and no match yields null.
   */
  @Override
  public TokenTable getToken(final String zUID, final String type) {
    final String _sql = "SELECT * FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zUID == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, zUID);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, type);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfZUID = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "scopes");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfApiDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "apiDomain");
      final int _cursorIndexOfOauthState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final TokenTable _result;
      // moveToFirst returns false on an empty cursor, which is the only path to the null result.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes only the rows of one type for the ZUID, whereas deleteByZuid removes all of that
   * ZUID's rows.
   */
  @Override
  public void deleteByZuidAndType(final String zUID, final String type) {
    db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByZuidAndTypeStatement.acquire();
    int _argIndex = 1;
    if (zUID == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, zUID);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, type);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteByZuidAndTypeStatement.release(_stmt);
    }
  }

  /**
   * Like updateToken, but also writes the state column from oauthState, bound fifth between
   * apiDomain and the WHERE values ZUID and type. A null oauthState sets the stored state to SQL
   * NULL.
   */
  @Override
  public void updateTokenWithState(final String ZUID, final String scopes, final String type,
      final String token, final long expiry, final String apiDomain, final String oauthState) {
    db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateTokenWithStateStatement.acquire();
    int _argIndex = 1;
    if (token == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, token);
    }
    _argIndex = 2;
    if (scopes == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, scopes);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, expiry);
    _argIndex = 4;
    if (apiDomain == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, apiDomain);
    }
    _argIndex = 5;
    if (oauthState == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, oauthState);
    }
    _argIndex = 6;
    if (ZUID == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, ZUID);
    }
    _argIndex = 7;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, type);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      updateTokenWithStateStatement.release(_stmt);
    }
  }
}
