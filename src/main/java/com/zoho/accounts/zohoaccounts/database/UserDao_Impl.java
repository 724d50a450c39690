package com.zoho.accounts.zohoaccounts.database;

import android.database.Cursor;

import com.zoho.accounts.zohoaccounts.UserTable;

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
import k1.d_2;

/**
 * Reads and writes rows of the APPUSER table as UserTable objects. The write adapters and prepared
 * statements are built once and reused. Each read builds its own statement and maps all 21 columns
 * by name, so the column names in these strings must match the table exactly.
 */
public final class UserDao_Impl implements UserDao {
  private final w_2 __db;

  private final k_2<UserTable> __insertionAdapterOfUserTable;

  private final j_2<UserTable> __updateAdapter;

  private final c0_2 __preparedStmtOfDeleteUser;

  private final c0_2 __preparedStmtOfDeleteLoggedInUsers;

  private final c0_2 __preparedStmtOfUpdateProfileUpdatedTime;

  /**
   * Every adapter and prepared statement is created here against the same __db, once per instance,
   * and reused by each call.
   */
  public UserDao_Impl(final w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserTable = new k_2<UserTable>(__db) {
      @Override
      public String e() {
        // INSERT OR REPLACE means that saving an entity whose key conflicts with an existing row
        // replaces that row instead of failing. Each column's position in this list is its
        // parameter index in i(). Adding, removing or reordering a column needs the same change in
        // the binder, in the UPDATE statement and in every reader below.
        return "INSERT OR REPLACE INTO `APPUSER` (`ZUID`,`EMAIL`,`DISPLAYNAME`,`ONEAUTHLOGGEDIN`,`LOCATION`,`ENHANCED_VERSION`,`INFO_UPDATED_TIME`,`CURR_SCOPES`,`BASE_URL`,`SIGNED_IN`,`STATUS`,`APP_LOCK_STATUS`,`MFA_WITH_BIOMETRIC_CONFIGURED`,`MFA_SETUP_COMPLETED`,`LOCALE`,`GENDER`,`FIRST_NAME`,`LAST_NAME`,`TIME_ZONE`,`PROFILE_UPDATED_TIME`,`LOCATION_META`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(final n1.k_2 statement, final UserTable entity) {
        // A null String field is bound as SQL NULL, and the readers turn a NULL column back into a
        // null field, so null round-trips unchanged.
        if (entity.zuid == null) {
          statement.l0(1);
        } else {
          statement.s(1, entity.zuid);
        }
        if (entity.email == null) {
          statement.l0(2);
        } else {
          statement.s(2, entity.email);
        }
        if (entity.displayName == null) {
          statement.l0(3);
        } else {
          statement.s(3, entity.displayName);
        }
        // isOneAuthLoggedIn, enhancedVersion, isSignedIn and status are ints written unchanged.
        // The queries in this class match only the value 1 for ONEAUTHLOGGEDIN, STATUS and
        // SIGNED_IN, so a row stored with 2 in one of them is skipped by those filters.
        statement.I(4, entity.isOneAuthLoggedIn);
        if (entity.location == null) {
          statement.l0(5);
        } else {
          statement.s(5, entity.location);
        }
        statement.I(6, entity.enhancedVersion);
        if (entity.infoUpdatedTime == null) {
          statement.l0(7);
        } else {
          statement.s(7, entity.infoUpdatedTime);
        }
        if (entity.currScopes == null) {
          statement.l0(8);
        } else {
          statement.s(8, entity.currScopes);
        }
        if (entity.baseUrl == null) {
          statement.l0(9);
        } else {
          statement.s(9, entity.baseUrl);
        }
        statement.I(10, entity.isSignedIn);
        statement.I(11, entity.status);
        if (entity.appLockStatus == null) {
          statement.l0(12);
        } else {
          statement.s(12, entity.appLockStatus);
        }
        // Booleans are stored as 1 for true and 0 for false. The readers treat any nonzero value
        // as true, so a stored 2 also reads back as true.
        final int _tmp;
        _tmp = entity.mfaWithBiometricConfigured ? 1 : 0;
        statement.I(13, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isMfaSetupCompleted ? 1 : 0;
        statement.I(14, _tmp_1);
        if (entity.locale == null) {
          statement.l0(15);
        } else {
          statement.s(15, entity.locale);
        }
        if (entity.gender == null) {
          statement.l0(16);
        } else {
          statement.s(16, entity.gender);
        }
        if (entity.firstName == null) {
          statement.l0(17);
        } else {
          statement.s(17, entity.firstName);
        }
        if (entity.lastName == null) {
          statement.l0(18);
        } else {
          statement.s(18, entity.lastName);
        }
        if (entity.timeZone == null) {
          statement.l0(19);
        } else {
          statement.s(19, entity.timeZone);
        }
        if (entity.profileUpdatedTime == null) {
          statement.l0(20);
        } else {
          statement.s(20, entity.profileUpdatedTime);
        }
        if (entity.locationMeta == null) {
          statement.l0(21);
        } else {
          statement.s(21, entity.locationMeta);
        }
      }
    };
    this.__updateAdapter = new j_2<UserTable>(__db) {
      @Override
      public String e() {
        // The WHERE parameter is bound from the same entity.zuid as the SET value. This can
        // rewrite every other column but never moves a row to a new ZUID. When no row has that
        // ZUID, nothing changes and no row is added. UPDATE OR ABORT makes a constraint violation
        // abort the statement.
        return "UPDATE OR ABORT `APPUSER` SET `ZUID` = ?,`EMAIL` = ?,`DISPLAYNAME` = ?,`ONEAUTHLOGGEDIN` = ?,`LOCATION` = ?,`ENHANCED_VERSION` = ?,`INFO_UPDATED_TIME` = ?,`CURR_SCOPES` = ?,`BASE_URL` = ?,`SIGNED_IN` = ?,`STATUS` = ?,`APP_LOCK_STATUS` = ?,`MFA_WITH_BIOMETRIC_CONFIGURED` = ?,`MFA_SETUP_COMPLETED` = ?,`LOCALE` = ?,`GENDER` = ?,`FIRST_NAME` = ?,`LAST_NAME` = ?,`TIME_ZONE` = ?,`PROFILE_UPDATED_TIME` = ?,`LOCATION_META` = ? WHERE `ZUID` = ?";
      }

      @Override
      public void i(final n1.k_2 statement, final UserTable entity) {
        if (entity.zuid == null) {
          statement.l0(1);
        } else {
          statement.s(1, entity.zuid);
        }
        if (entity.email == null) {
          statement.l0(2);
        } else {
          statement.s(2, entity.email);
        }
        if (entity.displayName == null) {
          statement.l0(3);
        } else {
          statement.s(3, entity.displayName);
        }
        statement.I(4, entity.isOneAuthLoggedIn);
        if (entity.location == null) {
          statement.l0(5);
        } else {
          statement.s(5, entity.location);
        }
        statement.I(6, entity.enhancedVersion);
        if (entity.infoUpdatedTime == null) {
          statement.l0(7);
        } else {
          statement.s(7, entity.infoUpdatedTime);
        }
        if (entity.currScopes == null) {
          statement.l0(8);
        } else {
          statement.s(8, entity.currScopes);
        }
        if (entity.baseUrl == null) {
          statement.l0(9);
        } else {
          statement.s(9, entity.baseUrl);
        }
        statement.I(10, entity.isSignedIn);
        statement.I(11, entity.status);
        if (entity.appLockStatus == null) {
          statement.l0(12);
        } else {
          statement.s(12, entity.appLockStatus);
        }
        final int _tmp;
        _tmp = entity.mfaWithBiometricConfigured ? 1 : 0;
        statement.I(13, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isMfaSetupCompleted ? 1 : 0;
        statement.I(14, _tmp_1);
        if (entity.locale == null) {
          statement.l0(15);
        } else {
          statement.s(15, entity.locale);
        }
        if (entity.gender == null) {
          statement.l0(16);
        } else {
          statement.s(16, entity.gender);
        }
        if (entity.firstName == null) {
          statement.l0(17);
        } else {
          statement.s(17, entity.firstName);
        }
        if (entity.lastName == null) {
          statement.l0(18);
        } else {
          statement.s(18, entity.lastName);
        }
        if (entity.timeZone == null) {
          statement.l0(19);
        } else {
          statement.s(19, entity.timeZone);
        }
        if (entity.profileUpdatedTime == null) {
          statement.l0(20);
        } else {
          statement.s(20, entity.profileUpdatedTime);
        }
        if (entity.locationMeta == null) {
          statement.l0(21);
        } else {
          statement.s(21, entity.locationMeta);
        }
        // ZUID again for the WHERE clause
        if (entity.zuid == null) {
          // With a null zuid the WHERE compares ZUID = NULL, which is never true in SQL, so no row
          // is updated.
          statement.l0(22);
        } else {
          statement.s(22, entity.zuid);
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM APPUSER WHERE ZUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLoggedInUsers = new c0_2(__db) {
      @Override
      public String e() {
        // Removes every row with ONEAUTHLOGGEDIN = 1, whatever its STATUS or SIGNED_IN value.
        final String _query = "DELETE FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1 ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProfileUpdatedTime = new c0_2(__db) {
      @Override
      public String e() {
        // The lowercase zuid in the WHERE still names the ZUID column, because SQLite identifiers
        // are case-insensitive.
        final String _query = "UPDATE APPUSER SET PROFILE_UPDATED_TIME = ? where zuid=?";
        return _query;
      }
    };
  }

  @Override
  public void saveUser(final UserTable userTable) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfUserTable.k(userTable);
      __db.B();
    } finally {
      // i() sits in the finally, so it follows e() on every path, even when the insert throws. B()
      // is reached only when the insert returns normally.
      __db.i();
    }
  }

  @Override
  public void updateUser(final UserTable userTable) {
    __db.d();
    __db.e();
    try {
      __updateAdapter.j(userTable);
      __db.B();
    } finally {
      // As in saveUser, i() runs even when the update throws, and B() only after it returns
      // normally.
      __db.i();
    }
  }

  @Override
  public void deleteUser(final String userId) {
    __db.d();
    final n1.k_2 _stmt = __preparedStmtOfDeleteUser.b();
    if (userId == null) {
      _stmt.l0(1);
    } else {
      _stmt.s(1, userId);
    }
    __db.e();
    try {
      _stmt.v();
      __db.B();
    } finally {
      __db.i();
      // h(_stmt) is in the finally, so the statement taken from b() is handed back even when
      // execution throws.
      __preparedStmtOfDeleteUser.h(_stmt);
    }
  }

  @Override
  public void updateProfileUpdatedTime(final String zuid, final String profileUpdatedTime) {
    __db.d();
    final n1.k_2 _stmt = __preparedStmtOfUpdateProfileUpdatedTime.b();
    // Parameter 1 is the new time and parameter 2 is the ZUID, following the placeholder order in
    // the SQL, which is the reverse of this method's argument order. A null zuid updates no row,
    // and a null time sets the column to NULL.
    if (profileUpdatedTime == null) {
      _stmt.l0(1);
    } else {
      _stmt.s(1, profileUpdatedTime);
    }
    if (zuid == null) {
      _stmt.l0(2);
    } else {
      _stmt.s(2, zuid);
    }
    __db.e();
    try {
      _stmt.v();
      __db.B();
    } finally {
      __db.i();
      // The statement taken from b() is handed back here on every exit, including a failed update.
      __preparedStmtOfUpdateProfileUpdatedTime.h(_stmt);
    }
  }

  @Override
  public UserTable getActiveUser(final String zuid) {
    // Only rows with STATUS = 1 qualify. There is no ORDER BY, so if several rows shared this
    // ZUID, which one is read is not fixed. A null zuid or no match gives null.
    final String _sql = "SELECT * FROM APPUSER WHERE ZUID = ? AND STATUS = 1";
    final z_2 _statement = z_2.i(_sql, 1);
    if (zuid == null) {
      _statement.l0(1);
    } else {
      _statement.s(1, zuid);
    }
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfZuid = a_2.e(_cursor, "ZUID");
      final int _cursorIndexOfEmail = a_2.e(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = a_2.e(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = a_2.e(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = a_2.e(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = a_2.e(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = a_2.e(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = a_2.e(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = a_2.e(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = a_2.e(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = a_2.e(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = a_2.e(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = a_2.e(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = a_2.e(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = a_2.e(_cursor, "LOCALE");
      final int _cursorIndexOfGender = a_2.e(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = a_2.e(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = a_2.e(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = a_2.e(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = a_2.e(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = a_2.e(_cursor, "LOCATION_META");
      final UserTable _result;
      // Only the first row is read. No matching row yields null rather than an exception, so
      // callers have to check the result.
      if(_cursor.moveToFirst()) {
        _result = new UserTable();
        // Each String column is checked with isNull before reading, so a NULL column becomes a
        // null field.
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
        _result.isSignedIn = _cursor.getInt(_cursorIndexOfIsSignedIn);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfAppLockStatus)) {
          _result.appLockStatus = null;
        } else {
          _result.appLockStatus = _cursor.getString(_cursorIndexOfAppLockStatus);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMfaWithBiometricConfigured);
        // Any nonzero stored value maps to true, not only 1.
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
      // The cursor is closed and x() is called on every exit, including when a column read throws.
      _cursor.close();
      _statement.x();
    }
  }

  @Override
  public UserTable getActiveSignedInUser(final String zuid) {
    // This is the getActiveUser filter plus SIGNED_IN = 1, with the same mapping and the same null
    // result when nothing matches.
    final String _sql = "SELECT * FROM APPUSER WHERE ZUID = ? AND STATUS = 1 AND SIGNED_IN = 1";
    final z_2 _statement = z_2.i(_sql, 1);
    if (zuid == null) {
      _statement.l0(1);
    } else {
      _statement.s(1, zuid);
    }
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfZuid = a_2.e(_cursor, "ZUID");
      final int _cursorIndexOfEmail = a_2.e(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = a_2.e(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = a_2.e(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = a_2.e(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = a_2.e(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = a_2.e(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = a_2.e(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = a_2.e(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = a_2.e(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = a_2.e(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = a_2.e(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = a_2.e(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = a_2.e(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = a_2.e(_cursor, "LOCALE");
      final int _cursorIndexOfGender = a_2.e(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = a_2.e(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = a_2.e(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = a_2.e(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = a_2.e(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = a_2.e(_cursor, "LOCATION_META");
      final UserTable _result;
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
      _statement.x();
    }
  }

  @Override
  public List<UserTable> getAll() {
    // ONEAUTHLOGGEDIN DESC puts rows holding 1 before rows holding 0, and within each group the
    // order is not fixed. Rows whose STATUS is anything other than 1 are left out.
    final String _sql = "SELECT * FROM APPUSER WHERE STATUS = 1 ORDER BY ONEAUTHLOGGEDIN DESC ";
    final z_2 _statement = z_2.i(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfZuid = a_2.e(_cursor, "ZUID");
      final int _cursorIndexOfEmail = a_2.e(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = a_2.e(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = a_2.e(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = a_2.e(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = a_2.e(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = a_2.e(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = a_2.e(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = a_2.e(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = a_2.e(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = a_2.e(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = a_2.e(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = a_2.e(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = a_2.e(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = a_2.e(_cursor, "LOCALE");
      final int _cursorIndexOfGender = a_2.e(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = a_2.e(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = a_2.e(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = a_2.e(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = a_2.e(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = a_2.e(_cursor, "LOCATION_META");
      // An empty result yields an empty list, never null.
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
      _statement.x();
    }
  }

  @Override
  public List<UserTable> getLoggedInUsers() {
    // Unlike getAll and getLoggedInUsersExcluding, this does not filter on STATUS, so rows with
    // ONEAUTHLOGGEDIN = 1 are returned whatever their STATUS.
    final String _sql = "SELECT * FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1";
    final z_2 _statement = z_2.i(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfZuid = a_2.e(_cursor, "ZUID");
      final int _cursorIndexOfEmail = a_2.e(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = a_2.e(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = a_2.e(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = a_2.e(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = a_2.e(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = a_2.e(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = a_2.e(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = a_2.e(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = a_2.e(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = a_2.e(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = a_2.e(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = a_2.e(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = a_2.e(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = a_2.e(_cursor, "LOCALE");
      final int _cursorIndexOfGender = a_2.e(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = a_2.e(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = a_2.e(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = a_2.e(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = a_2.e(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = a_2.e(_cursor, "LOCATION_META");
      // No matching rows gives an empty list, never null.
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
      _statement.x();
    }
  }

  @Override
  public List<UserTable> getLoggedInUsersExcluding(final List<String> zuids) {
    final StringBuilder _stringBuilder = d_2.b();
    _stringBuilder.append("SELECT * FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1 AND STATUS = 1 AND ZUID NOT IN (");
    final int _inputSize = zuids.size();
    d_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    // _argCount equals the number of entries in zuids, and the loop below binds them at positions
    // 1 to n in list order. For three ZUIDs the statement takes exactly three parameters, numbered
    // 1, 2 and 3. A null list throws at size() before any SQL is run.
    final int _argCount = 0 + _inputSize;
    final z_2 _statement = z_2.i(_sql, _argCount);
    int _argIndex = 1;
    // A null entry binds SQL NULL into the NOT IN list. Under SQL three-valued logic the test is
    // then NULL, not true, for every row whose ZUID is not in the list, so one null in zuids makes
    // the query return no rows at all.
    for (String _item : zuids) {
      if (_item == null) {
        _statement.l0(_argIndex);
      } else {
        _statement.s(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfZuid = a_2.e(_cursor, "ZUID");
      final int _cursorIndexOfEmail = a_2.e(_cursor, "EMAIL");
      final int _cursorIndexOfDisplayName = a_2.e(_cursor, "DISPLAYNAME");
      final int _cursorIndexOfIsOneAuthLoggedIn = a_2.e(_cursor, "ONEAUTHLOGGEDIN");
      final int _cursorIndexOfLocation = a_2.e(_cursor, "LOCATION");
      final int _cursorIndexOfEnhancedVersion = a_2.e(_cursor, "ENHANCED_VERSION");
      final int _cursorIndexOfInfoUpdatedTime = a_2.e(_cursor, "INFO_UPDATED_TIME");
      final int _cursorIndexOfCurrScopes = a_2.e(_cursor, "CURR_SCOPES");
      final int _cursorIndexOfBaseUrl = a_2.e(_cursor, "BASE_URL");
      final int _cursorIndexOfIsSignedIn = a_2.e(_cursor, "SIGNED_IN");
      final int _cursorIndexOfStatus = a_2.e(_cursor, "STATUS");
      final int _cursorIndexOfAppLockStatus = a_2.e(_cursor, "APP_LOCK_STATUS");
      final int _cursorIndexOfMfaWithBiometricConfigured = a_2.e(_cursor, "MFA_WITH_BIOMETRIC_CONFIGURED");
      final int _cursorIndexOfIsMfaSetupCompleted = a_2.e(_cursor, "MFA_SETUP_COMPLETED");
      final int _cursorIndexOfLocale = a_2.e(_cursor, "LOCALE");
      final int _cursorIndexOfGender = a_2.e(_cursor, "GENDER");
      final int _cursorIndexOfFirstName = a_2.e(_cursor, "FIRST_NAME");
      final int _cursorIndexOfLastName = a_2.e(_cursor, "LAST_NAME");
      final int _cursorIndexOfTimeZone = a_2.e(_cursor, "TIME_ZONE");
      final int _cursorIndexOfProfileUpdatedTime = a_2.e(_cursor, "PROFILE_UPDATED_TIME");
      final int _cursorIndexOfLocationMeta = a_2.e(_cursor, "LOCATION_META");
      // An empty result, including when every logged-in row is excluded, gives an empty list,
      // never null.
      final List<UserTable> _result = new ArrayList<UserTable>(_cursor.getCount());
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
      return _result;
    } finally {
      _cursor.close();
      _statement.x();
    }
  }

  /**
   * An empty list, because every UserTable field mapped here is a String, int or boolean, and each
   * of these binds and reads directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
