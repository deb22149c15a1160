/*
 * Stores and reads Project rows in the local `project` table through a RoomDatabase. The
 * constructor builds three statement adapters once: insert-or-replace, delete by localId, and
 * full-row update by localId. `insert`, `delete` and `update` each run one adapter inside a
 * transaction of their own. `getProject` reads every column of the rows for one personnelId back
 * into new Project objects. A null field is written as SQL NULL, and when read back each Integer
 * column is checked with isNull so that NULL becomes null again.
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

import com.calvito.calvito.ModelService.Regu.ListRegu.Project;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectDAO_Impl implements ProjectDAO {
  // The one database shared by the three adapters and the query; each write method begins and ends
  // its transaction on it.
  private final RoomDatabase __db;

  // Reused for every insert; the adapter takes its SQL from createQuery and fills it through bind.
  private final EntityInsertionAdapter<Project> __insertionAdapterOfProject;

  // Deletes by localId only; the other fields of the passed Project are not read.
  private final EntityDeletionOrUpdateAdapter<Project> __deletionAdapterOfProject;

  // Rewrites all seventeen columns of the row whose localId matches.
  private final EntityDeletionOrUpdateAdapter<Project> __updateAdapterOfProject;

  // All three adapters are given this same database instance, so they write through the connection
  // the DAO was built with.
  public ProjectDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a stored one on a unique or primary key is
        // removed and this one written in its place, so inserting a Project that is already stored
        // overwrites it instead of failing. The seventeen placeholders take bind positions 1 to 17
        // in the column order listed.
        return "INSERT OR REPLACE INTO `project` (`localId`,`personnelId`,`id`,`code`,`clientId`,`name`,`cityId`,`address`,`email`,`chiefSalary`,`chiefOvertimeIncentivePerHour`,`danruSalary`,`danruOvertimeIncentivePerHour`,`securitySalary`,`securityOvertimeIncentivePerHour`,`description`,`statusGPSTracking`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getPersonnelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPersonnelId());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
        // Text columns (code, name, address, email, description) use bindString; every other
        // column is bound as an integer.
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getClientId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getClientId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCityId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getChiefSalary() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getChiefSalary());
        }
        if (value.getChiefOvertimeIncentivePerHour() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getChiefOvertimeIncentivePerHour());
        }
        if (value.getDanruSalary() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDanruSalary());
        }
        if (value.getDanruOvertimeIncentivePerHour() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDanruOvertimeIncentivePerHour());
        }
        if (value.getSecuritySalary() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSecuritySalary());
        }
        if (value.getSecurityOvertimeIncentivePerHour() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSecurityOvertimeIncentivePerHour());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDescription());
        }
        if (value.getStatusGPSTracking() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getStatusGPSTracking());
        }
      }
    };
    this.__deletionAdapterOfProject = new EntityDeletionOrUpdateAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on localId alone. A Project whose localId is null deletes nothing,
        // since `localId = NULL` is never true in SQL.
        return "DELETE FROM `project` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
      }
    };
    this.__updateAdapterOfProject = new EntityDeletionOrUpdateAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // replacing rows. The update method then skips setTransactionSuccessful and the
        // transaction rolls back.
        return "UPDATE OR ABORT `project` SET `localId` = ?,`personnelId` = ?,`id` = ?,`code` = ?,`clientId` = ?,`name` = ?,`cityId` = ?,`address` = ?,`email` = ?,`chiefSalary` = ?,`chiefOvertimeIncentivePerHour` = ?,`danruSalary` = ?,`danruOvertimeIncentivePerHour` = ?,`securitySalary` = ?,`securityOvertimeIncentivePerHour` = ?,`description` = ?,`statusGPSTracking` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getPersonnelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPersonnelId());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getClientId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getClientId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCityId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getChiefSalary() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getChiefSalary());
        }
        if (value.getChiefOvertimeIncentivePerHour() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getChiefOvertimeIncentivePerHour());
        }
        if (value.getDanruSalary() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDanruSalary());
        }
        if (value.getDanruOvertimeIncentivePerHour() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDanruOvertimeIncentivePerHour());
        }
        if (value.getSecuritySalary() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSecuritySalary());
        }
        if (value.getSecurityOvertimeIncentivePerHour() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSecurityOvertimeIncentivePerHour());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDescription());
        }
        if (value.getStatusGPSTracking() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getStatusGPSTracking());
        }
        // Binds the WHERE key. If localId is null or not stored, no row matches and the update
        // changes nothing, without an error.
        if (value.getLocalId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getLocalId());
        }
      }
    };
  }

  @Override
  public void insert(final Project project) {
    // Fails fast if this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProject.insert(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Project project) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the Project and executes the DELETE; a localId that matches no row affects
      // zero rows and raises nothing.
      __deletionAdapterOfProject.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Project project) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert. A constraint failure under OR ABORT propagates out of
      // here after endTransaction has rolled back.
      __updateAdapterOfProject.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Project> getProject(Integer personnelId) {
    final String _sql = "SELECT * FROM project WHERE personnelId =  ? ";
    // Takes a pooled query object sized for one argument; the release in finally hands it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null personnelId is bound as NULL, and `personnelId = NULL` is never true in SQL. The
    // result is then an empty list, not the rows that have no personnel.
    if (personnelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, personnelId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal; the cursor
    // stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name because SELECT * gives no fixed order. A
      // column missing from the result throws here, before any row is read.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "personnelId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfChiefSalary = CursorUtil.getColumnIndexOrThrow(_cursor, "chiefSalary");
      final int _cursorIndexOfChiefOvertimeIncentivePerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "chiefOvertimeIncentivePerHour");
      final int _cursorIndexOfDanruSalary = CursorUtil.getColumnIndexOrThrow(_cursor, "danruSalary");
      final int _cursorIndexOfDanruOvertimeIncentivePerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "danruOvertimeIncentivePerHour");
      final int _cursorIndexOfSecuritySalary = CursorUtil.getColumnIndexOrThrow(_cursor, "securitySalary");
      final int _cursorIndexOfSecurityOvertimeIncentivePerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "securityOvertimeIncentivePerHour");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatusGPSTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "statusGPSTracking");
      // Capacity comes from the cursor's row count, so the list does not grow while rows are
      // copied.
      final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Project _item;
        _item = new Project();
        final Integer _tmpLocalId;
        // isNull is checked first because getInt cannot report NULL; without it a NULL localId
        // would become a number instead of null. Every Integer column below uses the same check.
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        }
        _item.setLocalId(_tmpLocalId);
        final Integer _tmpPersonnelId;
        if (_cursor.isNull(_cursorIndexOfPersonnelId)) {
          _tmpPersonnelId = null;
        } else {
          _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        }
        _item.setPersonnelId(_tmpPersonnelId);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        // Text columns are passed straight from getString, which returns null for a NULL column,
        // so they need no isNull check.
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        final Integer _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        }
        _item.setClientId(_tmpClientId);
        _item.setName(_cursor.getString(_cursorIndexOfName));
        final Integer _tmpCityId;
        if (_cursor.isNull(_cursorIndexOfCityId)) {
          _tmpCityId = null;
        } else {
          _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        }
        _item.setCityId(_tmpCityId);
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        final Integer _tmpChiefSalary;
        if (_cursor.isNull(_cursorIndexOfChiefSalary)) {
          _tmpChiefSalary = null;
        } else {
          _tmpChiefSalary = _cursor.getInt(_cursorIndexOfChiefSalary);
        }
        _item.setChiefSalary(_tmpChiefSalary);
        final Integer _tmpChiefOvertimeIncentivePerHour;
        if (_cursor.isNull(_cursorIndexOfChiefOvertimeIncentivePerHour)) {
          _tmpChiefOvertimeIncentivePerHour = null;
        } else {
          _tmpChiefOvertimeIncentivePerHour = _cursor.getInt(_cursorIndexOfChiefOvertimeIncentivePerHour);
        }
        _item.setChiefOvertimeIncentivePerHour(_tmpChiefOvertimeIncentivePerHour);
        final Integer _tmpDanruSalary;
        if (_cursor.isNull(_cursorIndexOfDanruSalary)) {
          _tmpDanruSalary = null;
        } else {
          _tmpDanruSalary = _cursor.getInt(_cursorIndexOfDanruSalary);
        }
        _item.setDanruSalary(_tmpDanruSalary);
        final Integer _tmpDanruOvertimeIncentivePerHour;
        if (_cursor.isNull(_cursorIndexOfDanruOvertimeIncentivePerHour)) {
          _tmpDanruOvertimeIncentivePerHour = null;
        } else {
          _tmpDanruOvertimeIncentivePerHour = _cursor.getInt(_cursorIndexOfDanruOvertimeIncentivePerHour);
        }
        _item.setDanruOvertimeIncentivePerHour(_tmpDanruOvertimeIncentivePerHour);
        final Integer _tmpSecuritySalary;
        if (_cursor.isNull(_cursorIndexOfSecuritySalary)) {
          _tmpSecuritySalary = null;
        } else {
          _tmpSecuritySalary = _cursor.getInt(_cursorIndexOfSecuritySalary);
        }
        _item.setSecuritySalary(_tmpSecuritySalary);
        final Integer _tmpSecurityOvertimeIncentivePerHour;
        if (_cursor.isNull(_cursorIndexOfSecurityOvertimeIncentivePerHour)) {
          _tmpSecurityOvertimeIncentivePerHour = null;
        } else {
          _tmpSecurityOvertimeIncentivePerHour = _cursor.getInt(_cursorIndexOfSecurityOvertimeIncentivePerHour);
        }
        _item.setSecurityOvertimeIncentivePerHour(_tmpSecurityOvertimeIncentivePerHour);
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final Integer _tmpStatusGPSTracking;
        if (_cursor.isNull(_cursorIndexOfStatusGPSTracking)) {
          _tmpStatusGPSTracking = null;
        } else {
          _tmpStatusGPSTracking = _cursor.getInt(_cursorIndexOfStatusGPSTracking);
        }
        _item.setStatusGPSTracking(_tmpStatusGPSTracking);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when a column lookup or the
      // row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
