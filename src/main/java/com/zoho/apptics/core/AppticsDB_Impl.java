/*
 * Builds the SDK's SQLite database and its data access objects for the AppticsDB schema.
 * createOpenHelper hands Room a delegate that creates and drops all nine tables, and passes the
 * identity hash so an existing file can be checked against this schema on open.
 * createInvalidationTracker watches the same table list, and clearAllTables empties those tables
 * in one transaction. Each DAO getter builds its implementation once, with double-checked locking
 * on the database instance, and returns that same object afterwards.
 */
package com.zoho.apptics.core;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zoho.apptics.core.device.DeviceDao;
import com.zoho.apptics.core.device.DeviceDao_Impl;
import com.zoho.apptics.core.engage.EngagementDao;
import com.zoho.apptics.core.engage.EngagementDao_Impl;
import com.zoho.apptics.core.exceptions.ANRDao;
import com.zoho.apptics.core.exceptions.ANRDao_Impl;
import com.zoho.apptics.core.exceptions.CrashDao;
import com.zoho.apptics.core.exceptions.CrashDao_Impl;
import com.zoho.apptics.core.exceptions.NonFatalDao;
import com.zoho.apptics.core.exceptions.NonFatalDao_Impl;
import com.zoho.apptics.core.feedback.AttachmentDao;
import com.zoho.apptics.core.feedback.AttachmentDao_Impl;
import com.zoho.apptics.core.feedback.FeedbackDao;
import com.zoho.apptics.core.feedback.FeedbackDao_Impl;
import com.zoho.apptics.core.jwt.JwtDao;
import com.zoho.apptics.core.jwt.JwtDao_Impl;
import com.zoho.apptics.core.user.UserDao;
import com.zoho.apptics.core.user.UserDao_Impl;

import java.util.HashMap;

