/*
 * Implements the category DAO with insert, delete and update statement adapters made once in the
 * constructor, each run inside a transaction per write, plus two reads that map rows by column
 * name into PermissionCategory. Delete, update and the single-row read match a row on both id and
 * parentId, where parentId is filled from, and read back into, the category's personnelId. Integer
 * fields are bound and read as plain ints with no null handling, while code, name and description
 * may be NULL.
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

import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of ReportCategoryDAO over permission_category; the parentId column holds the
 * personnel id that cached the category, so each user keeps a copy of each category.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportCategoryDAO_Impl implements ReportCategoryDAO {
  // Shared with the rest of the database; each write method begins and ends its own transaction on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PermissionCategory> __insertionAdapterOfPermissionCategory;

  private final EntityDeletionOrUpdateAdapter<PermissionCategory> __deletionAdapterOfPermissionCategory;

  private final EntityDeletionOrUpdateAdapter<PermissionCategory> __updateAdapterOfPermissionCategory;

  public ReportCategoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes any existing row that the new one would clash with on a
    // primary-key or unique constraint, then inserts; which columns those constraints cover is set
    // by the table, not here.
    this.__insertionAdapterOfPermissionCategory = new EntityInsertionAdapter<PermissionCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `permission_category` (`id`,`code`,`name`,`description`,`isFavorite`,`parentId`,`status_team_response`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionCategory value) {
        // id is bound directly with no null check, unlike the text fields after it.
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, value.getIsFavorite());
        // The category's personnelId is written into the parentId column, and the reads map it
        // back the same way, so the two names refer to one value.
        stmt.bindLong(6, value.getPersonnelId());
        stmt.bindLong(7, value.getStatus_team_response());
      }
    };
    // Deletes only the copy owned by one personnel: with category 5 stored for personnel 10 and
    // 11, deleting a category with id 5 and personnelId 10 leaves the row for 11.
    this.__deletionAdapterOfPermissionCategory = new EntityDeletionOrUpdateAdapter<PermissionCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `permission_category` WHERE `id` = ? AND `parentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionCategory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPersonnelId());
      }
    };
    // Updates the row matched by both id and parentId; a category whose pair has no row changes
    // nothing, and a constraint violation aborts the statement and throws.
    this.__updateAdapterOfPermissionCategory = new EntityDeletionOrUpdateAdapter<PermissionCategory>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `permission_category` SET `id` = ?,`code` = ?,`name` = ?,`description` = ?,`isFavorite` = ?,`parentId` = ?,`status_team_response` = ? WHERE `id` = ? AND `parentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, value.getIsFavorite());
        stmt.bindLong(6, value.getPersonnelId());
        stmt.bindLong(7, value.getStatus_team_response());
        // Indexes 8 and 9 fill the WHERE clause from the same getters as indexes 1 and 6, so an
        // update never moves a category to another id or personnel.
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getPersonnelId());
      }
    };
  }

  @Override
  public void insert(final PermissionCategory permissionCategory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One category per call; the insert and the commit happen in a single transaction, so a
      // failure leaves the table as it was.
      __insertionAdapterOfPermissionCategory.insert(permissionCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PermissionCategory permissionCategory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No error when no row matches the pair; the count of deleted rows is not returned.
      __deletionAdapterOfPermissionCategory.handle(permissionCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PermissionCategory permissionCategory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPermissionCategory.handle(permissionCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Lists only categories with isFavorite exactly 1 for this personnel, so a row with 0 or any
  // other value never appears; no match gives an empty list, and the order follows SQLite since
  // there is no ORDER BY.
  @Override
  public List<PermissionCategory> getAllReportCategory(final int parentId) {
    final String _sql = "SELECT * FROM permission_category WHERE isFavorite = 1  AND parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // parentId is a primitive int, so it is always bound as a number and the query never compares
    // against NULL.
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      // The parentId column fills personnelId, mirroring how insert writes it.
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfStatus_team_response = CursorUtil.getColumnIndexOrThrow(_cursor, "status_team_response");
      final List<PermissionCategory> _result = new ArrayList<PermissionCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PermissionCategory _item;
        _item = new PermissionCategory();
        final int _tmpId;
        // Ints are read with getInt and no isNull check, so a NULL in any of these columns comes
        // back as a number, not null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmpIsFavorite);
        final int _tmpPersonnelId;
        _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        _item.setPersonnelId(_tmpPersonnelId);
        final int _tmpStatus_team_response;
        _tmpStatus_team_response = _cursor.getInt(_cursorIndexOfStatus_team_response);
        _item.setStatus_team_response(_tmpStatus_team_response);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled statement returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the category with this id for this personnel, or null when that personnel has none;
  // the same id cached for another personnel is not returned.
  @Override
  public PermissionCategory getCategoryById(final int id, final int parentId) {
    final String _sql = "SELECT * FROM permission_category WHERE id = ?  AND parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfPersonnelId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfStatus_team_response = CursorUtil.getColumnIndexOrThrow(_cursor, "status_team_response");
      final PermissionCategory _result;
      // Only the first matching row is mapped; any further row with the same pair is ignored.
      if(_cursor.moveToFirst()) {
        _result = new PermissionCategory();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _result.setIsFavorite(_tmpIsFavorite);
        final int _tmpPersonnelId;
        _tmpPersonnelId = _cursor.getInt(_cursorIndexOfPersonnelId);
        _result.setPersonnelId(_tmpPersonnelId);
        final int _tmpStatus_team_response;
        _tmpStatus_team_response = _cursor.getInt(_cursorIndexOfStatus_team_response);
        _result.setStatus_team_response(_tmpStatus_team_response);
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
