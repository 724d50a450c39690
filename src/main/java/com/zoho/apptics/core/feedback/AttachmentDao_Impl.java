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
 * Maps AttachmentEntity to its table. Each write binds values in the same order as the column list
 * of its SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDao_Impl implements AttachmentDao {
  private final RoomDatabase __db;

  private final k_2 __insertionAdapterOfAttachmentEntity;

  private final j_2 __deletionAdapterOfAttachmentEntity;

  private final j_2 __updateAdapterOfAttachmentEntity;

  private final c0_2 __preparedStmtOfDeleteFailedAttachments;

  private final c0_2 __preparedStmtOfDeleteByFeedbackRowId;

  public AttachmentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEntity = new k_2(__db) {
      @Override
      public String e() {
        // nullif(?, 0) stores a rowId of 0, the default of a new entity, as NULL instead of 0. OR
        // ABORT makes a constraint conflict fail the statement and undo its changes.
        return "INSERT OR ABORT INTO `AttachmentEntity` (`feedbackRowId`,`rowId`,`fileUri`,`isLogFile`,`isDiagnosticsFile`,`isImageFile`,`syncFailedCounter`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void i(final n1.k_2 statement, final Object entity) {
        bind(statement, (AttachmentEntity) entity);
      }

      public void bind(final n1.k_2 statement,
          final AttachmentEntity entity) {
        statement.I(1, entity.getFeedbackRowId());
        statement.I(2, entity.getRowId());
        // A null fileUri is bound as SQL NULL. The entity's default is the empty string, so NULL
        // is only written after a setter stores null.
        if (entity.getFileUri() == null) {
          statement.l0(3);
        } else {
          statement.s(3, entity.getFileUri());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, and reads treat any non-zero value as true.
        _tmp = entity.isLogFile() ? 1 : 0;
        statement.I(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isDiagnosticsFile() ? 1 : 0;
        statement.I(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isImageFile() ? 1 : 0;
        statement.I(6, _tmp_2);
        statement.I(7, entity.getSyncFailedCounter());
      }
    };
    this.__deletionAdapterOfAttachmentEntity = new j_2(__db) {
      @Override
      public String e() {
        return "DELETE FROM `AttachmentEntity` WHERE `rowId` = ?";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void i(final n1.k_2 statement, final Object entity) {
        bind(statement, (AttachmentEntity) entity);
      }

      public void bind(final n1.k_2 statement,
          final AttachmentEntity entity) {
        statement.I(1, entity.getRowId());
      }
    };
    this.__updateAdapterOfAttachmentEntity = new j_2(__db) {
      @Override
      public String e() {
        // rowId is bound twice, once in SET and again as the eighth value in WHERE. Both come from
        // the same getter, so an update never moves a row to another rowId.
        return "UPDATE OR ABORT `AttachmentEntity` SET `feedbackRowId` = ?,`rowId` = ?,`fileUri` = ?,`isLogFile` = ?,`isDiagnosticsFile` = ?,`isImageFile` = ?,`syncFailedCounter` = ? WHERE `rowId` = ?";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void i(final n1.k_2 statement, final Object entity) {
        bind(statement, (AttachmentEntity) entity);
      }

      public void bind(final n1.k_2 statement,
          final AttachmentEntity entity) {
        statement.I(1, entity.getFeedbackRowId());
        statement.I(2, entity.getRowId());
        if (entity.getFileUri() == null) {
          statement.l0(3);
        } else {
          statement.s(3, entity.getFileUri());
        }
        final int _tmp;
        _tmp = entity.isLogFile() ? 1 : 0;
        statement.I(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isDiagnosticsFile() ? 1 : 0;
        statement.I(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isImageFile() ? 1 : 0;
        statement.I(6, _tmp_2);
        statement.I(7, entity.getSyncFailedCounter());
        statement.I(8, entity.getRowId());
      }
    };
    this.__preparedStmtOfDeleteFailedAttachments = new c0_2(__db) {
      @Override
      public String e() {
        // Uses the threshold of 3 documented on AttachmentDao. Rows with a lower counter, and rows
        // of other feedbacks, stay.
        final String _query = "DELETE FROM AttachmentEntity WHERE feedbackRowId = ? AND syncFailedCounter >= 3";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFeedbackRowId = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM AttachmentEntity where feedbackRowId =?";
        return _query;
      }
    };
  }

  // Removes every attachment of the feedback, whatever its failure counter.
  @Override
  public void deleteByFeedbackRowId(final int feedbackRowId) {
    this.__db.d();
    final n1.k_2 _stmt = this.__preparedStmtOfDeleteByFeedbackRowId.b();
    int _argIndex = 1;
    _stmt.I(_argIndex, feedbackRowId);
    this.__db.e();
    try {
      _stmt.v();
      this.__db.B();
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteByFeedbackRowId.h(_stmt);
    }
  }

  @Override
  public void update(final AttachmentEntity attachmentEntity) {
    this.__db.d();
    this.__db.e();
    try {
      this.__updateAdapterOfAttachmentEntity.j(attachmentEntity);
      this.__db.B();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void insertAll(final List<AttachmentEntity> attachmentEntities) {
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfAttachmentEntity.j(attachmentEntities);
      this.__db.B();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void delete(final AttachmentEntity attachmentEntity) {
    this.__db.d();
    this.__db.e();
    try {
      this.__deletionAdapterOfAttachmentEntity.j(attachmentEntity);
      this.__db.B();
    } finally {
      this.__db.i();
    }
  }

  // One entity per matching row. The order is not fixed because the query has no ORDER BY.
  @Override
  public List<AttachmentEntity> getAttachments(final int feedbackRowId) {
    final String _sql = "SELECT * FROM AttachmentEntity WHERE feedbackRowId = ?";
    final z_2 _statement = z_2.i(_sql, 1);
    int _argIndex = 1;
    _statement.I(_argIndex, feedbackRowId);
    this.__db.d();
    final Cursor _cursor = b_2.c(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfFeedbackRowId = a_2.e(_cursor, "feedbackRowId");
      final int _cursorIndexOfRowId = a_2.e(_cursor, "rowId");
      final int _cursorIndexOfFileUri = a_2.e(_cursor, "fileUri");
      final int _cursorIndexOfLogFile = a_2.e(_cursor, "isLogFile");
      final int _cursorIndexOfDiagnosticsFile = a_2.e(_cursor, "isDiagnosticsFile");
      final int _cursorIndexOfImageFile = a_2.e(_cursor, "isImageFile");
      final int _cursorIndexOfSyncFailedCounter = a_2.e(_cursor, "syncFailedCounter");
      // Sized from the row count. When no row matches, the list stays empty and is returned as is.
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AttachmentEntity _item;
        final int _tmpFeedbackRowId;
        _tmpFeedbackRowId = _cursor.getInt(_cursorIndexOfFeedbackRowId);
        // feedbackRowId is final on the entity, so it goes through the constructor; the other
        // columns use setters.
        _item = new AttachmentEntity(_tmpFeedbackRowId);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpFileUri;
        // A NULL column yields null here and replaces the empty-string default set by the
        // constructor.
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _item.setFileUri(_tmpFileUri);
        final boolean _tmpIsLogFile;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLogFile);
        _tmpIsLogFile = _tmp != 0;
        _item.setLogFile(_tmpIsLogFile);
        final boolean _tmpIsDiagnosticsFile;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDiagnosticsFile);
        _tmpIsDiagnosticsFile = _tmp_1 != 0;
        _item.setDiagnosticsFile(_tmpIsDiagnosticsFile);
        final boolean _tmpIsImageFile;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfImageFile);
        _tmpIsImageFile = _tmp_2 != 0;
        _item.setImageFile(_tmpIsImageFile);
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

  @Override
  public void deleteFailedAttachments(final int feedbackRowId) {
    this.__db.d();
    final n1.k_2 _stmt = this.__preparedStmtOfDeleteFailedAttachments.b();
    int _argIndex = 1;
    _stmt.I(_argIndex, feedbackRowId);
    this.__db.e();
    try {
      _stmt.v();
      this.__db.B();
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteFailedAttachments.h(_stmt);
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
