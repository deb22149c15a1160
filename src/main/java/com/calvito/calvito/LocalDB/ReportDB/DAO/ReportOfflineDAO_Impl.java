/*
 * Implements ReportOfflineDAO on a RoomDatabase. The constructor builds three statement adapters,
 * one each for insert, delete and update, and each pairs an SQL string with a bind method that
 * copies ReportOffline getters into numbered parameters. insert, delete and update each run their
 * adapter inside a transaction on the shared __db and commit only when the statement finishes
 * without throwing. getAllReport goes the other way: it runs a SELECT for one personnel and copies
 * each cursor row back into a new ReportOffline through its setters. The parameter numbers in
 * every bind must follow the column order written in the matching SQL string.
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

import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of ReportOfflineDAO over report_offline; an id of 0 lets SQLite assign one.
 * The category name and the attachments are not columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportOfflineDAO_Impl implements ReportOfflineDAO {
  // The database shared by the three adapters and by every method; all transactions and queries
  // run on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReportOffline> __insertionAdapterOfReportOffline;

  private final EntityDeletionOrUpdateAdapter<ReportOffline> __deletionAdapterOfReportOffline;

  private final EntityDeletionOrUpdateAdapter<ReportOffline> __updateAdapterOfReportOffline;

  public ReportOfflineDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportOffline = new EntityInsertionAdapter<ReportOffline>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite pick the rowid; with OR
        // REPLACE, a nonzero id that already exists overwrites that row instead of failing.
        // Example: a new report with id 0 gets, say, id 7 back, and saving it again with id 7
        // replaces row 7.
        return "INSERT OR REPLACE INTO `report_offline` (`id`,`categoryId`,`personnelId`,`subject`,`message`,`date`,`latitude`,`longitude`,`sendStatus`,`sendTime`,`isBase64`,`danru_only`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportOffline value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getPersonnelId());
        // Each nullable text field goes through bindNull when it is null, so the column stores
        // NULL; the same pattern repeats for positions 5 to 8, 10 and 12.
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLongitude());
        }
        // The int fields sendStatus and isBase64 are bound with bindLong and can never be null.
        stmt.bindLong(9, value.getSendStatus());
        if (value.getSendTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSendTime());
        }
        stmt.bindLong(11, value.getIsBase64());
        if (value.getDanru_only() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDanru_only());
        }
      }
    };
    this.__deletionAdapterOfReportOffline = new EntityDeletionOrUpdateAdapter<ReportOffline>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields of the object passed in do not matter;
        // an object still holding 0 from before its insert matches no row, since SQLite assigns
        // ids from 1.
        return "DELETE FROM `report_offline` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportOffline value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReportOffline = new EntityDeletionOrUpdateAdapter<ReportOffline>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten from the object, nulls included, so a partly filled
        // ReportOffline erases stored values; when no row has the id, nothing changes and no error
        // is raised.
        return "UPDATE OR ABORT `report_offline` SET `id` = ?,`categoryId` = ?,`personnelId` = ?,`subject` = ?,`message` = ?,`date` = ?,`latitude` = ?,`longitude` = ?,`sendStatus` = ?,`sendTime` = ?,`isBase64` = ?,`danru_only` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportOffline value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getPersonnelId());
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLongitude());
        }
        stmt.bindLong(9, value.getSendStatus());
        if (value.getSendTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSendTime());
        }
        stmt.bindLong(11, value.getIsBase64());
        if (value.getDanru_only() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDanru_only());
        }
        // The WHERE parameter takes the same id as parameter 1, so this update never moves a row
        // to a new id.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  @Override
  public long insert(final ReportOffline report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR REPLACE and a nonzero id, the value returned is that same id.
      long _result = __insertionAdapterOfReportOffline.insertAndReturnId(report);
      // Marking success is what lets endTransaction commit; if the insert throws, this line is
      // skipped and the finally block rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReportOffline report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows it removed, 0 or 1 here; the count is dropped, so deleting a
      // report that is not stored does nothing and reports nothing.
      __deletionAdapterOfReportOffline.handle(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ReportOffline report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReportOffline.handle(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReportOffline> getAllReport(final int personnelId) {
    final String _sql = "SELECT * FROM report_offline WHERE personnelId = ? ORDER BY id DESC";
    // Takes a pooled query object sized for one argument; release in the finally block hands it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personnelId);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is, without copying it into memory first, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop; a column missing from the table throws
      // IllegalArgumentException here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfIsBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "isBase64");
      final int _cursorIndexOfDanru_only = CursorUtil.getColumnIndexOrThrow(_cursor, "danru_only");
      // Sized to the row count; when no row matches the personnel, the loop never runs and an
      // empty list, not null, is returned.
      final List<ReportOffline> _result = new ArrayList<ReportOffline>(_cursor.getCount());
      // Rows arrive with the newest id first, as ORDER BY id DESC sets, and each becomes a fresh
      // ReportOffline.
      while(_cursor.moveToNext()) {
        final ReportOffline _item;
        _item = new ReportOffline();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final int _tmpPersonnelId;
        _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        _item.setPersonnelId(_tmpPersonnelId);
        final String _tmpSubject;
        // getString gives null for a NULL column, so text fields read back exactly as stored.
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.setSendStatus(_tmpSendStatus);
        final String _tmpSendTime;
        _tmpSendTime = _cursor.getString(_cursorIndexOfSendTime);
        _item.setSendTime(_tmpSendTime);
        final int _tmpIsBase64;
        _tmpIsBase64 = _cursor.getInt(_cursorIndexOfIsBase64);
        _item.setIsBase64(_tmpIsBase64);
        final String _tmpDanru_only;
        _tmpDanru_only = _cursor.getString(_cursorIndexOfDanru_only);
        // category is never set here and stays null, and listAttachment keeps the empty list from
        // its field initializer; callers have to fill both.
        _item.setDanru_only(_tmpDanru_only);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run in finally, so the cursor is closed and the query object returned to the pool
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
