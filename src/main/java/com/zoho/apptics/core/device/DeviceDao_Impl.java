/*
 * Stores and reads device records in the AppticsDeviceInfo table through Room, mapping 32 columns
 * to getters and setters of AppticsDeviceInfo by fixed position and column name. Writes go through
 * two statement adapters built once in the constructor: one for inserts and one for updates keyed
 * by rowId. insertDevice and updateDevice each run their adapter inside an explicit transaction.
 * Each read acquires a pooled RoomSQLiteQuery, runs it on Room's coroutine executor with a
 * cancellation signal, and turns at most the cursor's first row into an AppticsDeviceInfo or, for
 * getLatestDevice, one uuid string. Every method takes a Kotlin Continuation, so Kotlin callers
 * see it as a suspend function, and all of them share the single RoomDatabase given to the
 * constructor.
 */
package com.zoho.apptics.core.device;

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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements DeviceDao on top of a RoomDatabase, with each query and write spelled out against the
 * AppticsDeviceInfo table. The suppressed warnings cover the unchecked Continuation generics and
 * the deprecated Room helpers it calls. Column positions, column names and AppticsDeviceInfo
 * accessors must stay in step: adding or renaming a column means changing the INSERT and UPDATE
 * SQL, both bind methods and the three row-mapping blocks together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Every adapter and query runs against this database, so transactions, the statement pool and
  // the query executor all belong to it.
  private final RoomDatabase __db;

  // Holds the compiled INSERT for AppticsDeviceInfo and reuses it across calls; only insertDevice
  // uses it.
  private final EntityInsertionAdapter<AppticsDeviceInfo> __insertionAdapterOfAppticsDeviceInfo;

  // Holds the compiled UPDATE that matches rows by rowId; only updateDevice uses it.
  private final EntityDeletionOrUpdateAdapter<AppticsDeviceInfo> __updateAdapterOfAppticsDeviceInfo;

  // Builds both write adapters up front. Nothing touches the database here: the adapters ask for
  // their SQL through createQuery and compile it on first use.
  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the INSERT text with a bind method that fills its 32
    // placeholders from one AppticsDeviceInfo.
    this.__insertionAdapterOfAppticsDeviceInfo = new EntityInsertionAdapter<AppticsDeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint conflict stops the statement and raises an exception instead
        // of replacing or skipping the row. The last placeholder is wrapped in nullif(?, 0), so a
        // rowId of 0 is written as NULL and a nonzero rowId is written as given. Placeholder n
        // matches the n-th column named in the list, and bind below relies on exactly this order.
        return "INSERT OR ABORT INTO `AppticsDeviceInfo` (`uuid`,`model`,`deviceType`,`appVersionName`,`appVersionCode`,`serviceProvider`,`timeZone`,`ram`,`rom`,`osVersion`,`screenWidth`,`screenHeight`,`appticsAppVersionId`,`appticsAppReleaseVersionId`,`appticsPlatformId`,`appticsFrameworkId`,`appticsAaid`,`appticsApid`,`appticsMapId`,`appticsRsaKey`,`isDirty`,`isAnonDirty`,`isValid`,`deviceTypeId`,`timeZoneId`,`modelId`,`deviceId`,`anonymousId`,`osVersionId`,`flagTime`,`os`,`rowId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Fills placeholders 1 to 32 in the column order of the INSERT text. Text fields come first
      // (1 to 20), then the three flags (21 to 23), then the long ids, deviceId, anonymousId, the
      // time field, os and finally rowId.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppticsDeviceInfo value) {
        // Each nullable text field is tested before binding because Android's bindString rejects a
        // null value. A null getter result therefore becomes SQL NULL, and any other value,
        // including an empty string, is stored as text.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getModel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModel());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceType());
        }
        if (value.getAppVersionName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppVersionName());
        }
        // appVersionCode is bound as a string, not a number, so the column keeps whatever text the
        // entity holds, with no numeric conversion.
        if (value.getAppVersionCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppVersionCode());
        }
        if (value.getServiceProvider() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getServiceProvider());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimeZone());
        }
        // ram and rom are stored as text, like the other descriptive fields, with the same null
        // check.
        if (value.getRam() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRam());
        }
        if (value.getRom() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRom());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOsVersion());
        }
        // Screen width and height are text values here too. Anything that compares or sorts them
        // in SQL will see string ordering, not numeric ordering.
        if (value.getScreenWidth() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getScreenWidth());
        }
        if (value.getScreenHeight() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScreenHeight());
        }
        // From position 13 on, getter names and column names differ. getAppVersionId fills
        // appticsAppVersionId, and the next seven getters fill the other appticsXxx columns in
        // order. Only the position decides which column receives which value.
        if (value.getAppVersionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAppVersionId());
        }
        if (value.getAppReleaseVersionId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAppReleaseVersionId());
        }
        if (value.getAppPlatformId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAppPlatformId());
        }
        if (value.getAppFrameworkId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAppFrameworkId());
        }
        // getAaid and getApid go to appticsAaid and appticsApid at positions 17 and 18.
        if (value.getAaid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAaid());
        }
        if (value.getApid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getApid());
        }
        if (value.getAppMapId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAppMapId());
        }
        // getAppRsaKey is stored as plain text in appticsRsaKey at position 20.
        if (value.getAppRsaKey() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAppRsaKey());
        }
        // SQLite has no boolean type, so each flag is stored as 1 or 0. isTracked fills the
        // isDirty column, isEnabled fills isAnonDirty and isRegistered fills isValid, as given by
        // positions 21 to 23.
        final int _tmp = value.isTracked() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        final int _tmp_1 = value.isEnabled() ? 1 : 0;
        stmt.bindLong(22, _tmp_1);
        // Only the value 1 in isValid matches getLatestDevice's filter. Because registered is
        // written as exactly 1, a registered row can be found there.
        final int _tmp_2 = value.isRegistered() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        // The three ids come from primitive getters, so there is no null branch: the ids are
        // always written as numbers, and 0 is stored as 0, not as NULL.
        stmt.bindLong(24, value.getDeviceTypeId());
        stmt.bindLong(25, value.getTimeZoneId());
        stmt.bindLong(26, value.getModelId());
        // deviceId may be null. getLatestDevice only returns rows whose deviceId is non-null and
        // not empty, and getDeviceByUuid matches on this column.
        if (value.getDeviceId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDeviceId());
        }
        if (value.getAnonymousId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAnonymousId());
        }
        // osVersionId is a primitive and is written as a number, like the ids at 24 to 26.
        stmt.bindLong(29, value.getOsVersionId());
        // getLastUpdated fills the flagTime column. The read paths put that column back through
        // setLastUpdated.
        stmt.bindLong(30, value.getLastUpdated());
        // getPlatformName fills the os column and may be null.
        if (value.getPlatformName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getPlatformName());
        }
        // This value reaches the nullif(?, 0) placeholder. For example, rowId 0 is stored as NULL
        // and rowId 7 is stored as 7.
        stmt.bindLong(32, value.getRowId());
      }
    };
    // Builds the update adapter. Its handle method runs this statement once per entity, and the
    // row is picked only by the entity's rowId.
    this.__updateAdapterOfAppticsDeviceInfo = new EntityDeletionOrUpdateAdapter<AppticsDeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // SET lists the same 32 columns in the same order as the INSERT, so positions 1 to 32 line
        // up with the insert bind. Placeholder 33 is the WHERE key. OR ABORT makes a constraint
        // conflict throw instead of being ignored.
        return "UPDATE OR ABORT `AppticsDeviceInfo` SET `uuid` = ?,`model` = ?,`deviceType` = ?,`appVersionName` = ?,`appVersionCode` = ?,`serviceProvider` = ?,`timeZone` = ?,`ram` = ?,`rom` = ?,`osVersion` = ?,`screenWidth` = ?,`screenHeight` = ?,`appticsAppVersionId` = ?,`appticsAppReleaseVersionId` = ?,`appticsPlatformId` = ?,`appticsFrameworkId` = ?,`appticsAaid` = ?,`appticsApid` = ?,`appticsMapId` = ?,`appticsRsaKey` = ?,`isDirty` = ?,`isAnonDirty` = ?,`isValid` = ?,`deviceTypeId` = ?,`timeZoneId` = ?,`modelId` = ?,`deviceId` = ?,`anonymousId` = ?,`osVersionId` = ?,`flagTime` = ?,`os` = ?,`rowId` = ? WHERE `rowId` = ?";
      }

      // Positions 1 to 31 are bound exactly as in the insert adapter. Position 32 sets rowId again
      // and position 33 selects the row to change.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppticsDeviceInfo value) {
        // Nullable text is again routed to bindNull, because bindString does not accept null.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getModel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModel());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceType());
        }
        if (value.getAppVersionName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppVersionName());
        }
        if (value.getAppVersionCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppVersionCode());
        }
        if (value.getServiceProvider() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getServiceProvider());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimeZone());
        }
        if (value.getRam() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRam());
        }
        if (value.getRom() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRom());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOsVersion());
        }
        if (value.getScreenWidth() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getScreenWidth());
        }
        if (value.getScreenHeight() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScreenHeight());
        }
        if (value.getAppVersionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAppVersionId());
        }
        if (value.getAppReleaseVersionId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAppReleaseVersionId());
        }
        if (value.getAppPlatformId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAppPlatformId());
        }
        if (value.getAppFrameworkId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAppFrameworkId());
        }
        if (value.getAaid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAaid());
        }
        if (value.getApid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getApid());
        }
        if (value.getAppMapId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAppMapId());
        }
        if (value.getAppRsaKey() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAppRsaKey());
        }
        // Flags are again written as 1 or 0 into isDirty, isAnonDirty and isValid. Any change to
        // these three must be made in both bind methods, or inserts and updates will disagree.
        final int _tmp = value.isTracked() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        final int _tmp_1 = value.isEnabled() ? 1 : 0;
        stmt.bindLong(22, _tmp_1);
        final int _tmp_2 = value.isRegistered() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        // The numeric ids are written unconditionally, as in the insert bind.
        stmt.bindLong(24, value.getDeviceTypeId());
        stmt.bindLong(25, value.getTimeZoneId());
        stmt.bindLong(26, value.getModelId());
        if (value.getDeviceId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDeviceId());
        }
        if (value.getAnonymousId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAnonymousId());
        }
        // osVersionId and lastUpdated fill osVersionId and flagTime, as for inserts.
        stmt.bindLong(29, value.getOsVersionId());
        stmt.bindLong(30, value.getLastUpdated());
        if (value.getPlatformName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getPlatformName());
        }
        // rowId is written back with the same value the WHERE clause matches, so the key of the
        // row does not change. This SET has no nullif wrapper, so a rowId of 0 is written as 0
        // here.
        stmt.bindLong(32, value.getRowId());
        // Picks the target row. If no stored row has this rowId, the statement changes nothing and
        // raises no error.
        stmt.bindLong(33, value.getRowId());
      }
    };
  }

  // Despite the plural name, it returns the one row with the largest rowId, or null when the table
  // is empty.
  @Override
  public Object getAllDevices(Continuation<? super AppticsDeviceInfo> arg0) {
    // Sorting by rowId in descending order and stopping after one row selects the highest rowId.
    // For example, with rows 3, 5 and 9 the method maps row 9.
    final String _sql = "SELECT * FROM AppticsDeviceInfo ORDER BY rowId DESC LIMIT 1";
    // The statement is borrowed from Room's shared pool with zero arguments, and the finally block
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal goes to CoroutinesRoom.execute so that the query can be tied to the caller's
    // coroutine cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the Callable runs without opening a transaction. The Continuation receives the
    // mapped entity, or null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppticsDeviceInfo>() {
      @Override
      public AppticsDeviceInfo call() throws Exception {
        // false asks DBUtil.query not to copy the result into memory, so the cursor stays open and
        // must be closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if a name is missing from the result, so renaming a table
          // column breaks this lookup right away instead of silently reading the wrong column.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfAppVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionName");
          final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionCode");
          final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceProvider");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfRam = CursorUtil.getColumnIndexOrThrow(_cursor, "ram");
          final int _cursorIndexOfRom = CursorUtil.getColumnIndexOrThrow(_cursor, "rom");
          final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
          final int _cursorIndexOfScreenWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "screenWidth");
          final int _cursorIndexOfScreenHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "screenHeight");
          final int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsAppVersionId");
          final int _cursorIndexOfAppReleaseVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsAppReleaseVersionId");
          final int _cursorIndexOfAppPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsPlatformId");
          final int _cursorIndexOfAppFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsFrameworkId");
          final int _cursorIndexOfAaid = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsAaid");
          final int _cursorIndexOfApid = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsApid");
          final int _cursorIndexOfAppMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsMapId");
          final int _cursorIndexOfAppRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsRsaKey");
          // The isDirty, isAnonDirty and isValid columns are looked up here to feed the tracked,
          // enabled and registered flags below.
          final int _cursorIndexOfIsTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirty");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonDirty");
          final int _cursorIndexOfIsRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
          final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfAnonymousId = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousId");
          final int _cursorIndexOfOsVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersionId");
          final int _cursorIndexOfFlagTime = CursorUtil.getColumnIndexOrThrow(_cursor, "flagTime");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final AppticsDeviceInfo _result;
          // moveToFirst returns false when the query produced no rows, and that case yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpUuid;
            // Each text column is tested with isNull before being read, so a SQL NULL becomes a
            // Java null.
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpAppVersionName;
            if (_cursor.isNull(_cursorIndexOfAppVersionName)) {
              _tmpAppVersionName = null;
            } else {
              _tmpAppVersionName = _cursor.getString(_cursorIndexOfAppVersionName);
            }
            final String _tmpAppVersionCode;
            if (_cursor.isNull(_cursorIndexOfAppVersionCode)) {
              _tmpAppVersionCode = null;
            } else {
              _tmpAppVersionCode = _cursor.getString(_cursorIndexOfAppVersionCode);
            }
            final String _tmpServiceProvider;
            if (_cursor.isNull(_cursorIndexOfServiceProvider)) {
              _tmpServiceProvider = null;
            } else {
              _tmpServiceProvider = _cursor.getString(_cursorIndexOfServiceProvider);
            }
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final String _tmpRam;
            if (_cursor.isNull(_cursorIndexOfRam)) {
              _tmpRam = null;
            } else {
              _tmpRam = _cursor.getString(_cursorIndexOfRam);
            }
            final String _tmpRom;
            if (_cursor.isNull(_cursorIndexOfRom)) {
              _tmpRom = null;
            } else {
              _tmpRom = _cursor.getString(_cursorIndexOfRom);
            }
            final String _tmpOsVersion;
            if (_cursor.isNull(_cursorIndexOfOsVersion)) {
              _tmpOsVersion = null;
            } else {
              _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
            }
            final String _tmpScreenWidth;
            if (_cursor.isNull(_cursorIndexOfScreenWidth)) {
              _tmpScreenWidth = null;
            } else {
              _tmpScreenWidth = _cursor.getString(_cursorIndexOfScreenWidth);
            }
            final String _tmpScreenHeight;
            if (_cursor.isNull(_cursorIndexOfScreenHeight)) {
              _tmpScreenHeight = null;
            } else {
              _tmpScreenHeight = _cursor.getString(_cursorIndexOfScreenHeight);
            }
            final String _tmpAppVersionId;
            if (_cursor.isNull(_cursorIndexOfAppVersionId)) {
              _tmpAppVersionId = null;
            } else {
              _tmpAppVersionId = _cursor.getString(_cursorIndexOfAppVersionId);
            }
            final String _tmpAppReleaseVersionId;
            if (_cursor.isNull(_cursorIndexOfAppReleaseVersionId)) {
              _tmpAppReleaseVersionId = null;
            } else {
              _tmpAppReleaseVersionId = _cursor.getString(_cursorIndexOfAppReleaseVersionId);
            }
            final String _tmpAppPlatformId;
            if (_cursor.isNull(_cursorIndexOfAppPlatformId)) {
              _tmpAppPlatformId = null;
            } else {
              _tmpAppPlatformId = _cursor.getString(_cursorIndexOfAppPlatformId);
            }
            final String _tmpAppFrameworkId;
            if (_cursor.isNull(_cursorIndexOfAppFrameworkId)) {
              _tmpAppFrameworkId = null;
            } else {
              _tmpAppFrameworkId = _cursor.getString(_cursorIndexOfAppFrameworkId);
            }
            final String _tmpAaid;
            if (_cursor.isNull(_cursorIndexOfAaid)) {
              _tmpAaid = null;
            } else {
              _tmpAaid = _cursor.getString(_cursorIndexOfAaid);
            }
            final String _tmpApid;
            if (_cursor.isNull(_cursorIndexOfApid)) {
              _tmpApid = null;
            } else {
              _tmpApid = _cursor.getString(_cursorIndexOfApid);
            }
            final String _tmpAppMapId;
            if (_cursor.isNull(_cursorIndexOfAppMapId)) {
              _tmpAppMapId = null;
            } else {
              _tmpAppMapId = _cursor.getString(_cursorIndexOfAppMapId);
            }
            final String _tmpAppRsaKey;
            if (_cursor.isNull(_cursorIndexOfAppRsaKey)) {
              _tmpAppRsaKey = null;
            } else {
              _tmpAppRsaKey = _cursor.getString(_cursorIndexOfAppRsaKey);
            }
            // The first 20 text values go to the constructor in the same order as columns 1 to 20.
            // The remaining fields are applied afterwards through setters.
            _result = new AppticsDeviceInfo(_tmpUuid,_tmpModel,_tmpDeviceType,_tmpAppVersionName,_tmpAppVersionCode,_tmpServiceProvider,_tmpTimeZone,_tmpRam,_tmpRom,_tmpOsVersion,_tmpScreenWidth,_tmpScreenHeight,_tmpAppVersionId,_tmpAppReleaseVersionId,_tmpAppPlatformId,_tmpAppFrameworkId,_tmpAaid,_tmpApid,_tmpAppMapId,_tmpAppRsaKey);
            // A stored flag counts as true for any nonzero value. For example, 1 gives true and 0
            // gives false.
            _result.setTracked(_cursor.getInt(_cursorIndexOfIsTracked) != 0);
            _result.setEnabled(_cursor.getInt(_cursorIndexOfIsEnabled) != 0);
            _result.setRegistered(_cursor.getInt(_cursorIndexOfIsRegistered) != 0);
            // The numeric ids are read as longs and passed to their setters without a null check.
            _result.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
            _result.setTimeZoneId(_cursor.getLong(_cursorIndexOfTimeZoneId));
            _result.setModelId(_cursor.getLong(_cursorIndexOfModelId));
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            // deviceId and anonymousId are nullable and go through the same isNull test as the
            // constructor fields.
            _result.setDeviceId(_tmpDeviceId);
            final String _tmpAnonymousId;
            if (_cursor.isNull(_cursorIndexOfAnonymousId)) {
              _tmpAnonymousId = null;
            } else {
              _tmpAnonymousId = _cursor.getString(_cursorIndexOfAnonymousId);
            }
            _result.setAnonymousId(_tmpAnonymousId);
            _result.setOsVersionId(_cursor.getLong(_cursorIndexOfOsVersionId));
            // flagTime goes back into lastUpdated, the reverse of the bind mapping.
            _result.setLastUpdated(_cursor.getLong(_cursorIndexOfFlagTime));
            final String _tmpPlatformName;
            if (_cursor.isNull(_cursorIndexOfOs)) {
              _tmpPlatformName = null;
            } else {
              _tmpPlatformName = _cursor.getString(_cursorIndexOfOs);
            }
            // The os column becomes platformName.
            _result.setPlatformName(_tmpPlatformName);
            // rowId is read with getInt, so it travels as a 32-bit value. A stored rowId above the
            // int range would not come back unchanged.
            _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
          } else {
            // An empty table gives null rather than an exception, so callers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  // Inserts one device row and delivers, through the Continuation, the id that the insert adapter
  // reports for the new row.
  @Override
  public Object insertDevice(final AppticsDeviceInfo device,
      Continuation<? super Long> arg1) {
    // true tells Room that this block opens its own transaction, which it does just below.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Running the insert in a transaction means a failure leaves nothing written.
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the entity through the insertion adapter and runs the INSERT.
          // Under OR ABORT a constraint conflict throws here, which skips
          // setTransactionSuccessful.
          long result = __insertionAdapterOfAppticsDeviceInfo.insertAndReturnId(device);
          // The transaction commits only when this is called before endTransaction. If the insert
          // throws, endTransaction rolls it back.
          __db.setTransactionSuccessful();
          return result;
        } finally {
          // Always runs, so a failed or interrupted insert still closes the transaction; the
          // exception then reaches the caller through the Continuation.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Rewrites every column of the row whose rowId equals the entity's rowId, in one transaction.
  @Override
  public Object updateDevice(final AppticsDeviceInfo device,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity and runs the UPDATE. It returns the number of changed rows,
          // and that count is dropped here, so the caller cannot tell whether a row matched.
          __updateAdapterOfAppticsDeviceInfo.handle(device);
          __db.setTransactionSuccessful();
          // Kotlin's Unit singleton stands for a suspend function that returns nothing.
          return Unit.INSTANCE;
        } finally {
          // Commits if setTransactionSuccessful ran, otherwise rolls back.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // The SQL below only reads: it selects the row whose rowId equals id and returns it mapped, or
  // null if there is no such row.
  @Override
  public Object deleteDeviceById(int id,
      Continuation<? super AppticsDeviceInfo> arg1) {
    // The statement has no LIMIT, but only the first row of the cursor is used below.
    final String _sql = "SELECT * FROM AppticsDeviceInfo WHERE rowId = ?";
    // One argument slot is reserved, for the rowId value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to a long for binding. It is compared with the rowId column as stored.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // As with the other reads, the query runs on Room's executor without a transaction and can be
    // cancelled through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppticsDeviceInfo>() {
      @Override
      public AppticsDeviceInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same 32 column lookups as in getAllDevices. They must change together with the
          // table and the other two mapping blocks.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfAppVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionName");
          final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionCode");
          final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceProvider");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfRam = CursorUtil.getColumnIndexOrThrow(_cursor, "ram");
          final int _cursorIndexOfRom = CursorUtil.getColumnIndexOrThrow(_cursor, "rom");
          final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
          final int _cursorIndexOfScreenWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "screenWidth");
          final int _cursorIndexOfScreenHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "screenHeight");
          final int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsAppVersionId");
          final int _cursorIndexOfAppReleaseVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsAppReleaseVersionId");
          final int _cursorIndexOfAppPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsPlatformId");
          final int _cursorIndexOfAppFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsFrameworkId");
          final int _cursorIndexOfAaid = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsAaid");
          final int _cursorIndexOfApid = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsApid");
          final int _cursorIndexOfAppMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsMapId");
          final int _cursorIndexOfAppRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsRsaKey");
          final int _cursorIndexOfIsTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirty");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonDirty");
          final int _cursorIndexOfIsRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
          final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfAnonymousId = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousId");
          final int _cursorIndexOfOsVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersionId");
          final int _cursorIndexOfFlagTime = CursorUtil.getColumnIndexOrThrow(_cursor, "flagTime");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final AppticsDeviceInfo _result;
          // No matching row gives null, the same as an empty table in getAllDevices.
          if (_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpAppVersionName;
            if (_cursor.isNull(_cursorIndexOfAppVersionName)) {
              _tmpAppVersionName = null;
            } else {
              _tmpAppVersionName = _cursor.getString(_cursorIndexOfAppVersionName);
            }
            final String _tmpAppVersionCode;
            if (_cursor.isNull(_cursorIndexOfAppVersionCode)) {
              _tmpAppVersionCode = null;
            } else {
              _tmpAppVersionCode = _cursor.getString(_cursorIndexOfAppVersionCode);
            }
            final String _tmpServiceProvider;
            if (_cursor.isNull(_cursorIndexOfServiceProvider)) {
              _tmpServiceProvider = null;
            } else {
              _tmpServiceProvider = _cursor.getString(_cursorIndexOfServiceProvider);
            }
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final String _tmpRam;
            if (_cursor.isNull(_cursorIndexOfRam)) {
              _tmpRam = null;
            } else {
              _tmpRam = _cursor.getString(_cursorIndexOfRam);
            }
            final String _tmpRom;
            if (_cursor.isNull(_cursorIndexOfRom)) {
              _tmpRom = null;
            } else {
              _tmpRom = _cursor.getString(_cursorIndexOfRom);
            }
            final String _tmpOsVersion;
            if (_cursor.isNull(_cursorIndexOfOsVersion)) {
              _tmpOsVersion = null;
            } else {
              _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
            }
            final String _tmpScreenWidth;
            if (_cursor.isNull(_cursorIndexOfScreenWidth)) {
              _tmpScreenWidth = null;
            } else {
              _tmpScreenWidth = _cursor.getString(_cursorIndexOfScreenWidth);
            }
            final String _tmpScreenHeight;
            if (_cursor.isNull(_cursorIndexOfScreenHeight)) {
              _tmpScreenHeight = null;
            } else {
              _tmpScreenHeight = _cursor.getString(_cursorIndexOfScreenHeight);
            }
            final String _tmpAppVersionId;
            if (_cursor.isNull(_cursorIndexOfAppVersionId)) {
              _tmpAppVersionId = null;
            } else {
              _tmpAppVersionId = _cursor.getString(_cursorIndexOfAppVersionId);
            }
            final String _tmpAppReleaseVersionId;
            if (_cursor.isNull(_cursorIndexOfAppReleaseVersionId)) {
              _tmpAppReleaseVersionId = null;
            } else {
              _tmpAppReleaseVersionId = _cursor.getString(_cursorIndexOfAppReleaseVersionId);
            }
            final String _tmpAppPlatformId;
            if (_cursor.isNull(_cursorIndexOfAppPlatformId)) {
              _tmpAppPlatformId = null;
            } else {
              _tmpAppPlatformId = _cursor.getString(_cursorIndexOfAppPlatformId);
            }
            final String _tmpAppFrameworkId;
            if (_cursor.isNull(_cursorIndexOfAppFrameworkId)) {
              _tmpAppFrameworkId = null;
            } else {
              _tmpAppFrameworkId = _cursor.getString(_cursorIndexOfAppFrameworkId);
            }
            final String _tmpAaid;
            if (_cursor.isNull(_cursorIndexOfAaid)) {
              _tmpAaid = null;
            } else {
              _tmpAaid = _cursor.getString(_cursorIndexOfAaid);
            }
            final String _tmpApid;
            if (_cursor.isNull(_cursorIndexOfApid)) {
              _tmpApid = null;
            } else {
              _tmpApid = _cursor.getString(_cursorIndexOfApid);
            }
            final String _tmpAppMapId;
            if (_cursor.isNull(_cursorIndexOfAppMapId)) {
              _tmpAppMapId = null;
            } else {
              _tmpAppMapId = _cursor.getString(_cursorIndexOfAppMapId);
            }
            final String _tmpAppRsaKey;
            if (_cursor.isNull(_cursorIndexOfAppRsaKey)) {
              _tmpAppRsaKey = null;
            } else {
              _tmpAppRsaKey = _cursor.getString(_cursorIndexOfAppRsaKey);
            }
            // The constructor takes the 20 text columns in table order, and the setters below fill
            // the rest.
            _result = new AppticsDeviceInfo(_tmpUuid,_tmpModel,_tmpDeviceType,_tmpAppVersionName,_tmpAppVersionCode,_tmpServiceProvider,_tmpTimeZone,_tmpRam,_tmpRom,_tmpOsVersion,_tmpScreenWidth,_tmpScreenHeight,_tmpAppVersionId,_tmpAppReleaseVersionId,_tmpAppPlatformId,_tmpAppFrameworkId,_tmpAaid,_tmpApid,_tmpAppMapId,_tmpAppRsaKey);
            _result.setTracked(_cursor.getInt(_cursorIndexOfIsTracked) != 0);
            _result.setEnabled(_cursor.getInt(_cursorIndexOfIsEnabled) != 0);
            _result.setRegistered(_cursor.getInt(_cursorIndexOfIsRegistered) != 0);
            _result.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
            _result.setTimeZoneId(_cursor.getLong(_cursorIndexOfTimeZoneId));
            _result.setModelId(_cursor.getLong(_cursorIndexOfModelId));
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            _result.setDeviceId(_tmpDeviceId);
            final String _tmpAnonymousId;
            if (_cursor.isNull(_cursorIndexOfAnonymousId)) {
              _tmpAnonymousId = null;
            } else {
              _tmpAnonymousId = _cursor.getString(_cursorIndexOfAnonymousId);
            }
            _result.setAnonymousId(_tmpAnonymousId);
            _result.setOsVersionId(_cursor.getLong(_cursorIndexOfOsVersionId));
            _result.setLastUpdated(_cursor.getLong(_cursorIndexOfFlagTime));
            final String _tmpPlatformName;
            if (_cursor.isNull(_cursorIndexOfOs)) {
              _tmpPlatformName = null;
            } else {
              _tmpPlatformName = _cursor.getString(_cursorIndexOfOs);
            }
            _result.setPlatformName(_tmpPlatformName);
            // rowId again comes back through getInt, as in getAllDevices.
            _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns only the uuid text of the newest row that has a usable deviceId and isValid set to 1,
  // or null.
  @Override
  public Object getLatestDevice(Continuation<? super String> arg0) {
    // deviceId != '' skips empty strings and also rows where deviceId is NULL, because a
    // comparison with NULL is never true in SQL. isValid = 1 matches only rows whose registered
    // flag was written as 1. Among the rows that qualify, the highest rowId wins.
    final String _sql = "SELECT uuid FROM AppticsDeviceInfo WHERE deviceId != '' AND isValid = 1 ORDER BY rowId DESC LIMIT 1";
    // No arguments are bound, because the filters are literals in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // No qualifying row means there is no first row, so the result is null.
          if(_cursor.moveToFirst()) {
            // The result has one column, uuid, so it is read by index 0 instead of by name. A row
            // whose uuid is NULL also gives null, which callers cannot tell apart from no row.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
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
    }, arg0);
  }

  // The argument is compared with the deviceId column, not with uuid. The method returns the
  // newest row whose deviceId equals it, or null.
  @Override
  public Object getDeviceByUuid(String uuid,
      Continuation<? super AppticsDeviceInfo> arg1) {
    // When several rows share a deviceId, ORDER BY rowId DESC LIMIT 1 keeps the one with the
    // highest rowId.
    final String _sql = "SELECT * FROM AppticsDeviceInfo WHERE deviceId = ? ORDER BY rowId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Because deviceId = NULL is never true, a null argument
    // always gives a null result.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppticsDeviceInfo>() {
      @Override
      public AppticsDeviceInfo call() throws Exception {
        // The cursor is not copied into memory, and the finally block closes it after mapping.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfAppVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionName");
          final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionCode");
          final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceProvider");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfRam = CursorUtil.getColumnIndexOrThrow(_cursor, "ram");
          final int _cursorIndexOfRom = CursorUtil.getColumnIndexOrThrow(_cursor, "rom");
          final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
          final int _cursorIndexOfScreenWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "screenWidth");
          final int _cursorIndexOfScreenHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "screenHeight");
          final int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsAppVersionId");
          final int _cursorIndexOfAppReleaseVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsAppReleaseVersionId");
          final int _cursorIndexOfAppPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsPlatformId");
          final int _cursorIndexOfAppFrameworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsFrameworkId");
          final int _cursorIndexOfAaid = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsAaid");
          final int _cursorIndexOfApid = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsApid");
          final int _cursorIndexOfAppMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsMapId");
          final int _cursorIndexOfAppRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsRsaKey");
          final int _cursorIndexOfIsTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirty");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonDirty");
          final int _cursorIndexOfIsRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
          final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfAnonymousId = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousId");
          final int _cursorIndexOfOsVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersionId");
          final int _cursorIndexOfFlagTime = CursorUtil.getColumnIndexOrThrow(_cursor, "flagTime");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final AppticsDeviceInfo _result;
          // Zero rows gives null. Otherwise the single newest match is mapped exactly as in
          // getAllDevices.
          if (_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpAppVersionName;
            if (_cursor.isNull(_cursorIndexOfAppVersionName)) {
              _tmpAppVersionName = null;
            } else {
              _tmpAppVersionName = _cursor.getString(_cursorIndexOfAppVersionName);
            }
            final String _tmpAppVersionCode;
            if (_cursor.isNull(_cursorIndexOfAppVersionCode)) {
              _tmpAppVersionCode = null;
            } else {
              _tmpAppVersionCode = _cursor.getString(_cursorIndexOfAppVersionCode);
            }
            final String _tmpServiceProvider;
            if (_cursor.isNull(_cursorIndexOfServiceProvider)) {
              _tmpServiceProvider = null;
            } else {
              _tmpServiceProvider = _cursor.getString(_cursorIndexOfServiceProvider);
            }
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final String _tmpRam;
            if (_cursor.isNull(_cursorIndexOfRam)) {
              _tmpRam = null;
            } else {
              _tmpRam = _cursor.getString(_cursorIndexOfRam);
            }
            final String _tmpRom;
            if (_cursor.isNull(_cursorIndexOfRom)) {
              _tmpRom = null;
            } else {
              _tmpRom = _cursor.getString(_cursorIndexOfRom);
            }
            final String _tmpOsVersion;
            if (_cursor.isNull(_cursorIndexOfOsVersion)) {
              _tmpOsVersion = null;
            } else {
              _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
            }
            final String _tmpScreenWidth;
            if (_cursor.isNull(_cursorIndexOfScreenWidth)) {
              _tmpScreenWidth = null;
            } else {
              _tmpScreenWidth = _cursor.getString(_cursorIndexOfScreenWidth);
            }
            final String _tmpScreenHeight;
            if (_cursor.isNull(_cursorIndexOfScreenHeight)) {
              _tmpScreenHeight = null;
            } else {
              _tmpScreenHeight = _cursor.getString(_cursorIndexOfScreenHeight);
            }
            final String _tmpAppVersionId;
            if (_cursor.isNull(_cursorIndexOfAppVersionId)) {
              _tmpAppVersionId = null;
            } else {
              _tmpAppVersionId = _cursor.getString(_cursorIndexOfAppVersionId);
            }
            final String _tmpAppReleaseVersionId;
            if (_cursor.isNull(_cursorIndexOfAppReleaseVersionId)) {
              _tmpAppReleaseVersionId = null;
            } else {
              _tmpAppReleaseVersionId = _cursor.getString(_cursorIndexOfAppReleaseVersionId);
            }
            final String _tmpAppPlatformId;
            if (_cursor.isNull(_cursorIndexOfAppPlatformId)) {
              _tmpAppPlatformId = null;
            } else {
              _tmpAppPlatformId = _cursor.getString(_cursorIndexOfAppPlatformId);
            }
            final String _tmpAppFrameworkId;
            if (_cursor.isNull(_cursorIndexOfAppFrameworkId)) {
              _tmpAppFrameworkId = null;
            } else {
              _tmpAppFrameworkId = _cursor.getString(_cursorIndexOfAppFrameworkId);
            }
            final String _tmpAaid;
            if (_cursor.isNull(_cursorIndexOfAaid)) {
              _tmpAaid = null;
            } else {
              _tmpAaid = _cursor.getString(_cursorIndexOfAaid);
            }
            final String _tmpApid;
            if (_cursor.isNull(_cursorIndexOfApid)) {
              _tmpApid = null;
            } else {
              _tmpApid = _cursor.getString(_cursorIndexOfApid);
            }
            final String _tmpAppMapId;
            if (_cursor.isNull(_cursorIndexOfAppMapId)) {
              _tmpAppMapId = null;
            } else {
              _tmpAppMapId = _cursor.getString(_cursorIndexOfAppMapId);
            }
            final String _tmpAppRsaKey;
            if (_cursor.isNull(_cursorIndexOfAppRsaKey)) {
              _tmpAppRsaKey = null;
            } else {
              _tmpAppRsaKey = _cursor.getString(_cursorIndexOfAppRsaKey);
            }
            // Same constructor order as the other reads: the 20 text columns first, then the
            // setters.
            _result = new AppticsDeviceInfo(_tmpUuid,_tmpModel,_tmpDeviceType,_tmpAppVersionName,_tmpAppVersionCode,_tmpServiceProvider,_tmpTimeZone,_tmpRam,_tmpRom,_tmpOsVersion,_tmpScreenWidth,_tmpScreenHeight,_tmpAppVersionId,_tmpAppReleaseVersionId,_tmpAppPlatformId,_tmpAppFrameworkId,_tmpAaid,_tmpApid,_tmpAppMapId,_tmpAppRsaKey);
            _result.setTracked(_cursor.getInt(_cursorIndexOfIsTracked) != 0);
            _result.setEnabled(_cursor.getInt(_cursorIndexOfIsEnabled) != 0);
            _result.setRegistered(_cursor.getInt(_cursorIndexOfIsRegistered) != 0);
            _result.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
            _result.setTimeZoneId(_cursor.getLong(_cursorIndexOfTimeZoneId));
            _result.setModelId(_cursor.getLong(_cursorIndexOfModelId));
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            _result.setDeviceId(_tmpDeviceId);
            final String _tmpAnonymousId;
            if (_cursor.isNull(_cursorIndexOfAnonymousId)) {
              _tmpAnonymousId = null;
            } else {
              _tmpAnonymousId = _cursor.getString(_cursorIndexOfAnonymousId);
            }
            _result.setAnonymousId(_tmpAnonymousId);
            _result.setOsVersionId(_cursor.getLong(_cursorIndexOfOsVersionId));
            _result.setLastUpdated(_cursor.getLong(_cursorIndexOfFlagTime));
            final String _tmpPlatformName;
            if (_cursor.isNull(_cursorIndexOfOs)) {
              _tmpPlatformName = null;
            } else {
              _tmpPlatformName = _cursor.getString(_cursorIndexOfOs);
            }
            _result.setPlatformName(_tmpPlatformName);
            // rowId is narrowed to int here as well.
            _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
          } else {
            _result = null;
          }
          // The mapped row, or null, is handed back to CoroutinesRoom.execute, which resumes the
          // caller with it.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Room asks for this list to learn which type converter classes this DAO needs.
  public static List<Class<?>> getRequiredConverters() {
    // Every column here is text, an integer or a 0/1 flag handled directly in the bind and mapping
    // code, so no converter classes are required.
    return Collections.emptyList();
  }
}
