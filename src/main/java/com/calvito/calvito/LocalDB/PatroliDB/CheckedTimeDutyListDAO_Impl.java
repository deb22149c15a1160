/*
 * Room implementation of CheckedTimeDutyListDAO over the checkedtime_dutylist table, keyed by
 * localId. Three adapters built in the constructor share the one database handle: insert and
 * update bind all five columns, delete binds only localId, and each write method wraps its adapter
 * call in a transaction. The lookup binds checkTimeLocalId to a pooled query and copies each
 * matching cursor row into a new CheckedTimeDutyList. The localId and id columns hold two distinct
 * values, and only localId selects rows for delete and update.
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

import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeDutyList;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckedTimeDutyListDAO_Impl implements CheckedTimeDutyListDAO {
  // Database handle that every adapter and the lookup run against; it also owns the transactions.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CheckedTimeDutyList> __insertionAdapterOfCheckedTimeDutyList;

  private final EntityDeletionOrUpdateAdapter<CheckedTimeDutyList> __deletionAdapterOfCheckedTimeDutyList;

  private final EntityDeletionOrUpdateAdapter<CheckedTimeDutyList> __updateAdapterOfCheckedTimeDutyList;

  public CheckedTimeDutyListDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCheckedTimeDutyList = new EntityInsertionAdapter<CheckedTimeDutyList>(__db) {
      @Override
      public String createQuery() {
        // Indexes 1-5 follow this column list: localId, id, dutyName, description,
        // checkTimeLocalId.
        return "INSERT OR ABORT INTO `checkedtime_dutylist` (`localId`,`id`,`dutyName`,`description`,`checkTimeLocalId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckedTimeDutyList value) {
        // Each nullable value gets an explicit bindNull, since bindLong and bindString cannot take
        // null; a null localId lets the database assign the key.
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getDutyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDutyName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // checkTimeLocalId has no null branch and is always bound as a number.
        stmt.bindLong(5, value.getCheckTimeLocalId());
      }
    };
    this.__deletionAdapterOfCheckedTimeDutyList = new EntityDeletionOrUpdateAdapter<CheckedTimeDutyList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `checkedtime_dutylist` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckedTimeDutyList value) {
        // Only the key is bound; a null localId gives localId = NULL, which matches no row, so
        // nothing is deleted.
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
      }
    };
    this.__updateAdapterOfCheckedTimeDutyList = new EntityDeletionOrUpdateAdapter<CheckedTimeDutyList>(__db) {
      @Override
      public String createQuery() {
        // localId is bound at 1 and again at 6: the first rewrites it with its own value, the
        // second picks the row, so localId 3 updates only row 3.
        return "UPDATE OR ABORT `checkedtime_dutylist` SET `localId` = ?,`id` = ?,`dutyName` = ?,`description` = ?,`checkTimeLocalId` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckedTimeDutyList value) {
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getDutyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDutyName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, value.getCheckTimeLocalId());
        if (value.getLocalId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLocalId());
        }
      }
    };
  }

  @Override
  public long insert(CheckedTimeDutyList checkedTimeDutyList) {
    // Throws if the thread is inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the new row's id; if ABORT fires, the throw skips setTransactionSuccessful and
      // endTransaction rolls the insert back.
      long _result = __insertionAdapterOfCheckedTimeDutyList.insertAndReturnId(checkedTimeDutyList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CheckedTimeDutyList checkedTimeDutyList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE, and its removed-row count is not returned.
      __deletionAdapterOfCheckedTimeDutyList.handle(checkedTimeDutyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CheckedTimeDutyList checkedTimeDutyList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Committed only when handle returns normally, because setTransactionSuccessful comes after
      // it.
      __updateAdapterOfCheckedTimeDutyList.handle(checkedTimeDutyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CheckedTimeDutyList> getCheckedTimeDutyListById(long checkTimeLocalId) {
    final String _sql = "SELECT * FROM checkedtime_dutylist WHERE checkTimeLocalId=  ?";
    // Pooled statement with one argument slot, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkTimeLocalId);
    __db.assertNotSuspendingTransaction();
    // false: the cursor is not copied into memory first; null: no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once; a missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDutyName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCheckTimeLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTimeLocalId");
      // Sized to the row count; no matches yields an empty list rather than null.
      final List<CheckedTimeDutyList> _result = new ArrayList<CheckedTimeDutyList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckedTimeDutyList _item;
        final Integer _tmpLocalId;
        // isNull keeps a NULL key as null, where getInt would read 0; id below is handled the same
        // way.
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        }
        _item = new CheckedTimeDutyList();
        _item.setLocalId(_tmpLocalId);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpDutyName;
        // getString returns null for NULL columns, so absent names and descriptions come back as
        // null.
        _tmpDutyName = _cursor.getString(_cursorIndexOfDutyName);
        _item.setDutyName(_tmpDutyName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final long _tmpCheckTimeLocalId;
        _tmpCheckTimeLocalId = _cursor.getLong(_cursorIndexOfCheckTimeLocalId);
        _item.setCheckTimeLocalId(_tmpCheckTimeLocalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and returns the statement to the pool whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
