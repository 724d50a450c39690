/*
 * Stores and reads UserTable rows in the APPUSER table of a RoomDatabase. Writes go through
 * statement objects built once in the constructor: an INSERT OR REPLACE adapter for saveUser, an
 * UPDATE adapter keyed by ZUID for updateUser, and shared statements that delete by ZUID or set
 * PROFILE_UPDATED_TIME. Each write runs in its own transaction. Reads bind their arguments into a
 * RoomSQLiteQuery, run it through DBUtil.query, and look up the 21 column indexes by name. They
 * then copy each row field by field into a new UserTable and close the cursor and release the
 * query in a finally block. Every DAO method except getRequiredConverters first calls
 * assertNotSuspendingTransaction on the shared database.
 */
package com.zoho.accounts.zohoaccounts.database;

import android.database.Cursor;

import com.zoho.accounts.zohoaccounts.UserTable;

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
import androidx.room.util.StringUtil;

/**
 * Implements UserDao over one RoomDatabase passed to the constructor. The column list in both
 * write queries and the bind indexes 1 to 21 in both bind methods follow the same order. Adding or
 * moving a column means changing the SQL text, both bind methods and the read mapping in every
 * query method together, or values land in the wrong columns.
 */
public final class UserDao_Impl implements UserDao {
  /**
   * The database every statement is built against and every transaction and query runs on. It is
   * set once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Turns a UserTable into one INSERT OR REPLACE execution. saveUser calls it inside its own
   * transaction.
   */
  private final EntityInsertionAdapter<UserTable> __insertionAdapterOfUserTable;

  /**
   * Runs the ZUID-keyed UPDATE for updateUser. Its handle call binds all columns plus the key
   * again.
   */
  private final EntityDeletionOrUpdateAdapter<UserTable> __updateAdapter;

