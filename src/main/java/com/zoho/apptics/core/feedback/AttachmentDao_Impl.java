/*
 * Implements AttachmentDao with Room, turning each call into SQL against the AttachmentEntity
 * table. The constructor builds entity adapters for insert, delete by rowId and full update by
 * rowId, plus two reusable delete statements, all tied to the one RoomDatabase passed in. Each
 * write runs in its own transaction that is marked successful only after its statement completes,
 * so a thrown error rolls it back. The read maps cursor columns back onto AttachmentEntity through
 * its constructor and setters. Every interface method first asserts that it is not running inside
 * a suspending transaction.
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
public final class AttachmentDao_Impl implements AttachmentDao {
  // Database that every adapter and statement is created against and on which every transaction
  // here runs.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAttachmentEntity;

  // Shared compiled delete that is reused across calls; each acquire is paired with a release in a
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFailedAttachments;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFeedbackRowId;

  public AttachmentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // The column order sets bind indexes 1 to 7. nullif(?, 0) stores NULL when rowId is 0, so
        // a new entity with its default rowId of 0 lets the database assign the key. OR ABORT
        // makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `AttachmentEntity` (`feedbackRowId`,`rowId`,`fileUri`,`isLogFile`,`isDiagnosticsFile`,`isImageFile`,`syncFailedCounter`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (AttachmentEntity) entity);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final AttachmentEntity entity) {
        // Indexes follow the column list: feedbackRowId is 1, rowId is 2 (turned into NULL by
        // nullif when it is 0), and fileUri is 3.
        statement.bindLong(1, entity.getFeedbackRowId());
        statement.bindLong(2, entity.getRowId());
        // A null fileUri is bound as SQL NULL; the entity's constructor default is an empty
        // string, so NULL only arrives through setFileUri(null) or a NULL read back from the
        // table.
        if (entity.getFileUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFileUri());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; getAttachments treats any non-zero value as true.
        _tmp = entity.isLogFile() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isDiagnosticsFile() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isImageFile() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // The failure count is stored unchanged, and deleteFailedAttachments compares this column
        // with 3.
        statement.bindLong(7, entity.getSyncFailedCounter());
      }
    };
    this.__deletionAdapterOfAttachmentEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on rowId alone, so the other fields of the passed entity play no part.
        return "DELETE FROM `AttachmentEntity` WHERE `rowId` = ?";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (AttachmentEntity) entity);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final AttachmentEntity entity) {
        statement.bindLong(1, entity.getRowId());
      }
    };
    this.__updateAdapterOfAttachmentEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Rewrites all seven columns of the row whose rowId equals the entity's, writing rowId
        // back with its own value; if no row matches, nothing changes.
        return "UPDATE OR ABORT `AttachmentEntity` SET `feedbackRowId` = ?,`rowId` = ?,`fileUri` = ?,`isLogFile` = ?,`isDiagnosticsFile` = ?,`isImageFile` = ?,`syncFailedCounter` = ? WHERE `rowId` = ?";
      }

      // Adapter entry point; forwards to the typed binder.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (AttachmentEntity) entity);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final AttachmentEntity entity) {
        // Indexes 1 to 7 bind as in the insert but without nullif, so rowId 0 is matched literally
        // rather than being turned into NULL.
        statement.bindLong(1, entity.getFeedbackRowId());
        statement.bindLong(2, entity.getRowId());
        if (entity.getFileUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFileUri());
        }
        final int _tmp;
        _tmp = entity.isLogFile() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isDiagnosticsFile() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isImageFile() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        statement.bindLong(7, entity.getSyncFailedCounter());
        // Index 8 feeds the WHERE clause; for example, an entity with rowId 5 updates only the row
        // with rowId 5.
        statement.bindLong(8, entity.getRowId());
      }
    };
    this.__preparedStmtOfDeleteFailedAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The threshold is inclusive: for one feedback, rows with a counter of 2 stay, while rows
        // at 3 or above are deleted.
        final String _query = "DELETE FROM AttachmentEntity WHERE feedbackRowId = ? AND syncFailedCounter >= 3";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFeedbackRowId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every attachment of the given feedback, whatever its sync counter.
        final String _query = "DELETE FROM AttachmentEntity where feedbackRowId =?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByFeedbackRowId(final int feedbackRowId) {
    // Room throws here if the call is made inside a suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    // Takes the shared statement; the finally block releases it even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByFeedbackRowId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, feedbackRowId);
    // The transaction opens after binding; endTransaction commits only if setTransactionSuccessful
    // ran, and otherwise rolls back.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByFeedbackRowId.release(_stmt);
    }
  }

  @Override
  public void update(final AttachmentEntity attachmentEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle binds the entity into the UPDATE and executes it once.
      this.__updateAdapterOfAttachmentEntity.handle(attachmentEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AttachmentEntity> attachmentEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All entities are inserted in this one transaction, so an aborting conflict on any of them
      // rolls back the whole list; an empty list inserts nothing.
      this.__insertionAdapterOfAttachmentEntity.insert(attachmentEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final AttachmentEntity attachmentEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Deletes by the entity's rowId; a rowId with no matching row is a no-op.
      this.__deletionAdapterOfAttachmentEntity.handle(attachmentEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<AttachmentEntity> getAttachments(final int feedbackRowId) {
    // Has no ORDER BY, so the order of the returned attachments is left to SQLite.
    final String _sql = "SELECT * FROM AttachmentEntity WHERE feedbackRowId = ?";
    // Pooled query object with one argument slot; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, feedbackRowId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfFeedbackRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackRowId");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      final int _cursorIndexOfLogFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogFile");
      final int _cursorIndexOfDiagnosticsFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiagnosticsFile");
      final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageFile");
      final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
      // Sized to the row count; with no matching rows the result is an empty list, never null.
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AttachmentEntity _item;
        final int _tmpFeedbackRowId;
        _tmpFeedbackRowId = _cursor.getInt(_cursorIndexOfFeedbackRowId);
        // feedbackRowId is final and so goes through the constructor; every other field is applied
        // by a setter.
        _item = new AttachmentEntity(_tmpFeedbackRowId);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpFileUri;
        // A NULL column becomes a null fileUri, replacing the empty-string default.
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _item.setFileUri(_tmpFileUri);
        final boolean _tmpIsLogFile;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLogFile);
        // Any non-zero stored value reads as true; for example, 1 gives true and 0 gives false.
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
      // Closes the cursor and returns the pooled query even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteFailedAttachments(final int feedbackRowId) {
    this.__db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, transaction and release order as deleteByFeedbackRowId.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteFailedAttachments.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, feedbackRowId);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteFailedAttachments.release(_stmt);
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
