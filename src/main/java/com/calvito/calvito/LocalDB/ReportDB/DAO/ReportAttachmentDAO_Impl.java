/*
 * Carries out ReportAttachmentDAO against the report_attachment table through a RoomDatabase.
 * Three adapters built in the constructor hold the insert-or-replace, delete-by-id and
 * update-by-id statements. Each write method runs one of them in a transaction of its own, which
 * rolls back if the adapter throws. getReportAttachment reads the rows for one reportId back into
 * new ReportAttachment objects.
 */
package com.calvito.calvito.LocalDB.ReportDB.DAO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvito.calvito.LocalDB.ReportDB.ReportAttachment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportAttachmentDAO_Impl implements ReportAttachmentDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReportAttachment> __insertionAdapterOfReportAttachment;

  private final EntityDeletionOrUpdateAdapter<ReportAttachment> __deletionAdapterOfReportAttachment;

  private final EntityDeletionOrUpdateAdapter<ReportAttachment> __updateAdapterOfReportAttachment;

  public ReportAttachmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportAttachment = new EntityInsertionAdapter<ReportAttachment>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an attachment whose id is still 0 is
        // written with a NULL id rather than as 0. Any other id, such as 12, is written as given
        // and, through OR REPLACE, overwrites a stored row it clashes with on a unique key.
        return "INSERT OR REPLACE INTO `report_attachment` (`id`,`reportId`,`attachmentUrl`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportAttachment value) {
        // id and reportId are bound without a null check; only attachmentUrl can be written as
        // NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getReportId());
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAttachmentUrl());
        }
      }
    };
    this.__deletionAdapterOfReportAttachment = new EntityDeletionOrUpdateAdapter<ReportAttachment>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the reportId and attachmentUrl of the passed object are
        // not read.
        return "DELETE FROM `report_attachment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportAttachment value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReportAttachment = new EntityDeletionOrUpdateAdapter<ReportAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint violation, and update then rolls back. An
        // id that matches no row changes nothing.
        return "UPDATE OR ABORT `report_attachment` SET `id` = ?,`reportId` = ?,`attachmentUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportAttachment value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getReportId());
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAttachmentUrl());
        }
        // Position 4 binds the same id again for the WHERE clause, so the id column keeps its
        // value.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(final ReportAttachment reportAttachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction undoes the
      // write; delete and update follow the same pattern.
      __insertionAdapterOfReportAttachment.insert(reportAttachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReportAttachment reportAttachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReportAttachment.handle(reportAttachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ReportAttachment reportAttachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReportAttachment.handle(reportAttachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReportAttachment> getReportAttachment(Integer reportId) {
    final String _sql = "SELECT * FROM report_attachment WHERE reportId =  ? ";
    // Pooled statement for one argument, handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (reportId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, reportId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportId");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      final List<ReportAttachment> _result = new ArrayList<ReportAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportAttachment _item;
        _item = new ReportAttachment();
        // id is read with getInt and reportId with getLong, without isNull checks; attachmentUrl
        // comes back null from getString when the column is NULL.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setReportId(_cursor.getLong(_cursorIndexOfReportId));
        _item.setAttachmentUrl(_cursor.getString(_cursorIndexOfAttachmentUrl));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
