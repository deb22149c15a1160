/*
 * Stores and reads DutyList objects in the patrol_zone_dutylist table of a Room database, mapping
 * id, dutyName, description and zoneId to the id, dutyName, description and zone_id columns. The
 * constructor builds three statement adapters once. insert, delete and update each run one adapter
 * inside its own transaction. The two queries turn each cursor row back into a new DutyList and
 * keep SQL NULLs as null fields. Every method first asserts it is not inside a suspending
 * transaction.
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

import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DutyListDAO_Impl implements DutyListDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DutyList> __insertionAdapterOfDutyList;

  private final EntityDeletionOrUpdateAdapter<DutyList> __deletionAdapterOfDutyList;

  private final EntityDeletionOrUpdateAdapter<DutyList> __updateAdapterOfDutyList;

  public DutyListDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a DutyList that clashes with a stored row on a unique or primary key
    // replaces that row instead of raising a constraint error.
    this.__insertionAdapterOfDutyList = new EntityInsertionAdapter<DutyList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `patrol_zone_dutylist` (`id`,`dutyName`,`description`,`zone_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DutyList value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDutyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDutyName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getZoneId());
        }
      }
    };
    this.__deletionAdapterOfDutyList = new EntityDeletionOrUpdateAdapter<DutyList>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. A null id binds NULL, and id = NULL is never true in SQL, so no row
        // is deleted.
        return "DELETE FROM `patrol_zone_dutylist` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DutyList value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDutyList = new EntityDeletionOrUpdateAdapter<DutyList>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw out of handle(), which skips
        // setTransactionSuccessful in update() so the change is rolled back.
        return "UPDATE OR ABORT `patrol_zone_dutylist` SET `id` = ?,`dutyName` = ?,`description` = ?,`zone_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DutyList value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDutyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDutyName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getZoneId());
        }
        // The id is bound twice: placeholder 1 sets the id column and placeholder 5 feeds the
        // WHERE. For id 7, the row with id 7 is rewritten and keeps id 7, while a null id matches
        // no row.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final DutyList dutyList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the insert back.
      __insertionAdapterOfDutyList.insert(dutyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DutyList dutyList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the entity and runs the DELETE. An id with no stored row affects nothing
      // and the transaction still commits.
      __deletionAdapterOfDutyList.handle(dutyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DutyList dutyList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDutyList.handle(dutyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DutyList> getDutyListByZoneId(final Integer zoneId) {
    final String _sql = "SELECT * FROM patrol_zone_dutylist where zone_id = ?";
    // Takes a pooled statement with one argument slot, which must be handed back with release() in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null zoneId binds NULL, and zone_id = NULL matches nothing, so the result is an empty list
    // rather than the rows with no zone.
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, zoneId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop, and a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDutyName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_id");
      // Presized from the row count. With zero matching rows the list is empty, not null.
      final List<DutyList> _result = new ArrayList<DutyList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DutyList _item;
        _item = new DutyList();
        final Integer _tmpId;
        // Checked before getInt because getInt would turn a NULL into 0. Strings need no check
        // since getString returns null for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpDutyName;
        _tmpDutyName = _cursor.getString(_cursorIndexOfDutyName);
        _item.setDutyName(_tmpDutyName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Integer _tmpZoneId;
        if (_cursor.isNull(_cursorIndexOfZoneId)) {
          _tmpZoneId = null;
        } else {
          _tmpZoneId = _cursor.getInt(_cursorIndexOfZoneId);
        }
        _item.setZoneId(_tmpZoneId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor and the pooled statement are freed
      // either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DutyList> getAllDutyList() {
    final String _sql = "SELECT * FROM patrol_zone_dutylist";
    // With no placeholders, the statement is acquired with zero argument slots and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDutyName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_id");
      // Uses the same row mapping as getDutyListByZoneId but covers every row, so an empty table
      // gives an empty list.
      final List<DutyList> _result = new ArrayList<DutyList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DutyList _item;
        _item = new DutyList();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpDutyName;
        _tmpDutyName = _cursor.getString(_cursorIndexOfDutyName);
        _item.setDutyName(_tmpDutyName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Integer _tmpZoneId;
        if (_cursor.isNull(_cursorIndexOfZoneId)) {
          _tmpZoneId = null;
        } else {
          _tmpZoneId = _cursor.getInt(_cursorIndexOfZoneId);
        }
        _item.setZoneId(_tmpZoneId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