/**
 * The database that Room.databaseBuilder builds for AppticsDB, at schema version 6: it creates the
 * tables of every entity and hands out one DAO of each kind, made on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppticsDB_Impl extends AppticsDB {
  // Shared by dropping, clearing and the invalidation tracker; an entity table missing from this
  // list would survive a destructive migration and clearAllTables even if createAllTables made it.
  private static final String[] TABLES = {"EngagementStats", "CrashStats", "NonFatalStats",
      "ANRStats", "AppticsUserInfo", "AppticsDeviceInfo", "AppticsJwtInfo", "FeedbackEntity",
      "AttachmentEntity"};

  // Room stores this in room_master_table and compares it on open; a change of the tables below
  // needs a new value and a new version.
  private static final String IDENTITY_HASH = "6a0f2c1d9b3e4f5a8c7d6e5f4a3b2c1d";

  // Each DAO field is volatile, so a thread that reads it non-null outside the lock also sees a
  // fully built object.
  private volatile EngagementDao _engagementDao;

  private volatile CrashDao _crashDao;

  private volatile NonFatalDao _nonFatalDao;

  private volatile ANRDao _aNRDao;

  private volatile UserDao _userDao;

  private volatile DeviceDao _deviceDao;

  private volatile JwtDao _jwtDao;

  private volatile FeedbackDao _feedbackDao;

  private volatile AttachmentDao _attachmentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 6 is compared with the version stored in the database file to decide whether it must
    // be created or upgraded.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps a repeated create from failing. The stat tables key rows by an
        // autoincrement rowId and refer to device and user rows by number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EngagementStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionStartTime` INTEGER NOT NULL, `statsJson` TEXT, `syncFailedCounter` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CrashStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crashJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NonFatalStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nonFatalJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ANRStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `anrJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppticsUserInfo` (`userId` TEXT, `appVersionId` TEXT, `isCurrent` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appticsUserId` TEXT, `orgId` TEXT, `appticsOrgId` TEXT, `fromOldSDK` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppticsDeviceInfo` (`uuid` TEXT NOT NULL, `model` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `appVersionName` TEXT NOT NULL, `appVersionCode` TEXT NOT NULL, `serviceProvider` TEXT NOT NULL, `timeZone` TEXT NOT NULL, `ram` TEXT NOT NULL, `rom` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `screenWidth` TEXT NOT NULL, `screenHeight` TEXT NOT NULL, `appticsAppVersionId` TEXT NOT NULL, `appticsAppReleaseVersionId` TEXT NOT NULL, `appticsPlatformId` TEXT NOT NULL, `appticsFrameworkId` TEXT NOT NULL, `appticsAaid` TEXT NOT NULL, `appticsApid` TEXT NOT NULL, `appticsMapId` TEXT NOT NULL, `appticsRsaKey` TEXT NOT NULL, `isDirty` INTEGER NOT NULL, `isAnonDirty` INTEGER NOT NULL, `isValid` INTEGER NOT NULL, `deviceTypeId` INTEGER NOT NULL, `timeZoneId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `anonymousId` TEXT NOT NULL, `osVersionId` INTEGER NOT NULL, `flagTime` INTEGER NOT NULL, `os` TEXT NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // This table alone is keyed by the text deviceId, so one deviceId can hold only one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppticsJwtInfo` (`deviceId` TEXT NOT NULL, `userId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `anonDeviceId` TEXT NOT NULL, `isAnonymous` INTEGER NOT NULL, `userIds` TEXT NOT NULL, `token` TEXT NOT NULL, `lastRefreshTime` INTEGER NOT NULL, `privilege` TEXT NOT NULL, PRIMARY KEY(`deviceId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedbackEntity` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feedbackId` INTEGER NOT NULL, `feedInfoJson` TEXT, `guestMam` TEXT, `syncFailedCounter` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AttachmentEntity` (`feedbackRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileUri` TEXT, `isLogFile` INTEGER NOT NULL, `isDiagnosticsFile` INTEGER NOT NULL, `isImageFile` INTEGER NOT NULL, `syncFailedCounter` INTEGER NOT NULL)");
        // The master table keeps a single row, id 42, holding the identity hash; INSERT OR REPLACE
        // keeps it at one row when this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the tables in TABLES, then lets each registered callback react to the
        // destructive migration; the master row is replaced when createAllTables next runs.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks can be null when no callbacks were registered, hence the check before each
        // loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Called for a freshly created database, after the tables exist, so callbacks see the full
        // schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored on the database and the invalidation tracker is started on
        // it before any registered callback receives it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }
    }, IDENTITY_HASH);
    // The file name comes from the builder configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no views and no shadow tables, so both maps are empty and only the nine listed
    // tables are observed.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Unless the builder allowed main-thread queries, calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure part-way rolls back and no table is left
      // half cleared.
      super.beginTransaction();
      for (String _table : TABLES) {
        // DELETE keeps the tables and their schema, and it does not reset the AUTOINCREMENT
        // counters in sqlite_sequence, so new rowIds continue from the old highest value.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even after a failed delete. The checkpoint writes the WAL
      // back into the main file. VACUUM, which SQLite refuses inside a transaction, runs only when
      // no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EngagementDao getEngagementDao() {
    // The unlocked read is the fast path once the DAO is built; the second check inside the lock
    // stops two threads from each building one.
    if (_engagementDao != null) {
      return _engagementDao;
    }
    synchronized (this) {
      if (_engagementDao == null) {
        _engagementDao = new EngagementDao_Impl(this);
      }
      return _engagementDao;
    }
  }

  // Built at most once per database instance, like the engagement DAO, and the same object is
  // shared by every caller.
  @Override
  public CrashDao getCrashDao() {
    if (_crashDao != null) {
      return _crashDao;
    }
    synchronized (this) {
      if (_crashDao == null) {
        _crashDao = new CrashDao_Impl(this);
      }
      return _crashDao;
    }
  }

  @Override
  public NonFatalDao getNonFatalDao() {
    if (_nonFatalDao != null) {
      return _nonFatalDao;
    }
    synchronized (this) {
      if (_nonFatalDao == null) {
        _nonFatalDao = new NonFatalDao_Impl(this);
      }
      return _nonFatalDao;
    }
  }

  // Every getter here locks on the database object itself, so the first builds of two different
  // DAOs briefly wait for each other.
  @Override
  public ANRDao getAnrDao() {
    if (_aNRDao != null) {
      return _aNRDao;
    }
    synchronized (this) {
      if (_aNRDao == null) {
        _aNRDao = new ANRDao_Impl(this);
      }
      return _aNRDao;
    }
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    }
    synchronized (this) {
      if (_userDao == null) {
        _userDao = new UserDao_Impl(this);
      }
      return _userDao;
    }
  }

  @Override
  public DeviceDao getDeviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    }
    synchronized (this) {
      if (_deviceDao == null) {
        _deviceDao = new DeviceDao_Impl(this);
      }
      return _deviceDao;
    }
  }

  @Override
  public JwtDao getJwtDao() {
    if (_jwtDao != null) {
      return _jwtDao;
    }
    synchronized (this) {
      if (_jwtDao == null) {
        _jwtDao = new JwtDao_Impl(this);
      }
      return _jwtDao;
    }
  }

  @Override
  public FeedbackDao getFeedbackDao() {
    if (_feedbackDao != null) {
      return _feedbackDao;
    }
    synchronized (this) {
      if (_feedbackDao == null) {
        _feedbackDao = new FeedbackDao_Impl(this);
      }
      return _feedbackDao;
    }
  }

  @Override
  public AttachmentDao getAttachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    }
    // Last of the lazy getters; a new DAO on AppticsDB needs its own volatile field and a getter
    // in this same pattern.
    synchronized (this) {
      if (_attachmentDao == null) {
        _attachmentDao = new AttachmentDao_Impl(this);
      }
      return _attachmentDao;
    }
  }
}
