/*
 * Stores and reads PatrolPersonnel rows in the patrol_personnel table of the RoomDatabase given to
 * the constructor. The constructor builds three adapters. Each adapter holds one SQL statement and
 * binds an entity's getters to that statement's placeholders. The insert, delete and update
 * methods each wrap one adapter call in a transaction of their own. The three query methods bind
 * their arguments to a pooled statement, turn every matching row into a new PatrolPersonnel
 * through its setters, and return them as a list. Every method calls
 * assertNotSuspendingTransaction before it touches the database.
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

import com.calvito.calvito.LocalDB.ModelDB.PatrolPersonnel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PatrolPersonnelDAO_Impl implements PatrolPersonnelDAO {
  // Used by all three adapters and by every method, so all reads and writes go through this one
  // database.
  private final RoomDatabase __db;

  // Runs INSERT OR REPLACE, so an entity whose key collides with an existing row replaces that row
  // instead of failing.
  private final EntityInsertionAdapter<PatrolPersonnel> __insertionAdapterOfPatrolPersonnel;

  // Deletes by id only; the entity's other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<PatrolPersonnel> __deletionAdapterOfPatrolPersonnel;

  // Rewrites all twelve columns of the row whose id matches, including the id column itself.
  private final EntityDeletionOrUpdateAdapter<PatrolPersonnel> __updateAdapterOfPatrolPersonnel;

  public PatrolPersonnelDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatrolPersonnel = new EntityInsertionAdapter<PatrolPersonnel>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder positions 1 to 12, and bind below must follow
        // the same order; a new column means changing both together.
        return "INSERT OR REPLACE INTO `patrol_personnel` (`id`,`effectiveDate`,`personnelId`,`zoneId`,`description`,`status`,`createdByUserId`,`createdAt`,`updatedByUserId`,`updatedAt`,`deletedByUserId`,`deletedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolPersonnel value) {
        // Each field is checked for null before binding because bindLong takes a primitive long,
        // and unboxing a null Integer would throw; a null id, for example, binds SQL NULL at
        // position 1.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getEffectiveDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEffectiveDate());
        }
        if (value.getPersonnelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPersonnelId());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getZoneId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStatus());
        }
        if (value.getCreatedByUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCreatedByUserId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedAt());
        }
        // updatedByUserId, and below it deletedByUserId, are bound as text through bindString,
        // while createdByUserId above is bound as an integer.
        if (value.getUpdatedByUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdatedByUserId());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdatedAt());
        }
        if (value.getDeletedByUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeletedByUserId());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeletedAt());
        }
      }
    };
    this.__deletionAdapterOfPatrolPersonnel = new EntityDeletionOrUpdateAdapter<PatrolPersonnel>(__db) {
      @Override
      public String createQuery() {
        // With a null id the WHERE clause compares against NULL, which is never true in SQL, so no
        // row is deleted.
        return "DELETE FROM `patrol_personnel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolPersonnel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPatrolPersonnel = new EntityDeletionOrUpdateAdapter<PatrolPersonnel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes; the
        // thirteenth placeholder is the WHERE key.
        return "UPDATE OR ABORT `patrol_personnel` SET `id` = ?,`effectiveDate` = ?,`personnelId` = ?,`zoneId` = ?,`description` = ?,`status` = ?,`createdByUserId` = ?,`createdAt` = ?,`updatedByUserId` = ?,`updatedAt` = ?,`deletedByUserId` = ?,`deletedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolPersonnel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getEffectiveDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEffectiveDate());
        }
        if (value.getPersonnelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPersonnelId());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getZoneId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStatus());
        }
        if (value.getCreatedByUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCreatedByUserId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedAt());
        }
        if (value.getUpdatedByUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdatedByUserId());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdatedAt());
        }
        if (value.getDeletedByUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeletedByUserId());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeletedAt());
        }
        // The id is bound a second time at position 13 for the WHERE clause, so the row is found
        // by the entity's own id. If no row has that id, nothing changes and no error is raised.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final PatrolPersonnel patrolPersonnel) {
    // Throws if called from inside a suspending transaction, and it does so before any transaction
    // is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPatrolPersonnel.insert(patrolPersonnel);
      // Marked successful only after the insert returns; if the insert throws, this step is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction begun above is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PatrolPersonnel patrolPersonnel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count that handle returns is dropped, so the caller cannot tell whether a row was
      // removed.
      __deletionAdapterOfPatrolPersonnel.handle(patrolPersonnel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PatrolPersonnel patrolPersonnel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected row count is dropped, so updating an id that does not exist
      // passes silently.
      __updateAdapterOfPatrolPersonnel.handle(patrolPersonnel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PatrolPersonnel> getAllPatrolPersonnelById(final Integer id) {
    // Filters on the personnelId column. A null argument binds NULL, and personnelId = NULL
    // matches no row, so the result is an empty list.
    final String _sql = "SELECT * FROM patrol_personnel WHERE personnelId = ? ";
    // Takes a statement with one argument slot from Room's shared pool; it is handed back in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // bindLong widens the Integer to a long; argument positions start at 1.
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal and returns a cursor placed before the first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, not once per row. A missing column throws here
      // instead of reading wrong data, and because the query is SELECT *, these names must match
      // the table's columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveDate");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByUserId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedByUserId");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfDeletedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedByUserId");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      // Sized from the cursor's row count, so three matching rows give a capacity of 3 and adding
      // the rows never grows the list.
      final List<PatrolPersonnel> _result = new ArrayList<PatrolPersonnel>(_cursor.getCount());
      // moveToNext returns false once it passes the last row, and returns false at once on an
      // empty result, which gives an empty list.
      while (_cursor.moveToNext()) {
        final PatrolPersonnel _item;
        _item = new PatrolPersonnel();
        final Integer _tmpId;
        // isNull is checked first so that a NULL column becomes a null Integer rather than
        // whatever getInt returns for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        // Text columns go to the setters just as getString returns them, with no null check.
        _item.setEffectiveDate(_cursor.getString(_cursorIndexOfEffectiveDate));
        final Integer _tmpPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPersonnelId)) {
          _tmpPersonnelId = null;
        } else {
          _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        }
        _item.setPersonnelId(_tmpPersonnelId);
        final Integer _tmpZoneId;
        if (_cursor.isNull(_cursorIndexOfZoneId)) {
          _tmpZoneId = null;
        } else {
          _tmpZoneId = _cursor.getInt(_cursorIndexOfZoneId);
        }
        _item.setZoneId(_tmpZoneId);
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Integer _tmpCreatedByUserId;
        if (_cursor.isNull(_cursorIndexOfCreatedByUserId)) {
          _tmpCreatedByUserId = null;
        } else {
          _tmpCreatedByUserId = _cursor.getInt(_cursorIndexOfCreatedByUserId);
        }
        _item.setCreatedByUserId(_tmpCreatedByUserId);
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        // updatedByUserId and deletedByUserId are read back as strings, the same way the adapters
        // bind them as text.
        _item.setUpdatedByUserId(_cursor.getString(_cursorIndexOfUpdatedByUserId));
        _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _item.setDeletedByUserId(_cursor.getString(_cursorIndexOfDeletedByUserId));
        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even if reading a row throws, so the cursor is closed and the statement
      // goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PatrolPersonnel> getAllPatrolPersonnel(final Integer personnelId) {
    // Same SQL, binding and row mapping as getAllPatrolPersonnelById; the argument is matched
    // against personnelId.
    final String _sql = "SELECT * FROM patrol_personnel WHERE personnelId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (personnelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, personnelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveDate");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByUserId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedByUserId");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfDeletedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedByUserId");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final List<PatrolPersonnel> _result = new ArrayList<PatrolPersonnel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PatrolPersonnel _item;
        _item = new PatrolPersonnel();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setEffectiveDate(_cursor.getString(_cursorIndexOfEffectiveDate));
        final Integer _tmpPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPersonnelId)) {
          _tmpPersonnelId = null;
        } else {
          _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        }
        _item.setPersonnelId(_tmpPersonnelId);
        final Integer _tmpZoneId;
        if (_cursor.isNull(_cursorIndexOfZoneId)) {
          _tmpZoneId = null;
        } else {
          _tmpZoneId = _cursor.getInt(_cursorIndexOfZoneId);
        }
        _item.setZoneId(_tmpZoneId);
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Integer _tmpCreatedByUserId;
        if (_cursor.isNull(_cursorIndexOfCreatedByUserId)) {
          _tmpCreatedByUserId = null;
        } else {
          _tmpCreatedByUserId = _cursor.getInt(_cursorIndexOfCreatedByUserId);
        }
        _item.setCreatedByUserId(_tmpCreatedByUserId);
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setUpdatedByUserId(_cursor.getString(_cursorIndexOfUpdatedByUserId));
        _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _item.setDeletedByUserId(_cursor.getString(_cursorIndexOfDeletedByUserId));
        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PatrolPersonnel> getPatrolPerzonnelByZoneId(final Integer personnelId, final Integer zoneId) {
    // Both conditions must hold. A null in either argument makes its comparison false for every
    // row, which gives an empty list.
    final String _sql = "SELECT * FROM patrol_personnel WHERE personnelId= ? AND zoneId = ?";
    // Two slots are reserved, one for each ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (personnelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, personnelId);
    }
    // This is the second placeholder, for zoneId; the binds must follow the order of the ? marks
    // in the SQL.
    _argIndex = 2;
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, zoneId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveDate");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByUserId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedByUserId");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfDeletedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedByUserId");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final List<PatrolPersonnel> _result = new ArrayList<PatrolPersonnel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PatrolPersonnel _item;
        _item = new PatrolPersonnel();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setEffectiveDate(_cursor.getString(_cursorIndexOfEffectiveDate));
        final Integer _tmpPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPersonnelId)) {
          _tmpPersonnelId = null;
        } else {
          _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        }
        _item.setPersonnelId(_tmpPersonnelId);
        final Integer _tmpZoneId;
        if (_cursor.isNull(_cursorIndexOfZoneId)) {
          _tmpZoneId = null;
        } else {
          _tmpZoneId = _cursor.getInt(_cursorIndexOfZoneId);
        }
        _item.setZoneId(_tmpZoneId);
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Integer _tmpCreatedByUserId;
        if (_cursor.isNull(_cursorIndexOfCreatedByUserId)) {
          _tmpCreatedByUserId = null;
        } else {
          _tmpCreatedByUserId = _cursor.getInt(_cursorIndexOfCreatedByUserId);
        }
        _item.setCreatedByUserId(_tmpCreatedByUserId);
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setUpdatedByUserId(_cursor.getString(_cursorIndexOfUpdatedByUserId));
        _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _item.setDeletedByUserId(_cursor.getString(_cursorIndexOfDeletedByUserId));
        _item.setDeletedAt(_cursor.getString(_cursorIndexOfDeletedAt));
        _result.add(_item);
      }
      // Each returned object is built fresh from one row. Changing it does not touch the database
      // until it is passed to update.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