  /**
   * Reused DELETE by ZUID. deleteUser acquires it, binds one argument and releases it after the
   * transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLoggedInUsers;

  /**
   * Reused UPDATE of PROFILE_UPDATED_TIME alone, so updateProfileUpdatedTime can change one column
   * without rewriting the row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProfileUpdatedTime;

  /**
   * Supplies SQL text and bind logic for every write path. No query runs here, so building the DAO
   * touches no rows.
   */
  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserTable = new EntityInsertionAdapter<UserTable>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that on a uniqueness conflict SQLite deletes the clashing row
        // and inserts this one. Saving a user whose key already exists then overwrites every
        // column with the new object's values instead of failing, and a null field wipes the
        // stored value. The 21 placeholders map by position to bind indexes 1 through 21 below.
        return "INSERT OR REPLACE INTO `APPUSER` (`ZUID`,`EMAIL`,`DISPLAYNAME`,`ONEAUTHLOGGEDIN`,`LOCATION`,`ENHANCED_VERSION`,`INFO_UPDATED_TIME`,`CURR_SCOPES`,`BASE_URL`,`SIGNED_IN`,`STATUS`,`APP_LOCK_STATUS`,`MFA_WITH_BIOMETRIC_CONFIGURED`,`MFA_SETUP_COMPLETED`,`LOCALE`,`GENDER`,`FIRST_NAME`,`LAST_NAME`,`TIME_ZONE`,`PROFILE_UPDATED_TIME`,`LOCATION_META`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final UserTable entity) {
        if (entity.zuid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.zuid);
        }
        if (entity.email == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.email);
        }
        if (entity.displayName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.displayName);
        }
        // Index 4 is ONEAUTHLOGGEDIN, the fourth name in the column list. getAll sorts on this
        // value and getLoggedInUsers and getLoggedInUsersExcluding filter on it equalling 1.
        statement.bindLong(4, entity.isOneAuthLoggedIn);
        if (entity.location == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.location);
        }
        // ENHANCED_VERSION is written as a plain integer and read back with getInt, so no
        // conversion happens either way.
        statement.bindLong(6, entity.enhancedVersion);
        if (entity.infoUpdatedTime == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.infoUpdatedTime);
        }
        if (entity.currScopes == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.currScopes);
        }
        if (entity.baseUrl == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.baseUrl);
        }
        // SIGNED_IN at index 10 and STATUS at index 11 are the integers that getActiveSignedInUser
        // and getActiveUser compare with 1. Storing any other value, such as 2, keeps the row out
        // of those lookups.
        statement.bindLong(10, entity.isSignedIn);
        statement.bindLong(11, entity.status);
        if (entity.appLockStatus == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.appLockStatus);
        }
        final int _tmp;
        // The two boolean flags are stored as 1 for true and 0 for false. The read methods map any
        // non-zero value back to true, so the round trip keeps the flag.
        _tmp = entity.mfaWithBiometricConfigured ? 1 : 0;
        statement.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isMfaSetupCompleted ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        if (entity.locale == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.locale);
        }
        if (entity.gender == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.gender);
        }
        if (entity.firstName == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.firstName);
        }
        if (entity.lastName == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.lastName);
        }
        if (entity.timeZone == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.timeZone);
        }
        if (entity.profileUpdatedTime == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.profileUpdatedTime);
        }
        if (entity.locationMeta == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.locationMeta);
        }
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<UserTable>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT sets all 21 columns of the row whose ZUID equals the entity's own zuid,
        // bound a second time at index 22. If no row has that ZUID, nothing changes and no error
        // is raised. If a constraint fails, SQLite aborts this statement and undoes its changes.
        // Because the same zuid feeds both SET and WHERE, this path cannot move a row to a new
        // key.
        return "UPDATE OR ABORT `APPUSER` SET `ZUID` = ?,`EMAIL` = ?,`DISPLAYNAME` = ?,`ONEAUTHLOGGEDIN` = ?,`LOCATION` = ?,`ENHANCED_VERSION` = ?,`INFO_UPDATED_TIME` = ?,`CURR_SCOPES` = ?,`BASE_URL` = ?,`SIGNED_IN` = ?,`STATUS` = ?,`APP_LOCK_STATUS` = ?,`MFA_WITH_BIOMETRIC_CONFIGURED` = ?,`MFA_SETUP_COMPLETED` = ?,`LOCALE` = ?,`GENDER` = ?,`FIRST_NAME` = ?,`LAST_NAME` = ?,`TIME_ZONE` = ?,`PROFILE_UPDATED_TIME` = ?,`LOCATION_META` = ? WHERE `ZUID` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final UserTable entity) {
        if (entity.zuid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.zuid);
        }
        if (entity.email == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.email);
        }
        if (entity.displayName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.displayName);
        }
        statement.bindLong(4, entity.isOneAuthLoggedIn);
        if (entity.location == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.location);
        }
        statement.bindLong(6, entity.enhancedVersion);
        if (entity.infoUpdatedTime == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.infoUpdatedTime);
        }
        if (entity.currScopes == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.currScopes);
        }
        if (entity.baseUrl == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.baseUrl);
        }
        statement.bindLong(10, entity.isSignedIn);
        statement.bindLong(11, entity.status);
        if (entity.appLockStatus == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.appLockStatus);
        }
        final int _tmp;
        _tmp = entity.mfaWithBiometricConfigured ? 1 : 0;
        statement.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isMfaSetupCompleted ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        if (entity.locale == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.locale);
        }
        if (entity.gender == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.gender);
        }
        if (entity.firstName == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.firstName);
        }
        if (entity.lastName == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.lastName);
        }
        if (entity.timeZone == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.timeZone);
        }
        if (entity.profileUpdatedTime == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.profileUpdatedTime);
        }
        if (entity.locationMeta == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.locationMeta);
        }
        // ZUID again for the WHERE clause
        if (entity.zuid == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.zuid);
        }
      }
    };
    // One placeholder, the ZUID to delete. A ZUID with no matching row deletes nothing and raises
    // no error.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM APPUSER WHERE ZUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLoggedInUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose ONEAUTHLOGGEDIN value is exactly 1, with no argument to bind.
        final String _query = "DELETE FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1 ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProfileUpdatedTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are the new time first and the key second, and updateProfileUpdatedTime
        // binds them in that order even though its parameters come the other way round. Lower-case
        // zuid still names the ZUID column because SQLite matches identifiers without regard to
        // case.
        final String _query = "UPDATE APPUSER SET PROFILE_UPDATED_TIME = ? where zuid=?";
        return _query;
      }
    };
  }

  /**
   * Inserts or overwrites one user row. It returns nothing, so the caller cannot tell an insert
   * from a replace.
   */
  @Override
  public void saveUser(final UserTable userTable) {
    // The guard runs before beginTransaction, so a rejected call leaves no transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity and executes its INSERT OR REPLACE. If this throws,
      // setTransactionSuccessful is skipped and the transaction ends without committing.
      __insertionAdapterOfUserTable.insert(userTable);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction() sits in the finally, so it follows beginTransaction() on every path, even
      // when the insert throws. setTransactionSuccessful() is reached only when the insert returns
      // normally.
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose ZUID matches userTable.zuid with every field of the object. Fields left
   * null in the object become NULL in the row.
   */
  @Override
  public void updateUser(final UserTable userTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but it is dropped here. An update for a ZUID
      // that is not stored finishes quietly, with a count of 0 that the caller never sees.
      __updateAdapter.handle(userTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row for one ZUID inside a transaction and returns nothing, whether or not a row
   * matched.
   */
  @Override
  public void deleteUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    // A null userId binds NULL. In SQL, ZUID = NULL is never true, so the call then deletes no
    // rows.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    // The argument is bound before the transaction begins. Only executing the statement and
    // marking success happen inside it.
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is not used, so deleting an absent user looks the
      // same as deleting a present one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release(_stmt) is in the finally, so the statement taken from acquire() is handed back even when
      // execution throws.
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  /**
   * Changes only PROFILE_UPDATED_TIME for one ZUID, leaving every other column as it is. This
   * differs from updateUser, which rewrites the whole row.
   */
  @Override
  public void updateProfileUpdatedTime(final String zuid, final String profileUpdatedTime) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProfileUpdatedTime.acquire();
    // A null time binds NULL and so clears the column instead of leaving it unchanged.
    if (profileUpdatedTime == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, profileUpdatedTime);
    }
    // The key goes to placeholder 2 because the SQL lists the SET value first. With a null zuid
    // the WHERE clause matches nothing and no row changes.
    if (zuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, zuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement taken from acquire() is handed back here on every exit, including a failed update.
      __preparedStmtOfUpdateProfileUpdatedTime.release(_stmt);
    }
  }

  /**
   * Returns the row with this ZUID only if its STATUS is 1, otherwise null. For example, a stored
   * user with STATUS 0 yields null just like an unknown ZUID. If several rows matched, only the
   * first row the cursor yields is mapped, since the query has no ORDER BY.
   */
  @Override
  public UserTable getActiveUser(final String zuid) {
    final String _sql = "SELECT * FROM APPUSER WHERE ZUID = ? AND STATUS = 1";
    // The second argument, 1, is the number of bind slots and matches the single placeholder. The
    // query object is handed back with release() in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null zuid binds NULL, and ZUID = NULL matches no row, so the method returns null.
    if (zuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, zuid);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, not a copy, and null passes no cancellation signal.
    // The try that follows starts only after the cursor exists, so close() is never called on an
    // unassigned cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name instead of assumed from SELECT * order. A missing
      // column throws here, before any field is read, and the finally still closes the cursor.
      final int _cursorIndexOfZuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCALE");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_META");
      final UserTable _result;
      // moveToFirst reports false on an empty result, which sends control to the null branch
      // below. Only the first row is read even if more exist.
      if(_cursor.moveToFirst()) {
        _result = new UserTable();
        // Each String column is checked with isNull so SQL NULL becomes a Java null field.
        if (_cursor.isNull(_cursorIndexOfZuid)) {
          _result.zuid = null;
        } else {
          _result.zuid = _cursor.getString(_cursorIndexOfZuid);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _result.displayName = null;
        } else {
          _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        // Integer columns are read with getInt and have no null branch, the reverse of how the
        // binders write them with bindLong.
        _result.isOneAuthLoggedIn = _cursor.getInt(_cursorIndexOfIsOneAuthLoggedIn);
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _result.enhancedVersion = _cursor.getInt(_cursorIndexOfEnhancedVersion);
        if (_cursor.isNull(_cursorIndexOfInfoUpdatedTime)) {
          _result.infoUpdatedTime = null;
        } else {
          _result.infoUpdatedTime = _cursor.getString(_cursorIndexOfInfoUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfCurrScopes)) {
          _result.currScopes = null;
        } else {
          _result.currScopes = _cursor.getString(_cursorIndexOfCurrScopes);
        }
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _result.baseUrl = null;
        } else {
          _result.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _result.isSignedIn = _cursor.getInt(_cursorIndexOfIsSignedIn);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfAppLockStatus)) {
          _result.appLockStatus = null;
        } else {
          _result.appLockStatus = _cursor.getString(_cursorIndexOfAppLockStatus);
        }
        // The stored flag is turned into a boolean by comparing with 0. A stored 1 or 5 gives
        // true, and 0 gives false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMfaWithBiometricConfigured);
        _result.mfaWithBiometricConfigured = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMfaSetupCompleted);
        _result.isMfaSetupCompleted = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _result.locale = null;
        } else {
          _result.locale = _cursor.getString(_cursorIndexOfLocale);
        }
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _result.gender = null;
        } else {
          _result.gender = _cursor.getString(_cursorIndexOfGender);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.firstName = null;
        } else {
          _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.lastName = null;
        } else {
          _result.lastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _result.timeZone = null;
        } else {
          _result.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        if (_cursor.isNull(_cursorIndexOfProfileUpdatedTime)) {
          _result.profileUpdatedTime = null;
        } else {
          _result.profileUpdatedTime = _cursor.getString(_cursorIndexOfProfileUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfLocationMeta)) {
          _result.locationMeta = null;
        } else {
          _result.locationMeta = _cursor.getString(_cursorIndexOfLocationMeta);
        }
      } else {
        // An empty result maps to null, not to an empty UserTable, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on every exit, including a throw
      // from a column lookup or a getter.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as getActiveUser with the extra condition SIGNED_IN = 1. A row with STATUS 1 and
   * SIGNED_IN 0 is returned by getActiveUser but gives null here.
   */
  @Override
  public UserTable getActiveSignedInUser(final String zuid) {
    // All three conditions must hold at once, and there is still one placeholder, so the slot
    // count below stays 1.
    final String _sql = "SELECT * FROM APPUSER WHERE ZUID = ? AND STATUS = 1 AND SIGNED_IN = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (zuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, zuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfZuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCALE");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_META");
      final UserTable _result;
      // As in getActiveUser, only the first matching row is mapped and an empty cursor yields
      // null.
      if(_cursor.moveToFirst()) {
        _result = new UserTable();
        if (_cursor.isNull(_cursorIndexOfZuid)) {
          _result.zuid = null;
        } else {
          _result.zuid = _cursor.getString(_cursorIndexOfZuid);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _result.displayName = null;
        } else {
          _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.isOneAuthLoggedIn = _cursor.getInt(_cursorIndexOfIsOneAuthLoggedIn);
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _result.enhancedVersion = _cursor.getInt(_cursorIndexOfEnhancedVersion);
        if (_cursor.isNull(_cursorIndexOfInfoUpdatedTime)) {
          _result.infoUpdatedTime = null;
        } else {
          _result.infoUpdatedTime = _cursor.getString(_cursorIndexOfInfoUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfCurrScopes)) {
          _result.currScopes = null;
        } else {
          _result.currScopes = _cursor.getString(_cursorIndexOfCurrScopes);
        }
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _result.baseUrl = null;
        } else {
          _result.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        // SIGNED_IN is copied as stored. Because of the WHERE clause, a row returned here always
        // carries 1 in both this field and status.
        _result.isSignedIn = _cursor.getInt(_cursorIndexOfIsSignedIn);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfAppLockStatus)) {
          _result.appLockStatus = null;
        } else {
          _result.appLockStatus = _cursor.getString(_cursorIndexOfAppLockStatus);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMfaWithBiometricConfigured);
        _result.mfaWithBiometricConfigured = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMfaSetupCompleted);
        _result.isMfaSetupCompleted = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _result.locale = null;
        } else {
          _result.locale = _cursor.getString(_cursorIndexOfLocale);
        }
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _result.gender = null;
        } else {
          _result.gender = _cursor.getString(_cursorIndexOfGender);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.firstName = null;
        } else {
          _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.lastName = null;
        } else {
          _result.lastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _result.timeZone = null;
        } else {
          _result.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        if (_cursor.isNull(_cursorIndexOfProfileUpdatedTime)) {
          _result.profileUpdatedTime = null;
        } else {
          _result.profileUpdatedTime = _cursor.getString(_cursorIndexOfProfileUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfLocationMeta)) {
          _result.locationMeta = null;
        } else {
          _result.locationMeta = _cursor.getString(_cursorIndexOfLocationMeta);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every user with STATUS 1, sorted so that larger ONEAUTHLOGGEDIN values come first. For
   * stored values 0, 1 and 1 the result starts with the two rows holding 1, and the order within a
   * tie is left to SQLite. With no matching rows it returns an empty list, never null.
   */
  @Override
  public List<UserTable> getAll() {
    final String _sql = "SELECT * FROM APPUSER WHERE STATUS = 1 ORDER BY ONEAUTHLOGGEDIN DESC ";
    // The second argument, 0, means this query has no placeholders and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfZuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCALE");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_META");
      // The list is sized from the cursor's row count, so it does not grow while rows are added.
      final List<UserTable> _result = new ArrayList<UserTable>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and the
      // loop is skipped for an empty result.
      while(_cursor.moveToNext()) {
        final UserTable _item;
        _item = new UserTable();
        if (_cursor.isNull(_cursorIndexOfZuid)) {
          _item.zuid = null;
        } else {
          _item.zuid = _cursor.getString(_cursorIndexOfZuid);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _item.displayName = null;
        } else {
          _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.isOneAuthLoggedIn = _cursor.getInt(_cursorIndexOfIsOneAuthLoggedIn);
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.enhancedVersion = _cursor.getInt(_cursorIndexOfEnhancedVersion);
        if (_cursor.isNull(_cursorIndexOfInfoUpdatedTime)) {
          _item.infoUpdatedTime = null;
        } else {
          _item.infoUpdatedTime = _cursor.getString(_cursorIndexOfInfoUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfCurrScopes)) {
          _item.currScopes = null;
        } else {
          _item.currScopes = _cursor.getString(_cursorIndexOfCurrScopes);
        }
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _item.baseUrl = null;
        } else {
          _item.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _item.isSignedIn = _cursor.getInt(_cursorIndexOfIsSignedIn);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfAppLockStatus)) {
          _item.appLockStatus = null;
        } else {
          _item.appLockStatus = _cursor.getString(_cursorIndexOfAppLockStatus);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMfaWithBiometricConfigured);
        _item.mfaWithBiometricConfigured = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMfaSetupCompleted);
        _item.isMfaSetupCompleted = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _item.locale = null;
        } else {
          _item.locale = _cursor.getString(_cursorIndexOfLocale);
        }
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _item.gender = null;
        } else {
          _item.gender = _cursor.getString(_cursorIndexOfGender);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item.firstName = null;
        } else {
          _item.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item.lastName = null;
        } else {
          _item.lastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _item.timeZone = null;
        } else {
          _item.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        if (_cursor.isNull(_cursorIndexOfProfileUpdatedTime)) {
          _item.profileUpdatedTime = null;
        } else {
          _item.profileUpdatedTime = _cursor.getString(_cursorIndexOfProfileUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfLocationMeta)) {
          _item.locationMeta = null;
        } else {
          _item.locationMeta = _cursor.getString(_cursorIndexOfLocationMeta);
        }
        // Each row gets its own new UserTable, so no object in the list is shared between rows.
        _result.add(_item);
      }
      // The list is returned after all rows are copied, while the cursor is still open. The
      // finally then closes it, and the returned objects do not depend on it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows with ONEAUTHLOGGEDIN equal to 1. Unlike getAll and getLoggedInUsersExcluding,
   * it does not filter on STATUS, so rows with any STATUS are included. There is no ORDER BY, so
   * the order is whatever SQLite yields, and an empty result gives an empty list.
   */
  @Override
  public List<UserTable> getLoggedInUsers() {
    final String _sql = "SELECT * FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfZuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCALE");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_META");
      // As in getAll, the list is sized from the cursor count and stays empty, not null, when no
      // row matches.
      final List<UserTable> _result = new ArrayList<UserTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserTable _item;
        _item = new UserTable();
        if (_cursor.isNull(_cursorIndexOfZuid)) {
          _item.zuid = null;
        } else {
          _item.zuid = _cursor.getString(_cursorIndexOfZuid);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _item.displayName = null;
        } else {
          _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        // The filter fixes this field at 1 for every returned row, so callers can rely on it
        // without checking.
        _item.isOneAuthLoggedIn = _cursor.getInt(_cursorIndexOfIsOneAuthLoggedIn);
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.enhancedVersion = _cursor.getInt(_cursorIndexOfEnhancedVersion);
        if (_cursor.isNull(_cursorIndexOfInfoUpdatedTime)) {
          _item.infoUpdatedTime = null;
        } else {
          _item.infoUpdatedTime = _cursor.getString(_cursorIndexOfInfoUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfCurrScopes)) {
          _item.currScopes = null;
        } else {
          _item.currScopes = _cursor.getString(_cursorIndexOfCurrScopes);
        }
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _item.baseUrl = null;
        } else {
          _item.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _item.isSignedIn = _cursor.getInt(_cursorIndexOfIsSignedIn);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfAppLockStatus)) {
          _item.appLockStatus = null;
        } else {
          _item.appLockStatus = _cursor.getString(_cursorIndexOfAppLockStatus);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMfaWithBiometricConfigured);
        _item.mfaWithBiometricConfigured = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMfaSetupCompleted);
        _item.isMfaSetupCompleted = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _item.locale = null;
        } else {
          _item.locale = _cursor.getString(_cursorIndexOfLocale);
        }
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _item.gender = null;
        } else {
          _item.gender = _cursor.getString(_cursorIndexOfGender);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item.firstName = null;
        } else {
          _item.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item.lastName = null;
        } else {
          _item.lastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _item.timeZone = null;
        } else {
          _item.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        if (_cursor.isNull(_cursorIndexOfProfileUpdatedTime)) {
          _item.profileUpdatedTime = null;
        } else {
          _item.profileUpdatedTime = _cursor.getString(_cursorIndexOfProfileUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfLocationMeta)) {
          _item.locationMeta = null;
        } else {
          _item.locationMeta = _cursor.getString(_cursorIndexOfLocationMeta);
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
   * Returns logged-in rows with STATUS 1 whose ZUID is not in the given list. The SQL is built per
   * call with one placeholder per list element. For zuids ["a","b"] the text ends NOT IN (?,?)
   * followed by the collation clause, _argCount is 2, "a" is bound at 1 and "b" at 2. A null list
   * throws NullPointerException at size() before any query runs.
   */
  @Override
  public List<UserTable> getLoggedInUsersExcluding(final List<String> zuids) {
    // The SQL has to be assembled here instead of held in a constant because the number of
    // placeholders depends on the list size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1 AND STATUS = 1 AND ZUID NOT IN (");
    final int _inputSize = zuids.size();
    // For an empty list no placeholders are added and the text reads NOT IN (). SQLite accepts an
    // empty list, where NOT IN () is true for every row, so the result is then all logged-in rows
    // with STATUS 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    // There are no fixed arguments before the list, so the slot count is just the list size. It
    // must equal the number of placeholders appended above for every index bound below to exist.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1, so the first list element goes to slot 1 and each later one
    // to the next slot, in the list's iteration order.
    int _argIndex = 1;
    for (String _item : zuids) {
      // A null element binds NULL. Under SQL rules a NOT IN list that contains NULL is never true,
      // so any null element makes this query return no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The guard comes after the statement is built and bound but before the query runs. If it
    // throws, the acquired query object is not released, because the try starts only after the
    // cursor exists.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfZuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCALE");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_META");
      final List<UserTable> _result = new ArrayList<UserTable>(_cursor.getCount());
      // Rows are mapped exactly as in getAll. The loop variable takes a different name from the
      // String loop variable used for binding above.
      while(_cursor.moveToNext()) {
        final UserTable _item_1;
        _item_1 = new UserTable();
        if (_cursor.isNull(_cursorIndexOfZuid)) {
          _item_1.zuid = null;
        } else {
          _item_1.zuid = _cursor.getString(_cursorIndexOfZuid);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item_1.email = null;
        } else {
          _item_1.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _item_1.displayName = null;
        } else {
          _item_1.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item_1.isOneAuthLoggedIn = _cursor.getInt(_cursorIndexOfIsOneAuthLoggedIn);
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item_1.location = null;
        } else {
          _item_1.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _item_1.enhancedVersion = _cursor.getInt(_cursorIndexOfEnhancedVersion);
        if (_cursor.isNull(_cursorIndexOfInfoUpdatedTime)) {
          _item_1.infoUpdatedTime = null;
        } else {
          _item_1.infoUpdatedTime = _cursor.getString(_cursorIndexOfInfoUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfCurrScopes)) {
          _item_1.currScopes = null;
        } else {
          _item_1.currScopes = _cursor.getString(_cursorIndexOfCurrScopes);
        }
        if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
          _item_1.baseUrl = null;
        } else {
          _item_1.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        }
        _item_1.isSignedIn = _cursor.getInt(_cursorIndexOfIsSignedIn);
        _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfAppLockStatus)) {
          _item_1.appLockStatus = null;
        } else {
          _item_1.appLockStatus = _cursor.getString(_cursorIndexOfAppLockStatus);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMfaWithBiometricConfigured);
        _item_1.mfaWithBiometricConfigured = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMfaSetupCompleted);
        _item_1.isMfaSetupCompleted = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _item_1.locale = null;
        } else {
          _item_1.locale = _cursor.getString(_cursorIndexOfLocale);
        }
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _item_1.gender = null;
        } else {
          _item_1.gender = _cursor.getString(_cursorIndexOfGender);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item_1.firstName = null;
        } else {
          _item_1.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item_1.lastName = null;
        } else {
          _item_1.lastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _item_1.timeZone = null;
        } else {
          _item_1.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        if (_cursor.isNull(_cursorIndexOfProfileUpdatedTime)) {
          _item_1.profileUpdatedTime = null;
        } else {
          _item_1.profileUpdatedTime = _cursor.getString(_cursorIndexOfProfileUpdatedTime);
        }
        if (_cursor.isNull(_cursorIndexOfLocationMeta)) {
          _item_1.locationMeta = null;
        } else {
          _item_1.locationMeta = _cursor.getString(_cursorIndexOfLocationMeta);
        }
        _result.add(_item_1);
      }
      // An empty result, including the case where every logged-in ZUID is excluded, returns an
      // empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column here maps straight to a String, integer or boolean
   * with no converter class. Collections.emptyList gives an immutable list, so callers cannot add
   * to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
