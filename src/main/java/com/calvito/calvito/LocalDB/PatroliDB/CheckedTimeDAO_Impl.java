/*
 * Stores and reads patrol check records (CheckedTime) in the SQLite table patrol_check_time
 * through Room. The constructor builds one insert, one delete and one update adapter over the
 * shared RoomDatabase. insert, delete and update each run their adapter inside a transaction,
 * while the five read methods bind their arguments into a pooled RoomSQLiteQuery, run it and copy
 * each cursor row into a new CheckedTime. Rows are keyed by local_id: delete and update match on
 * it, and every query returns the newest local_id first. Cursors and queries are closed and
 * released in finally blocks, so a failed read still gives them back.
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

import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CheckedTimeDAO against one database; beyond the three adapters it keeps no state
 * between calls, so once constructed its methods can be called in any order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckedTimeDAO_Impl implements CheckedTimeDAO {
  // Database that every adapter and query runs against; its beginTransaction and endTransaction
  // calls bracket each write below.
  private final RoomDatabase __db;

  // Writes a whole CheckedTime row with INSERT OR REPLACE; built once in the constructor and
  // reused by insert.
  private final EntityInsertionAdapter<CheckedTime> __insertionAdapterOfCheckedTime;

  // Removes the row whose local_id matches the given entity; used only by delete.
  private final EntityDeletionOrUpdateAdapter<CheckedTime> __deletionAdapterOfCheckedTime;

  // Rewrites all thirteen columns of the row that matches the entity's local_id; used only by
  // update.
  private final EntityDeletionOrUpdateAdapter<CheckedTime> __updateAdapterOfCheckedTime;

  public CheckedTimeDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous adapter supplies its SQL through createQuery and fills the placeholders in
    // bind, which Room calls for the entity before executing the statement.
    this.__insertionAdapterOfCheckedTime = new EntityInsertionAdapter<CheckedTime>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a local_id of 0 as NULL, so SQLite can choose the key if that column
        // is the table's integer primary key, while any other value is written as given; OR
        // REPLACE means a row that clashes on a unique or primary key, such as an existing
        // local_id, is deleted and replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `patrol_check_time` (`local_id`,`id`,`patrolPersonnelId`,`personnelId`,`zoneCheckedAt`,`subject`,`message`,`latitude`,`longitude`,`sync`,`statusSync`,`barcode`,`zoneId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckedTime value) {
        // Parameter numbers follow the column list in createQuery, from 1 for local_id to 13 for
        // zoneId, so adding or reordering a column means renumbering every bind here and in the
        // update adapter; local_id is bound without a null check.
        stmt.bindLong(1, value.getLocal_id());
        // Unboxing a null Integer into bindLong would throw NullPointerException, so each nullable
        // getter is checked first and a null is stored as SQL NULL, not as 0 or an empty string.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getPatrolPersonnelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPatrolPersonnelId());
        }
        if (value.getPersonnelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPersonnelId());
        }
        // zoneCheckedAt, subject, message, latitude, longitude and sync are all kept as text, the
        // coordinates included, and the queries read them back with getString unchanged.
        if (value.getZoneCheckedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZoneCheckedAt());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubject());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessage());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLongitude());
        }
        if (value.getSync() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSync());
        }
        // statusSync is the integer column that the not-synced queries filter on; a null here is
        // stored as NULL, which those queries never count as equal to 0.
        if (value.getStatusSync() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStatusSync());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBarcode());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getZoneId());
        }
      }
    };
    this.__deletionAdapterOfCheckedTime = new EntityDeletionOrUpdateAdapter<CheckedTime>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other fields of the passed entity are ignored; an entity
        // whose local_id matches no row deletes nothing and raises no error.
        return "DELETE FROM `patrol_check_time` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckedTime value) {
        stmt.bindLong(1, value.getLocal_id());
      }
    };
    this.__updateAdapterOfCheckedTime = new EntityDeletionOrUpdateAdapter<CheckedTime>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, new values that break a constraint undo the statement and throw, and
        // update's transaction then rolls back; parameter 14 is the WHERE key, and when no row
        // matches, nothing changes.
        return "UPDATE OR ABORT `patrol_check_time` SET `local_id` = ?,`id` = ?,`patrolPersonnelId` = ?,`personnelId` = ?,`zoneCheckedAt` = ?,`subject` = ?,`message` = ?,`latitude` = ?,`longitude` = ?,`sync` = ?,`statusSync` = ?,`barcode` = ?,`zoneId` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckedTime value) {
        // local_id is bound both as the new value (1) and as the match key (14) from the same
        // getter, so update can never change a row's key.
        stmt.bindLong(1, value.getLocal_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getPatrolPersonnelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPatrolPersonnelId());
        }
        if (value.getPersonnelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPersonnelId());
        }
        if (value.getZoneCheckedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZoneCheckedAt());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubject());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessage());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLongitude());
        }
        if (value.getSync() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSync());
        }
        if (value.getStatusSync() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStatusSync());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBarcode());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getZoneId());
        }
        // Binding the key last fills the WHERE placeholder; an entity with local_id 7 runs SET
        // local_id = 7, ... WHERE local_id = 7.
        stmt.bindLong(14, value.getLocal_id());
      }
    };
  }

  // Inserts or replaces one record in its own transaction and returns the row id that SQLite
  // reports for it, for example the newly chosen local_id when 0 was passed and that column is the
  // integer primary key.
  @Override
  public long insert(final CheckedTime checked) {
    // Room's guard against running this blocking call while a suspending transaction is open; it
    // throws before any work is done.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds checked into the INSERT statement, runs it and takes the row id of the written row.
      long _result = __insertionAdapterOfCheckedTime.insertAndReturnId(checked);
      // Marking success after the insert lets endTransaction commit; if insertAndReturnId throws,
      // this line is skipped and the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row that matches checked's local_id inside a transaction; the count from handle is
  // not returned, so callers cannot tell whether a row existed.
  @Override
  public void delete(final CheckedTime checked) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCheckedTime.handle(checked);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has checked's local_id with every field of checked, inside a
  // transaction; fields that are null in checked become NULL in the table, so a partly filled
  // entity clears those columns.
  @Override
  public void update(final CheckedTime checked) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds checked into the UPDATE and runs it; the number of rows changed is discarded.
      __updateAdapterOfCheckedTime.handle(checked);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every record for one zone and one personnel, newest local_id first; id is matched
  // against personnelId and bound second, zoneId first, following the placeholder order in the
  // SQL, and a null for either binds NULL, which never equals any value in SQL, so the result is
  // then empty.
  @Override
  public List<CheckedTime> getCheckTimeByZoneId(final Integer id, final Integer zoneId) {
    final String _sql = "SELECT * FROM patrol_check_time WHERE zoneId =  ? AND personnelId = ? ORDER BY local_id DESC";
    // Takes a query from Room's pool sized for two arguments; it must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, zoneId);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; the cursor is closed in finally even if mapping
    // a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop because SELECT * fixes no
      // order; a missing column throws here instead of reading the wrong field.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPatrolPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "patrolPersonnelId");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfZoneCheckedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCheckedAt");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfStatusSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statusSync");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
      // Sizing the list to the cursor's row count avoids regrowth; no matching rows give an empty
      // list, never null.
      final List<CheckedTime> _result = new ArrayList<CheckedTime>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and ends after
      // the last.
      while (_cursor.moveToNext()) {
        final CheckedTime _item;
        _item = new CheckedTime();
        // local_id is read with getLong and no null check because it is the row key; a NULL there
        // would come back as 0.
        _item.setLocal_id(_cursor.getLong(_cursorIndexOfLocalId));
        final Integer _tmpId;
        // Integer columns check isNull first because getInt returns 0 for NULL, which would make a
        // missing id look the same as id 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpPatrolPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPatrolPersonnelId)) {
          _tmpPatrolPersonnelId = null;
        } else {
          _tmpPatrolPersonnelId = _cursor.getInt(_cursorIndexOfPatrolPersonnelId);
        }
        _item.setPatrolPersonnelId(_tmpPatrolPersonnelId);
        final Integer _tmpPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPersonnelId)) {
          _tmpPersonnelId = null;
        } else {
          _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        }
        _item.setPersonnelId(_tmpPersonnelId);
        // Text columns need no check, since getString already returns null for a NULL value.
        _item.setZoneCheckedAt(_cursor.getString(_cursorIndexOfZoneCheckedAt));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setSync(_cursor.getString(_cursorIndexOfSync));
        final Integer _tmpStatusSync;
        if (_cursor.isNull(_cursorIndexOfStatusSync)) {
          _tmpStatusSync = null;
        } else {
          _tmpStatusSync = _cursor.getInt(_cursorIndexOfStatusSync);
        }
        _item.setStatusSync(_tmpStatusSync);
        _item.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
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
      // Closing the cursor and then releasing the query gives both back even when the method exits
      // with an exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter and order as getCheckTimeByZoneId, but returns at most ten rows after skipping
  // startLimit rows; startLimit 20 returns the 21st to 30th newest records, and an offset past the
  // end returns an empty list. The page size of 10 is fixed in the SQL, so callers step startLimit
  // by 10 per page.
  @Override
  public List<CheckedTime> getCheckTimeByZoneIdPaging(final Integer id, final Integer zoneId,
      final Integer startLimit) {
    final String _sql = "SELECT * FROM patrol_check_time WHERE zoneId =  ? AND personnelId = ? ORDER BY local_id DESC LIMIT 10 OFFSET ?";
    // Pool slot sized for three arguments, matching the zoneId, personnelId and offset
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, zoneId);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // The offset is the third placeholder, after zoneId and personnelId, and is filled from
    // startLimit.
    _argIndex = 3;
    if (startLimit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startLimit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPatrolPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "patrolPersonnelId");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfZoneCheckedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCheckedAt");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfStatusSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statusSync");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
      // Row mapping matches getCheckTimeByZoneId, so both methods give CheckedTime objects filled
      // the same way.
      final List<CheckedTime> _result = new ArrayList<CheckedTime>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CheckedTime _item;
        _item = new CheckedTime();
        _item.setLocal_id(_cursor.getLong(_cursorIndexOfLocalId));
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpPatrolPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPatrolPersonnelId)) {
          _tmpPatrolPersonnelId = null;
        } else {
          _tmpPatrolPersonnelId = _cursor.getInt(_cursorIndexOfPatrolPersonnelId);
        }
        _item.setPatrolPersonnelId(_tmpPatrolPersonnelId);
        final Integer _tmpPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPersonnelId)) {
          _tmpPersonnelId = null;
        } else {
          _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        }
        _item.setPersonnelId(_tmpPersonnelId);
        _item.setZoneCheckedAt(_cursor.getString(_cursorIndexOfZoneCheckedAt));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setSync(_cursor.getString(_cursorIndexOfSync));
        final Integer _tmpStatusSync;
        if (_cursor.isNull(_cursorIndexOfStatusSync)) {
          _tmpStatusSync = null;
        } else {
          _tmpStatusSync = _cursor.getInt(_cursorIndexOfStatusSync);
        }
        _item.setStatusSync(_tmpStatusSync);
        _item.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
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

  // Returns one personnel's records in one zone whose statusSync is exactly 0, newest first; rows
  // where statusSync is NULL or any other number are left out.
  @Override
  public List<CheckedTime> getCheckTimeByZoneNotSync(final Integer id, final Integer zoneId) {
    final String _sql = "SELECT * FROM patrol_check_time WHERE zoneId =  ? AND personnelId = ? AND statusSync = 0 ORDER BY local_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, zoneId);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPatrolPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "patrolPersonnelId");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfZoneCheckedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCheckedAt");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfStatusSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statusSync");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
      final List<CheckedTime> _result = new ArrayList<CheckedTime>(_cursor.getCount());
      // Each row becomes a fresh CheckedTime, so changing a returned item alters nothing stored
      // until it is passed to update.
      while (_cursor.moveToNext()) {
        final CheckedTime _item;
        _item = new CheckedTime();
        _item.setLocal_id(_cursor.getLong(_cursorIndexOfLocalId));
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpPatrolPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPatrolPersonnelId)) {
          _tmpPatrolPersonnelId = null;
        } else {
          _tmpPatrolPersonnelId = _cursor.getInt(_cursorIndexOfPatrolPersonnelId);
        }
        _item.setPatrolPersonnelId(_tmpPatrolPersonnelId);
        final Integer _tmpPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPersonnelId)) {
          _tmpPersonnelId = null;
        } else {
          _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        }
        _item.setPersonnelId(_tmpPersonnelId);
        _item.setZoneCheckedAt(_cursor.getString(_cursorIndexOfZoneCheckedAt));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setSync(_cursor.getString(_cursorIndexOfSync));
        final Integer _tmpStatusSync;
        if (_cursor.isNull(_cursorIndexOfStatusSync)) {
          _tmpStatusSync = null;
        } else {
          _tmpStatusSync = _cursor.getInt(_cursorIndexOfStatusSync);
        }
        _item.setStatusSync(_tmpStatusSync);
        _item.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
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
      // Released in the same order as the other reads, even when the loop throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same SQL with the same bindings as getCheckTimeByZoneId, so for equal arguments both
  // return the same rows in the same order.
  @Override
  public List<CheckedTime> getCheckTimeByZone(final Integer id, final Integer zoneId) {
    final String _sql = "SELECT * FROM patrol_check_time WHERE zoneId =  ? AND personnelId = ? ORDER BY local_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, zoneId);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPatrolPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "patrolPersonnelId");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfZoneCheckedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCheckedAt");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfStatusSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statusSync");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
      final List<CheckedTime> _result = new ArrayList<CheckedTime>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CheckedTime _item;
        _item = new CheckedTime();
        _item.setLocal_id(_cursor.getLong(_cursorIndexOfLocalId));
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpPatrolPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPatrolPersonnelId)) {
          _tmpPatrolPersonnelId = null;
        } else {
          _tmpPatrolPersonnelId = _cursor.getInt(_cursorIndexOfPatrolPersonnelId);
        }
        _item.setPatrolPersonnelId(_tmpPatrolPersonnelId);
        final Integer _tmpPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPersonnelId)) {
          _tmpPersonnelId = null;
        } else {
          _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        }
        _item.setPersonnelId(_tmpPersonnelId);
        _item.setZoneCheckedAt(_cursor.getString(_cursorIndexOfZoneCheckedAt));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setSync(_cursor.getString(_cursorIndexOfSync));
        final Integer _tmpStatusSync;
        if (_cursor.isNull(_cursorIndexOfStatusSync)) {
          _tmpStatusSync = null;
        } else {
          _tmpStatusSync = _cursor.getInt(_cursorIndexOfStatusSync);
        }
        _item.setStatusSync(_tmpStatusSync);
        _item.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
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

  // Returns every record of one personnel across all zones whose statusSync equals 0, newest
  // first; it is the only query with a single placeholder, filled from id and matched against
  // personnelId.
  @Override
  public List<CheckedTime> getAllCheckTimeNotSync(final Integer id) {
    final String _sql = "SELECT * FROM patrol_check_time WHERE personnelId = ? AND statusSync = 0 ORDER BY local_id DESC";
    // Pool slot sized for one argument, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPatrolPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "patrolPersonnelId");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfZoneCheckedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCheckedAt");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfStatusSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statusSync");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
      final List<CheckedTime> _result = new ArrayList<CheckedTime>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CheckedTime _item;
        _item = new CheckedTime();
        _item.setLocal_id(_cursor.getLong(_cursorIndexOfLocalId));
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpPatrolPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPatrolPersonnelId)) {
          _tmpPatrolPersonnelId = null;
        } else {
          _tmpPatrolPersonnelId = _cursor.getInt(_cursorIndexOfPatrolPersonnelId);
        }
        _item.setPatrolPersonnelId(_tmpPatrolPersonnelId);
        final Integer _tmpPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPersonnelId)) {
          _tmpPersonnelId = null;
        } else {
          _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        }
        _item.setPersonnelId(_tmpPersonnelId);
        _item.setZoneCheckedAt(_cursor.getString(_cursorIndexOfZoneCheckedAt));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setSync(_cursor.getString(_cursorIndexOfSync));
        final Integer _tmpStatusSync;
        if (_cursor.isNull(_cursorIndexOfStatusSync)) {
          _tmpStatusSync = null;
        } else {
          _tmpStatusSync = _cursor.getInt(_cursorIndexOfStatusSync);
        }
        _item.setStatusSync(_tmpStatusSync);
        _item.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
        final Integer _tmpZoneId;
        if (_cursor.isNull(_cursorIndexOfZoneId)) {
          _tmpZoneId = null;
        } else {
          _tmpZoneId = _cursor.getInt(_cursorIndexOfZoneId);
        }
        _item.setZoneId(_tmpZoneId);
        _result.add(_item);
      }
      // The list is empty when the personnel has no records with statusSync 0 or when id is null.
      return _result;
    } finally {
      // Closing here frees the cursor window and the pooled query whether the loop finished or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }
}
