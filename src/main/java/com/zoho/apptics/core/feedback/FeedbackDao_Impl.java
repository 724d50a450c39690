/*
 * Implements FeedbackDao with Room over the FeedbackEntity table. The constructor builds an insert
 * adapter that returns the new row id, delete and update adapters keyed on rowId, and one reusable
 * delete-by-id statement, all tied to the given RoomDatabase. Each write runs in its own
 * transaction that commits only once its statement finishes, so an exception rolls it back. The
 * two reads map cursor rows onto FeedbackEntity through its two-argument constructor and setters.
 * Every interface method first asserts that it is not inside a suspending transaction.
 */
package com.zoho.apptics.core.feedback;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedbackDao_Impl implements FeedbackDao {
  // Database that owns all the adapters and statements and runs every transaction here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedbackEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFeedbackEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFeedbackEntity;

  // Reused compiled delete; each acquire is matched by a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public FeedbackDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedbackEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // The column order sets bind indexes 1 to 7. nullif(?, 0) stores NULL for a rowId of 0, so
        // a new entity's default rowId lets the database assign the key. OR ABORT throws on a
        // constraint conflict.
        return "INSERT OR ABORT INTO `FeedbackEntity` (`deviceRowId`,`userRowId`,`rowId`,`feedbackId`,`feedInfoJson`,`guestMam`,`syncFailedCounter`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (FeedbackEntity) entity);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final FeedbackEntity entity) {
        // deviceRowId and userRowId are ints widened to long; rowId at index 3 is the value that
        // nullif wraps.
        statement.bindLong(1, entity.getDeviceRowId());
        statement.bindLong(2, entity.getUserRowId());
        statement.bindLong(3, entity.getRowId());
        // feedbackId is a long, and a new entity carries the default of -1 unless it has been set.
        statement.bindLong(4, entity.getFeedbackId());
        // Null strings bind as SQL NULL; the entity's defaults are empty strings, so NULL only
        // comes from an explicit setter or a NULL read back from the table.
        if (entity.getFeedInfoJson() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFeedInfoJson());
        }
        if (entity.getGuestMam() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGuestMam());
        }
        statement.bindLong(7, entity.getSyncFailedCounter());
      }
    };
    this.__deletionAdapterOfFeedbackEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Matches on rowId only, so the entity's other fields play no part.
        return "DELETE FROM `FeedbackEntity` WHERE `rowId` = ?";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (FeedbackEntity) entity);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final FeedbackEntity entity) {
        statement.bindLong(1, entity.getRowId());
      }
    };
    this.__updateAdapterOfFeedbackEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Overwrites all seven columns of the row whose rowId matches, writing rowId back with its
        // own value. There is no nullif here, so rowId 0 matches only a row stored with key 0.
        return "UPDATE OR ABORT `FeedbackEntity` SET `deviceRowId` = ?,`userRowId` = ?,`rowId` = ?,`feedbackId` = ?,`feedInfoJson` = ?,`guestMam` = ?,`syncFailedCounter` = ? WHERE `rowId` = ?";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (FeedbackEntity) entity);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final FeedbackEntity entity) {
        // Indexes 1 to 7 bind exactly as in the insert, but without nullif.
        statement.bindLong(1, entity.getDeviceRowId());
        statement.bindLong(2, entity.getUserRowId());
        statement.bindLong(3, entity.getRowId());
        statement.bindLong(4, entity.getFeedbackId());
        if (entity.getFeedInfoJson() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFeedInfoJson());
        }
        if (entity.getGuestMam() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGuestMam());
        }
        statement.bindLong(7, entity.getSyncFailedCounter());
        // Index 8 is the WHERE rowId; for example, an entity with rowId 4 rewrites only row 4, and
        // if no such row exists nothing changes.
        statement.bindLong(8, entity.getRowId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so FEEDBACKENTITY names the same table as
        // FeedbackEntity.
        final String _query = "DELETE FROM FEEDBACKENTITY where rowId = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteById(final int feedbackRowId) {
    this.__db.assertNotSuspendingTransaction();
    // Steps run in order: acquire, bind, then the transaction; the release happens in finally
    // after endTransaction.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, feedbackRowId);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Reached only if the delete did not throw; otherwise endTransaction rolls the delete back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public FeedbackEntity getById(final int rowId) {
    // Only the first cursor row is mapped.
    final String _sql = "SELECT * FROM FEEDBACKENTITY WHERE rowId = ?";
    // Pooled query object with one argument slot; it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column indexes are resolved by name before any row is read; a missing column throws.
      final int _cursorIndexOfDeviceRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceRowId");
      final int _cursorIndexOfUserRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRowId");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfFeedbackId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackId");
      final int _cursorIndexOfFeedInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "feedInfoJson");
      final int _cursorIndexOfGuestMam = CursorUtil.getColumnIndexOrThrow(_cursor, "guestMam");
      final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
      final FeedbackEntity _result;
      // When no row matches, the method returns null, so callers must handle a missing feedback.
      if (_cursor.moveToFirst()) {
        final int _tmpDeviceRowId;
        _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
        final int _tmpUserRowId;
        _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
        // deviceRowId and userRowId are final and go through the constructor; the remaining fields
        // use setters.
        _result = new FeedbackEntity(_tmpDeviceRowId,_tmpUserRowId);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final long _tmpFeedbackId;
        // Read as a long so that feedbackId keeps its full range.
        _tmpFeedbackId = _cursor.getLong(_cursorIndexOfFeedbackId);
        _result.setFeedbackId(_tmpFeedbackId);
        final String _tmpFeedInfoJson;
        // NULL columns become null fields, replacing the empty-string defaults.
        if (_cursor.isNull(_cursorIndexOfFeedInfoJson)) {
          _tmpFeedInfoJson = null;
        } else {
          _tmpFeedInfoJson = _cursor.getString(_cursorIndexOfFeedInfoJson);
        }
        _result.setFeedInfoJson(_tmpFeedInfoJson);
        final String _tmpGuestMam;
        if (_cursor.isNull(_cursorIndexOfGuestMam)) {
          _tmpGuestMam = null;
        } else {
          _tmpGuestMam = _cursor.getString(_cursorIndexOfGuestMam);
        }
        _result.setGuestMam(_tmpGuestMam);
        final int _tmpSyncFailedCounter;
        _tmpSyncFailedCounter = _cursor.getInt(_cursorIndexOfSyncFailedCounter);
        _result.setSyncFailedCounter(_tmpSyncFailedCounter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query even if mapping fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final FeedbackEntity feedbackEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle binds the entity into the UPDATE and executes it once.
      this.__updateAdapterOfFeedbackEntity.handle(feedbackEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public long insert(final FeedbackEntity feedbackEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // insertAndReturnId yields the row id SQLite assigned, such as the key chosen when rowId was
      // 0; the finally block commits before the value reaches the caller.
      final long _result = this.__insertionAdapterOfFeedbackEntity.insertAndReturnId(feedbackEntity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final FeedbackEntity feedbackEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Deletes by the entity's rowId; if no row matches, nothing happens.
      this.__deletionAdapterOfFeedbackEntity.handle(feedbackEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<FeedbackEntity> getAll() {
    // Caps the read at 10 rows; with no ORDER BY, which 10 rows come back is left to SQLite.
    final String _sql = "SELECT * FROM FEEDBACKENTITY LIMIT 10";
    // Zero argument slots, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceRowId");
      final int _cursorIndexOfUserRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRowId");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfFeedbackId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackId");
      final int _cursorIndexOfFeedInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "feedInfoJson");
      final int _cursorIndexOfGuestMam = CursorUtil.getColumnIndexOrThrow(_cursor, "guestMam");
      final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
      // Sized to the row count (0 to 10); an empty table gives an empty list, never null.
      final List<FeedbackEntity> _result = new ArrayList<FeedbackEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FeedbackEntity _item;
        final int _tmpDeviceRowId;
        _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
        final int _tmpUserRowId;
        _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
        // The constructor takes the two final ids, and the other fields follow by setter, as in
        // getById.
        _item = new FeedbackEntity(_tmpDeviceRowId,_tmpUserRowId);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final long _tmpFeedbackId;
        _tmpFeedbackId = _cursor.getLong(_cursorIndexOfFeedbackId);
        _item.setFeedbackId(_tmpFeedbackId);
        final String _tmpFeedInfoJson;
        if (_cursor.isNull(_cursorIndexOfFeedInfoJson)) {
          _tmpFeedInfoJson = null;
        } else {
          _tmpFeedInfoJson = _cursor.getString(_cursorIndexOfFeedInfoJson);
        }
        _item.setFeedInfoJson(_tmpFeedInfoJson);
        final String _tmpGuestMam;
        if (_cursor.isNull(_cursorIndexOfGuestMam)) {
          _tmpGuestMam = null;
        } else {
          _tmpGuestMam = _cursor.getString(_cursorIndexOfGuestMam);
        }
        _item.setGuestMam(_tmpGuestMam);
        final int _tmpSyncFailedCounter;
        _tmpSyncFailedCounter = _cursor.getInt(_cursorIndexOfSyncFailedCounter);
        _item.setSyncFailedCounter(_tmpSyncFailedCounter);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query in finally, as getById does.
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
