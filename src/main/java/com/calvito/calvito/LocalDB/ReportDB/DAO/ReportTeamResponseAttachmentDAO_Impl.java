/*
 * Implements ReportTeamResponseAttachmentDAO on top of a RoomDatabase. The constructor builds
 * three statement adapters for the report_team_response_attachment table, and insert, delete and
 * update each run one of them inside its own transaction. getReportAttachment runs a SELECT bound
 * to a report id and copies each returned row into a new ReportTeamResponseAttachment. The only
 * state is the database handle and the adapters; both are fixed at construction and shared by
 * every call, so calls can come in any order.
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

import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseAttachment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportTeamResponseAttachmentDAO_Impl implements ReportTeamResponseAttachmentDAO {
  // Database handle used for every transaction and query; the three adapters below are bound to
  // this same instance.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReportTeamResponseAttachment> __insertionAdapterOfReportTeamResponseAttachment;

  private final EntityDeletionOrUpdateAdapter<ReportTeamResponseAttachment> __deletionAdapterOfReportTeamResponseAttachment;

  private final EntityDeletionOrUpdateAdapter<ReportTeamResponseAttachment> __updateAdapterOfReportTeamResponseAttachment;

  public ReportTeamResponseAttachmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportTeamResponseAttachment = new EntityInsertionAdapter<ReportTeamResponseAttachment>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an object whose id was never set gets a key chosen
        // by SQLite. A nonzero id that already exists makes REPLACE overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `report_team_response_attachment` (`id`,`reportId`,`attachmentUrl`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ReportTeamResponseAttachment value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getReportId());
        // A null URL is bound as SQL NULL; the two numeric ids have no null case and are always
        // bound as numbers.
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAttachmentUrl());
        }
      }
    };
    this.__deletionAdapterOfReportTeamResponseAttachment = new EntityDeletionOrUpdateAdapter<ReportTeamResponseAttachment>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `report_team_response_attachment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ReportTeamResponseAttachment value) {
        // Only the id is bound, so the row is matched by key alone and the object's other fields
        // are ignored; an id with no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReportTeamResponseAttachment = new EntityDeletionOrUpdateAdapter<ReportTeamResponseAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // update and so rolls the change back.
        return "UPDATE OR ABORT `report_team_response_attachment` SET `id` = ?,`reportId` = ?,`attachmentUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ReportTeamResponseAttachment value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getReportId());
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAttachmentUrl());
        }
        // The fourth parameter is the WHERE key; because SET writes the same id, an update never
        // moves a row to a different id.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(final ReportTeamResponseAttachment attachment) {
    // Fails before any work starts if the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Each write opens its own transaction, which commits only if setTransactionSuccessful runs
    // before endTransaction; otherwise endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportTeamResponseAttachment.insert(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReportTeamResponseAttachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReportTeamResponseAttachment.handle(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ReportTeamResponseAttachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReportTeamResponseAttachment.handle(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReportTeamResponseAttachment> getReportAttachment(final Integer Id) {
    // reportId is compared with the single bound parameter.
    final String _sql = "SELECT * FROM report_team_response_attachment WHERE reportId =  ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null Id binds NULL, and since reportId = NULL is never true in SQL, the result is then an
    // empty list.
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, Id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once per query; a missing column throws rather than
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportId");
      final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
      // The list is presized to the row count; with no matching rows an empty list, not null, is
      // returned.
      final List<ReportTeamResponseAttachment> _result = new ArrayList<ReportTeamResponseAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportTeamResponseAttachment _item;
        _item = new ReportTeamResponseAttachment();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpReportRequestId;
        // reportId is read as a long, matching the bindLong used when writing it.
        _tmpReportRequestId = _cursor.getLong(_cursorIndexOfReportId);
        _item.setReportId(_tmpReportRequestId);
        final String _tmpAttachmentUrl;
        _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
        _item.setAttachmentUrl(_tmpAttachmentUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
