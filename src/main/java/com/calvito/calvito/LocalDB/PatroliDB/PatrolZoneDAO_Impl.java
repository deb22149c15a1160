/*
 * Implements the zone DAO with three statement adapters built once in the constructor, one each
 * for insert, delete by id and update by id. Every write method runs its adapter inside its own
 * transaction on the shared database. The two read methods run a pooled query, find each column by
 * name, copy it into a new Zone, and close the cursor and release the query before returning.
 * Nullable integer columns are checked with isNull so that NULL stays null rather than becoming 0.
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

import com.calvito.calvito.ModelService.Patroli.MyPatrol.Zone;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of PatrolZoneDAO over patrol_zone; a zone fetched again replaces the stored row
 * with the same id. Duty lists are not columns and come back null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PatrolZoneDAO_Impl implements PatrolZoneDAO {
  // Shared by every method; writes open and close a transaction on it, while reads query it
  // directly without one.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Zone> __insertionAdapterOfZone;

  private final EntityDeletionOrUpdateAdapter<Zone> __deletionAdapterOfZone;

  private final EntityDeletionOrUpdateAdapter<Zone> __updateAdapterOfZone;

  public PatrolZoneDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameters are bound in the order the columns are listed in the SQL, 1 for id through 7 for
    // minimumPersonnel; adding a column means changing the query and every bind index together.
    this.__insertionAdapterOfZone = new EntityInsertionAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `patrol_zone` (`id`,`name`,`description`,`latitude`,`longitude`,`minimumScan`,`minimumPersonnel`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        // The null check is needed because bindLong takes a primitive long, so unboxing a null
        // Integer would throw; a null id is written as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // Coordinates are strings in Zone and are bound as text, so no number parsing or rounding
        // happens here.
        if (value.getLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLongitude());
        }
        if (value.getMinimumScan() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMinimumScan());
        }
        if (value.getMinimumPersonnel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMinimumPersonnel());
        }
      }
    };
    // Deletion matches on id alone; with a null id the WHERE clause becomes id = NULL, which SQL
    // never treats as true, so nothing is deleted.
    this.__deletionAdapterOfZone = new EntityDeletionOrUpdateAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `patrol_zone` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // UPDATE OR ABORT stops the statement on a constraint violation and the exception propagates,
    // so the surrounding transaction is not marked successful and rolls back; a zone whose id has
    // no row changes nothing and raises no error.
    this.__updateAdapterOfZone = new EntityDeletionOrUpdateAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `patrol_zone` SET `id` = ?,`name` = ?,`description` = ?,`latitude` = ?,`longitude` = ?,`minimumScan` = ?,`minimumPersonnel` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLongitude());
        }
        if (value.getMinimumScan() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMinimumScan());
        }
        if (value.getMinimumPersonnel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMinimumPersonnel());
        }
        // Index 8 feeds the WHERE clause; it reads the same getId as index 1, so an update can
        // never change a zone's key.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
  }

  // All zones go in one transaction: if any insert throws, setTransactionSuccessful is skipped and
  // endTransaction rolls back the ones already written, so insert(a, b, c) failing on b stores
  // none of them.
  @Override
  public void insert(final Zone... zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZone.insert(zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the update once per zone; the count of changed rows it returns is dropped.
  @Override
  public void update(final Zone... zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfZone.handleMultiple(zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Java picks this single-zone overload for a lone non-array argument; it behaves like the
  // varargs version with one element.
  @Override
  public void insert(final Zone zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZone.insert(zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with this zone's id; the rest of the Zone is ignored.
  @Override
  public void delete(final Zone zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfZone.handle(zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Zone zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfZone.handle(zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every stored zone in whatever order SQLite yields, since there is no ORDER BY; an
  // empty table gives an empty list, never null.
  @Override
  public List<Zone> getPatrolZone() {
    final String _sql = "SELECT * FROM patrol_zone";
    // Acquired from Room's pool with no bind arguments and released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query; a missing column throws instead of
      // reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfMinimumScan = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumScan");
      final int _cursorIndexOfMinimumPersonnel = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumPersonnel");
      final List<Zone> _result = new ArrayList<Zone>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Zone _item;
        _item = new Zone();
        final Integer _tmpId;
        // Cursor.getInt cannot report NULL, so isNull decides first and keeps a missing id as
        // null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        // String columns need no check, since getString returns null for a NULL value.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final Integer _tmpMinimumScan;
        if (_cursor.isNull(_cursorIndexOfMinimumScan)) {
          _tmpMinimumScan = null;
        } else {
          _tmpMinimumScan = _cursor.getInt(_cursorIndexOfMinimumScan);
        }
        _item.setMinimumScan(_tmpMinimumScan);
        final Integer _tmpMinimumPersonnel;
        if (_cursor.isNull(_cursorIndexOfMinimumPersonnel)) {
          _tmpMinimumPersonnel = null;
        } else {
          _tmpMinimumPersonnel = _cursor.getInt(_cursorIndexOfMinimumPersonnel);
        }
        _item.setMinimumPersonnel(_tmpMinimumPersonnel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally keeps the pool intact even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row with this id, or null when none matches; passing a null id binds NULL
  // and, since id = NULL is never true, also yields null.
  @Override
  public Zone getPatrolZoneById(final Integer id) {
    final String _sql = "SELECT * FROM patrol_zone WHERE id = ?";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfMinimumScan = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumScan");
      final int _cursorIndexOfMinimumPersonnel = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumPersonnel");
      final Zone _result;
      // moveToFirst is false on an empty result, which is the only path to a null return.
      if(_cursor.moveToFirst()) {
        _result = new Zone();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final Integer _tmpMinimumScan;
        if (_cursor.isNull(_cursorIndexOfMinimumScan)) {
          _tmpMinimumScan = null;
        } else {
          _tmpMinimumScan = _cursor.getInt(_cursorIndexOfMinimumScan);
        }
        _result.setMinimumScan(_tmpMinimumScan);
        final Integer _tmpMinimumPersonnel;
        if (_cursor.isNull(_cursorIndexOfMinimumPersonnel)) {
          _tmpMinimumPersonnel = null;
        } else {
          _tmpMinimumPersonnel = _cursor.getInt(_cursorIndexOfMinimumPersonnel);
        }
        _result.setMinimumPersonnel(_tmpMinimumPersonnel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
