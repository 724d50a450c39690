package com.zoho.apptics.core.feedback;

import android.database.Cursor;

import i1.c0_2;
import i1.j_2;
import i1.k_2;
import androidx.room.RoomDatabase;
import i1.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import k1.a_2;
import k1.b_2;

/**
 * Maps FeedbackEntity to its table. The queries spell the name FEEDBACKENTITY. SQLite table names
 * are case-insensitive, so this is the same table as `FeedbackEntity`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedbackDao_Impl implements FeedbackDao {
  private final RoomDatabase __db;

  private final k_2 __insertionAdapterOfFeedbackEntity;

  private final j_2 __deletionAdapterOfFeedbackEntity;

  private final j_2 __updateAdapterOfFeedbackEntity;

  private final c0_2 __preparedStmtOfDeleteById;

  public FeedbackDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedbackEntity = new k_2(__db) {
      @Override
      public String e() {
        // nullif(?, 0) stores a rowId of 0, the constructor default, as NULL. OR ABORT makes a
        // conflict fail this statement and undo its changes.
        return "INSERT OR ABORT INTO `FeedbackEntity` (`deviceRowId`,`userRowId`,`rowId`,`feedbackId`,`feedInfoJson`,`guestMam`,`syncFailedCounter`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void i(final n1.k_2 statement, final Object entity) {
        bind(statement, (FeedbackEntity) entity);
      }

      public void bind(final n1.k_2 statement,
          final FeedbackEntity entity) {
        statement.I(1, entity.getDeviceRowId());
        statement.I(2, entity.getUserRowId());
        statement.I(3, entity.getRowId());
        // feedbackId is a long; a new entity carries -1 until it is set.
        statement.I(4, entity.getFeedbackId());
        // Null strings are bound as SQL NULL. The constructor defaults are empty strings, so NULL
        // only appears after a setter stores null.
        if (entity.getFeedInfoJson() == null) {
          statement.l0(5);
        } else {
          statement.s(5, entity.getFeedInfoJson());
        }
        if (entity.getGuestMam() == null) {
          statement.l0(6);
        } else {
          statement.s(6, entity.getGuestMam());
        }
        statement.I(7, entity.getSyncFailedCounter());
      }
    };
    this.__deletionAdapterOfFeedbackEntity = new j_2(__db) {
      @Override
      public String e() {
        return "DELETE FROM `FeedbackEntity` WHERE `rowId` = ?";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void i(final n1.k_2 statement, final Object entity) {
        bind(statement, (FeedbackEntity) entity);
      }

      public void bind(final n1.k_2 statement,
          final FeedbackEntity entity) {
        statement.I(1, entity.getRowId());
      }
    };
    this.__updateAdapterOfFeedbackEntity = new j_2(__db) {
      @Override
      public String e() {
        // rowId appears in SET and again as the eighth value in WHERE, both from the same getter,
        // so an update cannot change a row's rowId.
        return "UPDATE OR ABORT `FeedbackEntity` SET `deviceRowId` = ?,`userRowId` = ?,`rowId` = ?,`feedbackId` = ?,`feedInfoJson` = ?,`guestMam` = ?,`syncFailedCounter` = ? WHERE `rowId` = ?";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void i(final n1.k_2 statement, final Object entity) {
        bind(statement, (FeedbackEntity) entity);
      }

      public void bind(final n1.k_2 statement,
          final FeedbackEntity entity) {
        statement.I(1, entity.getDeviceRowId());
        statement.I(2, entity.getUserRowId());
        statement.I(3, entity.getRowId());
        statement.I(4, entity.getFeedbackId());
        if (entity.getFeedInfoJson() == null) {
          statement.l0(5);
        } else {
          statement.s(5, entity.getFeedInfoJson());
        }
        if (entity.getGuestMam() == null) {
          statement.l0(6);
        } else {
          statement.s(6, entity.getGuestMam());
        }
        statement.I(7, entity.getSyncFailedCounter());
        statement.I(8, entity.getRowId());
      }
    };
    this.__preparedStmtOfDeleteById = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM FEEDBACKENTITY where rowId = ?";
        return _query;
      }
    };
  }

  // Matches on rowId, so the feedbackRowId argument must be the feedback's own rowId.
  @Override
  public void deleteById(final int feedbackRowId) {
    this.__db.d();
    final n1.k_2 _stmt = this.__preparedStmtOfDeleteById.b();
    int _argIndex = 1;
    _stmt.I(_argIndex, feedbackRowId);
    this.__db.e();
    try {
      _stmt.v();
      this.__db.B();
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteById.h(_stmt);
    }
  }

  @Override
  public FeedbackEntity getById(final int rowId) {
    // Only the first matching row is read; null is returned when none exists.
    final String _sql = "SELECT * FROM FEEDBACKENTITY WHERE rowId = ?";
    final z_2 _statement = z_2.i(_sql, 1);
    int _argIndex = 1;
    _statement.I(_argIndex, rowId);
    this.__db.d();
    final Cursor _cursor = b_2.c(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceRowId = a_2.e(_cursor, "deviceRowId");
      final int _cursorIndexOfUserRowId = a_2.e(_cursor, "userRowId");
      final int _cursorIndexOfRowId = a_2.e(_cursor, "rowId");
      final int _cursorIndexOfFeedbackId = a_2.e(_cursor, "feedbackId");
      final int _cursorIndexOfFeedInfoJson = a_2.e(_cursor, "feedInfoJson");
      final int _cursorIndexOfGuestMam = a_2.e(_cursor, "guestMam");
      final int _cursorIndexOfSyncFailedCounter = a_2.e(_cursor, "syncFailedCounter");
      final FeedbackEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpDeviceRowId;
        _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
        final int _tmpUserRowId;
        _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
        // deviceRowId and userRowId are final, so they go through the constructor before the
        // setters run.
        _result = new FeedbackEntity(_tmpDeviceRowId,_tmpUserRowId);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final long _tmpFeedbackId;
        // Read with getLong because feedbackId is a long field.
        _tmpFeedbackId = _cursor.getLong(_cursorIndexOfFeedbackId);
        _result.setFeedbackId(_tmpFeedbackId);
        final String _tmpFeedInfoJson;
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
      _cursor.close();
      _statement.x();
    }
  }

  @Override
  public void update(final FeedbackEntity feedbackEntity) {
    this.__db.d();
    this.__db.e();
    try {
      this.__updateAdapterOfFeedbackEntity.j(feedbackEntity);
      this.__db.B();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public long insert(final FeedbackEntity feedbackEntity) {
    this.__db.d();
    this.__db.e();
    try {
      // The result is taken before the following call and returned after it, so if that call
      // throws, no value reaches the caller.
      final long _result = this.__insertionAdapterOfFeedbackEntity.l(feedbackEntity);
      this.__db.B();
      return _result;
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void delete(final FeedbackEntity feedbackEntity) {
    this.__db.d();
    this.__db.e();
    try {
      this.__deletionAdapterOfFeedbackEntity.j(feedbackEntity);
      this.__db.B();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public List<FeedbackEntity> getAll() {
    // LIMIT 10 caps each call at 10 rows. With no ORDER BY, SQL does not fix which rows those are.
    final String _sql = "SELECT * FROM FEEDBACKENTITY LIMIT 10";
    final z_2 _statement = z_2.i(_sql, 0);
    this.__db.d();
    final Cursor _cursor = b_2.c(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceRowId = a_2.e(_cursor, "deviceRowId");
      final int _cursorIndexOfUserRowId = a_2.e(_cursor, "userRowId");
      final int _cursorIndexOfRowId = a_2.e(_cursor, "rowId");
      final int _cursorIndexOfFeedbackId = a_2.e(_cursor, "feedbackId");
      final int _cursorIndexOfFeedInfoJson = a_2.e(_cursor, "feedInfoJson");
      final int _cursorIndexOfGuestMam = a_2.e(_cursor, "guestMam");
      final int _cursorIndexOfSyncFailedCounter = a_2.e(_cursor, "syncFailedCounter");
      // An empty table gives an empty list, never null.
      final List<FeedbackEntity> _result = new ArrayList<FeedbackEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FeedbackEntity _item;
        final int _tmpDeviceRowId;
        _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
        final int _tmpUserRowId;
        _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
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
      // The cursor is closed even when mapping a row throws.
      _cursor.close();
      _statement.x();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
