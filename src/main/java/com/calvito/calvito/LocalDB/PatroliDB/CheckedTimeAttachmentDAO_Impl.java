/*
 * Room implementation of CheckedTimeAttachmentDAO over the checkedtime_attachment table. The
 * constructor builds one insert, one delete and one update adapter, all bound to the same database
 * handle; each write method passes one object through its adapter inside a transaction. The lookup
 * binds the checkedTimeId to a pooled query, copies each cursor row into a new
 * CheckedTimeAttachment and returns the list. Bind indexes in each adapter must follow the column
 * order of its SQL string.
 */
package com.calvito.calvito.LocalDB.PatroliDB;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeAttachment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckedTimeAttachmentDAO_Impl implements CheckedTimeAttachmentDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CheckedTimeAttachment> __insertionAdapterOfCheckedTimeAttachment;

  private final EntityDeletionOrUpdateAdapter<CheckedTimeAttachment> __deletionAdapterOfCheckedTimeAttachment;

  private final EntityDeletionOrUpdateAdapter<CheckedTimeAttachment> __updateAdapterOfCheckedTimeAttachment;

  public CheckedTimeAttachmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Indexes 1-4 follow the INSERT column list: id, checkedTimeId, attachmentUrl, isBase64.
    this.__insertionAdapterOfCheckedTimeAttachment = new EntityInsertionAdapter<CheckedTimeAttachment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `checkedtime_attachment` (`id`,`checkedTimeId`,`attachmentUrl`,`isBase64`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckedTimeAttachment value) {
        // A null id is bound as NULL so the database assigns a fresh id; a set id is inserted as
        // given and aborts if that id already exists.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCheckedTimeId());
        // Null is bound explicitly because bindString rejects a null value.
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAttachmentUrl());
        }
        stmt.bindLong(4, value.getIsBase64());
      }
    };
    this.__deletionAdapterOfCheckedTimeAttachment = new EntityDeletionOrUpdateAdapter<CheckedTimeAttachment>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `checkedtime_attachment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckedTimeAttachment value) {
        // A null id yields WHERE id = NULL, which matches no row, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCheckedTimeAttachment = new EntityDeletionOrUpdateAdapter<CheckedTimeAttachment>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, at 1 to rewrite it with its own value and at 5 to pick the row:
        // id 7 changes only the row with id 7, and a null id changes none.
        return "UPDATE OR ABORT `checkedtime_attachment` SET `id` = ?,`checkedTimeId` = ?,`attachmentUrl` = ?,`isBase64` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckedTimeAttachment value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCheckedTimeId());
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAttachmentUrl());
        }
        stmt.bindLong(4, value.getIsBase64());
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(CheckedTimeAttachment checkedTimeAttachment) {
    // Throws if the calling thread is inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id; an ABORT conflict throws here, skipping
      // setTransactionSuccessful, so endTransaction rolls back and the exception reaches the
      // caller.
      long _result = __insertionAdapterOfCheckedTimeAttachment.insertAndReturnId(checkedTimeAttachment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CheckedTimeAttachment checkedTimeAttachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this object; the count of removed rows is dropped.
      __deletionAdapterOfCheckedTimeAttachment.handle(checkedTimeAttachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CheckedTimeAttachment checkedTimeAttachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Committed only when handle returns normally, since setTransactionSuccessful comes after
      // it.
      __updateAdapterOfCheckedTimeAttachment.handle(checkedTimeAttachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CheckedTimeAttachment> getCheckedTimeAttachmentByCheckedId(long checkedTimeId) {
    final String _sql = "SELECT * FROM checkedtime_attachment WHERE  checkedTimeId=  ?";
    // Takes a pooled statement with one argument slot; the finally block releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkedTimeId);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before the loop; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCheckedTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedTimeId");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final int _cursorIndexOfIsBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "isBase64");
      // With no matching rows the list is empty, never null.
      final List<CheckedTimeAttachment> _result = new ArrayList<CheckedTimeAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckedTimeAttachment _item;
        Integer _tmpId;
        // The isNull test keeps a NULL id as null, where getInt would give 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item = new CheckedTimeAttachment();
        _item.setId(_tmpId);
        final long _tmpCheckedTimeId;
        _tmpCheckedTimeId = _cursor.getLong(_cursorIndexOfCheckedTimeId);
        _item.setCheckedTimeId(_tmpCheckedTimeId);
        final String _tmpAttachmentUrl;
        // getString returns null for a NULL column, so an absent URL comes back as null.
        _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
        _item.setAttachmentUrl(_tmpAttachmentUrl);
        final int _tmpIsBase64;
        _tmpIsBase64 = _cursor.getInt(_cursorIndexOfIsBase64);
        _item.setIsBase64(_tmpIsBase64);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
